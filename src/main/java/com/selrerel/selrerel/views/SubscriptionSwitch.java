/*
 * A two-state toggle widget built from an inflated layout. The toggle can be dragged horizontally
 * between its start position and a computed right limit. On release it becomes ON if its center
 * passes the container's center, otherwise OFF. Tapping the off or on group views also sets the
 * state, but each reacts only when the switch is in the opposite state. setState springs the
 * toggle's translation to its end or back to zero and notifies the listener only when the state
 * actually changes. While disabled, all three touch handlers decline events.
 */
package com.selrerel.selrerel.views;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.selrerel.selrerel.R;

public class SubscriptionSwitch extends ConstraintLayout {
    /**
     * Value returned by getState and compared with currentState to decide whether the listener
     * fires. It starts OFF, matching the toggle at zero translation.
     */
    private State lastState = State.OFF;
    private State currentState = State.OFF;
    private SwitchStateChangedListener changeListener;
    private View toggle;
    private View dialogPrice;
    private View priceYear;
    private View priceMonth;
    private View viewOff;
    private View viewOn;
    private ConstraintLayout clContainer;
    /**
     * Offset between the toggle's x and the finger's raw x at touch down, so the grab point stays
     * under the finger while dragging.
     */
    private float translationDelta;
    private boolean isEnabled = true;

    public SubscriptionSwitch(Context context) {
        super(context);
        initLayout();
    }

    public SubscriptionSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public SubscriptionSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        inflate(getContext(), R.layout.subscription_switch, this);
        clContainer = findViewById(R.id.clContainer);
        toggle = findViewById(R.id.swAction);
        viewOff = findViewById(R.id.groupActionOff);
        viewOn = findViewById(R.id.groupActionOn);
        dialogPrice = findViewById(R.id.iv_dialog_price);
        priceYear = findViewById(R.id.tv_price_on_year);
        priceMonth = findViewById(R.id.tv_price_on_month);
        GestureDetector offDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                // Returning false on down when already OFF makes the view drop the rest of the
                // gesture, so a tap here does nothing unless the switch is ON.
                return getState() == State.ON;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                setState(State.OFF);
                return super.onSingleTapUp(e);
            }
        });
        viewOff.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!isEnabled) {
                    return false;
                }
                // Keeps ancestors from intercepting the gesture while this view handles it.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return offDetector.onTouchEvent(motionEvent);
            }
        });

        GestureDetector onDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                // Mirror of the off detector: the tap is accepted only while the switch is OFF.
                return getState() == State.OFF;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                setState(State.ON);
                return super.onSingleTapUp(e);
            }
        });
        viewOn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!isEnabled) {
                    return false;
                }
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return onDetector.onTouchEvent(motionEvent);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The drag listener is rebuilt on every layout pass, capturing the limit and the toggle's
        // x measured at that moment as its range.
        translationDelta = 0.0f;
        // Right-most x the toggle may reach: container width plus start padding, minus toggle
        // width and its end margin. For example, width 300, padding 10, toggle 100 and margin 8
        // give 202.
        final float translationLimit = clContainer.getWidth() + clContainer.getPaddingStart() - toggle.getWidth() - ((LayoutParams) toggle.getLayoutParams()).getMarginEnd();
        final float btActionInitialPosition = toggle.getX();
        toggle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!isEnabled) {
                    return false;
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    translationDelta = view.getX() - motionEvent.getRawX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    PointF point = new PointF(motionEvent.getRawX() + translationDelta, view.getY());
                    // Clamp the drag into the range from the initial position to the limit.
                    // Duration 0 moves the toggle immediately instead of animating.
                    if (point.x >= btActionInitialPosition && point.x <= translationLimit) {
                        view.animate().x(point.x).setDuration(0).start();
                    } else if (point.x < btActionInitialPosition) {
                        view.animate().x(btActionInitialPosition).setDuration(0).start();
                    } else if (point.x > translationLimit) {
                        view.animate().x(translationLimit).setDuration(0).start();
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                        || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Snap decision compares the toggle's center with the container's center. For
                    // example, toggle x 120 and width 100 in a 300-wide container give 170 > 150,
                    // so the state is ON.
                    boolean isOn = toggle.getWidth() / 2.0f + toggle.getX() > clContainer.getWidth() / 2.0f;
                    setState(isOn ? State.ON : State.OFF);
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Always consuming the event keeps MOVE and UP events coming to this listener.
                return true;
            }
        });

        LayoutParams priceParams = (LayoutParams) dialogPrice.getLayoutParams();
        LayoutParams priceYearParams = (LayoutParams) priceYear.getLayoutParams();
        // Sets the yearly price's top margin to the price dialog's measured height plus the
        // dialog's own top margin.
        priceYearParams.setMargins(priceYearParams.leftMargin, dialogPrice.getMeasuredHeight() + priceParams.topMargin, priceYearParams.rightMargin, priceYearParams.bottomMargin);
        priceYear.setLayoutParams(priceYearParams);
    }

    public void setSwitchStateChangedListener(SwitchStateChangedListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setState(State newState) {
        // Recomputed here because taps call setState without going through the drag listener's
        // captured values.
        float translationLimit = clContainer.getWidth() + clContainer.getPaddingStart() - toggle.getWidth() - ((LayoutParams) toggle.getLayoutParams()).getMarginEnd();
        if (newState == State.ON) {
            // ON springs translationX to the limit minus the end margin once more (202 - 8 = 194
            // in the example above). OFF springs it back to zero.
            new SpringAnimation(toggle, DynamicAnimation.TRANSLATION_X, translationLimit -
                    ((LayoutParams) toggle.getLayoutParams()).getMarginEnd())
                    .start();
            currentState = State.ON;
        } else {
            new SpringAnimation(toggle, DynamicAnimation.TRANSLATION_X, 0f)
                    .start();
            currentState = State.OFF;
        }

        // The listener fires only on a real change, so a repeated tap or a drag released on the
        // same side stays silent.
        if (currentState != lastState) {
            if (changeListener != null) {
                changeListener.onChanged(currentState);
            }
        }
        lastState = currentState;
    }

    /**
     * setState always copies currentState into lastState, so this reflects the last requested
     * state even while the spring is still moving.
     */
    public State getState() {
        return lastState;
    }

    /**
     * The touch listeners read isEnabled. super.setEnabled is not called, so isEnabled() on this
     * container itself is unaffected.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
        toggle.setEnabled(enabled);
    }

    public interface SwitchStateChangedListener {
        void onChanged(State newState);
    }

    /**
     * The two switch positions, each carrying a numeric position and a label.
     */
    public enum State {
        ON(1, "ON"),
        OFF(0, "OFF");

        private int position;
        private String state;

        State(int position, String state) {
            this.position = position;
            this.state = state;
        }
    }
}
