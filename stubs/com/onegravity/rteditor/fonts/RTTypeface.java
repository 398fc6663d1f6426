/* Stand-in for android-rteditor (com.onegravity.rteditor, not served here): only the members this app calls. */
package com.onegravity.rteditor.fonts;

import android.graphics.Typeface;

public class RTTypeface {

    private final String mName;
    private final Typeface mTypeface;

    RTTypeface(String name, Typeface typeface) {
        mName = name;
        mTypeface = typeface;
    }

    public String getName() {
        return mName;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }
}
