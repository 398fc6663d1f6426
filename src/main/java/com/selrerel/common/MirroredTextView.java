package com.selrerel.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that can draw its text flipped left to right. For vertical mirroring the callers also
 * rotate the view (or its parent) by 180 degrees; together with the flip that gives an upside-down
 * mirror. With both modes on, the rotation alone is the wanted picture, so the flip is applied when
 * exactly one of the two flags is set.
 */
public class MirroredTextView extends TextView {

    private boolean mirrorHorizontal;
    private boolean mirrorVertical;

    public MirroredTextView(Context context) {
        super(context);
    }

    public MirroredTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MirroredTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mirrorHorizontal != mirrorVertical) {
            // x maps to width - x, so the flipped text stays inside the view.
            canvas.translate(getWidth(), 0);
            canvas.scale(-1, 1);
        }
        super.onDraw(canvas);
    }

    public void enableMirroringHorizontal(boolean enable) {
        mirrorHorizontal = enable;
        invalidate();
    }

    public void enableMirroringVertical(boolean enable) {
        mirrorVertical = enable;
        invalidate();
    }
}
