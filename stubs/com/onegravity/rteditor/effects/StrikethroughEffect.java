/* Stand-in for android-rteditor (com.onegravity.rteditor, not served here): only the members this app calls. */
package com.onegravity.rteditor.effects;

import android.text.style.StrikethroughSpan;

public class StrikethroughEffect extends Effect<Boolean> {

    @Override
    Object newSpan(Boolean on) {
        return Boolean.TRUE.equals(on) ? new StrikethroughSpan() : null;
    }

    @Override
    Boolean valueOf(Object span) {
        return span instanceof StrikethroughSpan ? Boolean.TRUE : null;
    }
}
