/* Stand-in for android-rteditor (com.onegravity.rteditor, not served here): only the members this app calls. */
package com.onegravity.rteditor.effects;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

public class BoldEffect extends Effect<Boolean> {

    @Override
    Object newSpan(Boolean on) {
        return Boolean.TRUE.equals(on) ? new StyleSpan(Typeface.BOLD) : null;
    }

    @Override
    Boolean valueOf(Object span) {
        return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD ? Boolean.TRUE : null;
    }
}
