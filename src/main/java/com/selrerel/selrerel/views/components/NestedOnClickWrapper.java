/*
 * Installs a touch listener on a view that consumes every touch and passes it to a gesture
 * detector. The detector calls the view's click listener only on a single tap up. Long presses and
 * other gestures never reach the view's own touch handling. wrapWithView does all the setup at
 * once, and the view's touch listener keeps the wrapper reachable afterwards.
 */
package com.selrerel.selrerel.views.components;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/*
    Consumes all touches on the view and
    makes only single tap clicks, suppressing long press.
* */
public class NestedOnClickWrapper {

    private static final String TAG = NestedOnClickWrapper.class.getSimpleName();

    private GestureDetector gestureDetector;
    private View view;

    /**
     * Create a wrapper with specific view
     *
     * @param view instance of {@link View}
     * @return instance of {@link NestedOnClickWrapper}
     */
    public static NestedOnClickWrapper wrapWithView(View view) {
        return new NestedOnClickWrapper(view);
    }

    private NestedOnClickWrapper(View view) {
        this.view = view;
        // The detector must exist before setupWithView, because the listener installed there uses
        // it.
        this.gestureDetector = createGestureDetector(view.getContext());
        setupWithView();
    }

    private GestureDetector createGestureDetector(Context context) {
        return new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Fires on the finger-up of a plain tap, not after a long press, which is how long
                // clicks are suppressed.
                Log.d(TAG, "onSingleTapUp()");
                onViewClicked();
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                Log.d(TAG, "onDown()");
                return true;
            }
        });
    }

    private void setupWithView() {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Always returning true stops the view's own onTouchEvent from running, so clicks
                // come only through performClick below.
                return true;
            }
        });
    }

    private void onViewClicked() {
        // A tap on a view with no click listener does nothing.
        if ((view != null) && (view.hasOnClickListeners())) {
            view.performClick();
        }
    }
}
