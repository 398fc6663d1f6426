/* Stand-in for android-rteditor (com.onegravity.rteditor, not served here): only the members this app calls. */
package com.onegravity.rteditor.effects;

import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;

/**
 * Aligns whole paragraphs: the range is widened to the paragraphs it touches (without their line
 * breaks).
 */
public class AlignmentEffect extends Effect<Layout.Alignment> {

    @Override
    Object newSpan(Layout.Alignment alignment) {
        return alignment == null ? null : new AlignmentSpan.Standard(alignment);
    }

    @Override
    Layout.Alignment valueOf(Object span) {
        return span instanceof AlignmentSpan ? ((AlignmentSpan) span).getAlignment() : null;
    }

    @Override
    public void applyToSelection(Spannable str, int start, int end, Layout.Alignment value) {
        int pEnd = TextUtils.indexOf(str, '\n', end);
        super.applyToSelection(str, TextUtils.lastIndexOf(str, '\n', start - 1) + 1, pEnd < 0 ? str.length() : pEnd, value);
    }
}
