/* Stand-in for com.daimajia.swipe (AndroidSwipeLayout, not usable here): only the members this app calls. */
package com.daimajia.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Swipe-to-reveal row. The first child is the bottom view, the last child the surface on top of
 * it. A horizontal drag slides the surface by the bottom view's width: to the left when the bottom
 * view sits at the right edge (e.g. layout_gravity="end"), otherwise to the right. The bottom view
 * is invisible while the row is closed, so it takes no touches through the surface.
 */
public class SwipeLayout extends FrameLayout {

    public enum Status {
        Middle, Open, Close
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;
    private float downX;
    private float downY;
    private float startOffset;
    /** Current horizontal shift of the surface. */
    private float offset;
    private boolean dragging;
    /** The state the row is in or moving to. */
    private boolean opened;
    /** The state last reported through onOpen/onClose. */
    private boolean reported;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    public Status getOpenStatus() {
        if (dragging || animator != null) {
            return Status.Middle;
        }
        return opened ? Status.Open : Status.Close;
    }

    public void open(boolean smooth) {
        settle(true, smooth);
    }

    public void close(boolean smooth) {
        settle(false, smooth);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The open shift depends on the bottom view's width, known only now
        if (!dragging && animator == null) {
            setOffset(opened ? openOffset() : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasDragging = dragging;
        if (track(ev)) {
            if (!wasDragging) {
                // A drag is no click: end the press that View's own handling started
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        // Keeps receiving the gesture even when the row itself is not clickable
        return super.onTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /** Follows a gesture; true while a horizontal drag runs, and for the event that ends it. */
    private boolean track(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.clear();
                velocityTracker.addMovement(ev);
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (animator != null) {
                        ValueAnimator running = animator;
                        animator = null;
                        running.cancel();
                    }
                    startOffset = offset - dx;
                }
                if (dragging) {
                    int open = openOffset();
                    setOffset(Math.max(Math.min(0, open), Math.min(Math.max(0, open), startOffset + dx)));
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                velocityTracker.addMovement(ev);
                velocityTracker.computeCurrentVelocity(1000);
                float xvel = velocityTracker.getXVelocity();
                float yvel = velocityTracker.getYVelocity();
                fire(l -> l.onHandRelease(this, xvel, yvel));
                int open = openOffset();
                // A fling decides by its direction, a slow release by how far the surface went
                settle(Math.abs(xvel) > minFlingVelocity ? xvel * open > 0
                        : Math.abs(offset) > Math.abs(open) / 2f, true);
                return true;
            default:
                return dragging;
        }
    }

    /** Surface shift of the open row: the bottom view's width, away from the side it sits on. */
    private int openOffset() {
        View bottom = getChildAt(0);
        if (getChildCount() < 2) {
            return 0;
        }
        return bottom.getRight() >= getWidth() - getPaddingRight() ? -bottom.getWidth() : bottom.getWidth();
    }

    private void setOffset(float x) {
        if (getChildCount() < 2) {
            return;
        }
        View surface = getChildAt(getChildCount() - 1);
        offset = x;
        surface.setTranslationX(x);
        getChildAt(0).setVisibility(x == 0 ? INVISIBLE : VISIBLE);
        fire(l -> l.onUpdate(this, surface.getLeft() + (int) x, surface.getTop()));
    }

    private void settle(boolean open, boolean smooth) {
        float target = open ? openOffset() : 0;
        boolean changed = open != opened;
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        } else if (!changed && offset == target) {
            return;
        }
        opened = open;
        if (changed) {
            fire(l -> {
                if (open) {
                    l.onStartOpen(this);
                } else {
                    l.onStartClose(this);
                }
            });
        }
        if (!smooth || offset == target) {
            setOffset(target);
            finish(open);
            return;
        }
        ValueAnimator anim = ValueAnimator.ofFloat(offset, target);
        anim.setDuration(200);
        anim.addUpdateListener(a -> setOffset((float) a.getAnimatedValue()));
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // A cancelled run was replaced by a newer one, which reports instead
                if (animator == a) {
                    animator = null;
                    finish(open);
                }
            }
        });
        animator = anim;
        anim.start();
    }

    private void finish(boolean open) {
        if (open != reported) {
            reported = open;
            fire(l -> {
                if (open) {
                    l.onOpen(this);
                } else {
                    l.onClose(this);
                }
            });
        }
    }

    private void fire(Consumer<SwipeListener> event) {
        for (SwipeListener listener : new ArrayList<>(listeners)) {
            event.accept(listener);
        }
    }
}
