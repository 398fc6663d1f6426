/*
 * An RTEditText that can draw its content flipped left to right. onDraw applies the same
 * horizontal flip when either flag is set, then draws normally.
 */
package com.selrerel.selrerel.views.components;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.onegravity.rteditor.RTEditText;

public class MirroredRTEditText extends RTEditText {

    private boolean enableMirrorVertical;
    private boolean enableMirroringHorizontal;

    public MirroredRTEditText(Context context) {
        super(context);
    }

    public MirroredRTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MirroredRTEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas c) {
        if (enableMirroringHorizontal || enableMirrorVertical) {
            // After translating by the width and scaling x by -1, each x maps to width - x. In a
            // 400px view, x 100 is drawn at 300, so the mirrored content stays inside the view.
            c.translate(getWidth(), 0); //Translate canvas horizontally
            c.scale(-1, 1);
        }
        super.onDraw(c);
    }

    /**
     * The flag is read only in onDraw, so it takes effect at the next draw.
     */
    public void enableMirroringHorizontal(boolean enable) {
        enableMirroringHorizontal = enable;
    }

    public void enableMirroringVertical(boolean enable) {
        enableMirrorVertical = enable;
    }
}
