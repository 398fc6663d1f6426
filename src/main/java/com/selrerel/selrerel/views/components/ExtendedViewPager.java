/*
 * A ViewPager whose drag paging can be switched off while it still reports single and double taps
 * to an optional listener. Every touch stream is fed to one gesture detector, from
 * onInterceptTouchEvent for the down event and from onTouchEvent for the rest. The allowSwipe
 * flag, false after construction, decides whether the base ViewPager intercepts and handles
 * touches. At construction, reflection also swaps in a scroller that runs every page animation for
 * a fixed 350 ms with deceleration.
 */
package com.selrerel.selrerel.views.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.core.view.GestureDetectorCompat;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ExtendedViewPager extends ViewPager {

    /**
     * False in both constructors, so paging by drag stays off until setAllowSwipe(true) is called.
     */
    private boolean allowSwipe;
    private IOnTapListener onTapListener;
    private GestureDetectorCompat tapGestureDetector;

    public interface IOnTapListener {
        public void onSingleTap();

        public void onDoubleTap();
    }

    public ExtendedViewPager(Context context) {
        super(context);

        this.allowSwipe = false;
        this.init();
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.allowSwipe = false;
        this.init();
    }

    private void init() {
        // The detector is built in init, which both constructors call, so it exists before any
        // touch arrives.
        tapGestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                if (onTapListener != null) {
                    onTapListener.onDoubleTap();
                    return true;
                } else {
                    return super.onDoubleTap(event);
                }
            }

            // GestureDetector confirms a single tap only after the double-tap timeout passes with
            // no second tap, so one gesture never fires both callbacks.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                if (onTapListener != null) {
                    onTapListener.onSingleTap();
                    return true;
                } else {
                    // With no listener set, the inherited behaviour returns false, leaving the tap
                    // unhandled.
                    return super.onSingleTapConfirmed(event);
                }
            }

        });

        // Runs at construction, so the fixed-duration scroller is in place before any page change.
        setMyScroller();
    }

    public void setAllowSwipe(boolean value) {
        this.allowSwipe = value;
    }

    public void setOnTapListener(IOnTapListener listener) {
        this.onTapListener = listener;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        tapGestureDetector.onTouchEvent(event);
        // With swiping off, nothing is intercepted, so touches stay with the children and drag
        // paging is disabled; a touch no child takes is kept by onTouchEvent only to detect taps.
        return (this.allowSwipe && super.onInterceptTouchEvent(event));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The down event was already fed from onInterceptTouchEvent; later events arrive only here.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            tapGestureDetector.onTouchEvent(event);
        }
        // With swiping off this always returns true. The pager keeps receiving the gesture for tap
        // detection, while the base paging logic is never run.
        return (!this.allowSwipe || super.onTouchEvent(event));
    }

    /**
     * Ignores the duration that ViewPager computes and always uses its own.
     */
    private class MyScroller extends Scroller {
        MyScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Every scroll lasts 350 ms whatever its distance, whether it moves one page or
            // several.
            super.startScroll(startX, startY, dx, dy, 350);
        }
    }

    // Replaces ViewPager's private scroller to use a fixed scroll duration
    private void setMyScroller() {
        try {
            Field scroller;
            // Looks up ViewPager's private scroller field by name. If the lookup or assignment
            // fails, the exception is printed and the pager keeps its default scroller.
            scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(this, new MyScroller(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
