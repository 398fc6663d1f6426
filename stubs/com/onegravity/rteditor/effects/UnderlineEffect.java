/* Stand-in for android-rteditor (com.onegravity.rteditor, not served here): only the members this app calls. */
package com.onegravity.rteditor.effects;

import android.text.style.UnderlineSpan;

public class UnderlineEffect extends Effect<Boolean> {

    @Override
    Object newSpan(Boolean on) {
        return Boolean.TRUE.equals(on) ? new UnderlineSpan() : null;
    }

    @Override
    Boolean valueOf(Object span) {
        return span instanceof UnderlineSpan ? Boolean.TRUE : null;
    }
}
