/* Stand-in for android-rteditor (com.onegravity.rteditor, not served here): only the members this app calls. */
package com.onegravity.rteditor.effects;

import android.text.Spannable;
import android.text.Spanned;

/**
 * Puts spans of one kind, each carrying a value of type V, on a range of text.
 */
public abstract class Effect<V> {

    /** A span carrying value, or null when value switches the effect off. */
    abstract Object newSpan(V value);

    /** The value span carries, or null when span does not belong to this effect. */
    abstract V valueOf(Object span);

    /**
     * Spans of this effect in start..end are cut back to their parts outside it, then value is
     * put on the range. An empty range gets a zero-length span that takes up the text typed there.
     */
    public void applyToSelection(Spannable str, int start, int end, V value) {
        for (Object span : str.getSpans(start, end, Object.class)) {
            V old = valueOf(span);
            // The keyboard's composing underline is left alone.
            if (old == null || (str.getSpanFlags(span) & Spanned.SPAN_COMPOSING) != 0) continue;
            int s = str.getSpanStart(span), e = str.getSpanEnd(span);
            str.removeSpan(span);
            if (s < start) str.setSpan(newSpan(old), s, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (e > end) str.setSpan(newSpan(old), end, e, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        Object span = newSpan(value);
        if (span != null) str.setSpan(span, start, end, start == end ? Spanned.SPAN_INCLUSIVE_INCLUSIVE : Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }
}
