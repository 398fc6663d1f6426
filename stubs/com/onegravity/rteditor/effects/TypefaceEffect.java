/* Stand-in for android-rteditor (com.onegravity.rteditor, not served here): only the members this app calls. */
package com.onegravity.rteditor.effects;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import com.onegravity.rteditor.fonts.RTTypeface;

public class TypefaceEffect extends Effect<RTTypeface> {

    @Override
    Object newSpan(RTTypeface typeface) {
        return typeface == null ? null : new FontSpan(typeface);
    }

    @Override
    RTTypeface valueOf(Object span) {
        return span instanceof FontSpan ? ((FontSpan) span).mTypeface : null;
    }

    /**
     * Draws with the font itself; its family is the font's name, which the HTML keeps as
     * <font face>. Bold or italic from other spans stay, faked when the font lacks them.
     */
    public static class FontSpan extends TypefaceSpan {
        private final RTTypeface mTypeface;

        public FontSpan(RTTypeface typeface) {
            super(typeface.getName());
            mTypeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        private void apply(TextPaint paint) {
            Typeface old = paint.getTypeface();
            int style = old == null ? Typeface.NORMAL : old.getStyle();
            Typeface typeface = Typeface.create(mTypeface.getTypeface(), style);
            int fake = style & ~typeface.getStyle();
            if ((fake & Typeface.BOLD) != 0) paint.setFakeBoldText(true);
            if ((fake & Typeface.ITALIC) != 0) paint.setTextSkewX(-0.25f);
            paint.setTypeface(typeface);
        }
    }
}
