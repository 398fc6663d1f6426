package com.selrerel.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that reports when the user drags it and when scrolling has come to rest, and that
 * hands touches landing on a camera preview shown under it to that preview, so a
 * picture-in-picture preview can be dragged through the text.
 */
public class AdvancedScrollView extends ScrollView {

    public interface OnScrollStoppedListener {
        void onScrollStopped();
    }

    public interface OnUserMoveListener {
        void onUserMove();
    }

    /**
     * How often startScrollerTask compares the scroll position; two equal readings in a row mean
     * the scroll has stopped.
     */
    private static final int STOP_CHECK_DELAY = 100;

    private OnScrollStoppedListener onScrollStoppedListener;
    private OnUserMoveListener onUserMoveListener;
    private View cameraPreview;
    private boolean previewTouched;
    private int lastScrollY;

    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            if (lastScrollY == getScrollY()) {
                if (onScrollStoppedListener != null) {
                    onScrollStoppedListener.onScrollStopped();
                }
            } else {
                lastScrollY = getScrollY();
                postDelayed(this, STOP_CHECK_DELAY);
            }
        }
    };

    public AdvancedScrollView(Context context) {
        super(context);
    }

    public AdvancedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollStoppedListener(OnScrollStoppedListener listener) {
        onScrollStoppedListener = listener;
    }

    public void setOnUserMoveListener(OnUserMoveListener listener) {
        onUserMoveListener = listener;
    }

    /**
     * Watches the scroll position (a fling may still be running) and calls the stop listener once
     * it no longer changes. A new call restarts the watch.
     */
    public void startScrollerTask() {
        lastScrollY = getScrollY();
        removeCallbacks(scrollerTask);
        postDelayed(scrollerTask, STOP_CHECK_DELAY);
    }

    /**
     * The preview lies below this view, so it would never see a touch. A gesture that starts on the
     * visible preview and that the preview accepts goes to the preview until it ends.
     */
    public void setCameraPreview(View preview) {
        cameraPreview = preview;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            Rect rect = new Rect();
            previewTouched = cameraPreview != null && cameraPreview.isShown()
                    && cameraPreview.getGlobalVisibleRect(rect)
                    && rect.contains((int) ev.getRawX(), (int) ev.getRawY())
                    && cameraPreview.dispatchTouchEvent(ev);
            if (previewTouched) {
                return true;
            }
        } else if (previewTouched) {
            cameraPreview.dispatchTouchEvent(ev);
            previewTouched = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && onUserMoveListener != null) {
            onUserMoveListener.onUserMove();
        }
        return super.onTouchEvent(ev);
    }
}
