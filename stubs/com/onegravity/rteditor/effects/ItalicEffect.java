/* Stand-in for android-rteditor (com.onegravity.rteditor, not served here): only the members this app calls. */
package com.onegravity.rteditor.effects;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

public class ItalicEffect extends Effect<Boolean> {

    @Override
    Object newSpan(Boolean on) {
        return Boolean.TRUE.equals(on) ? new StyleSpan(Typeface.ITALIC) : null;
    }

    @Override
    Boolean valueOf(Object span) {
        return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.ITALIC ? Boolean.TRUE : null;
    }
}
