/*
 * Turns horizontal drags into slides. onInterceptTouchEvent takes the gesture from the children
 * once movement clears the touch slop, then onTouchEvent shifts every child by the finger offset
 * and decides on release. Both handlers share the down point, the dragging flag and one velocity
 * tracker, and each records the down so either can start a gesture. A passed slide shifts the
 * children a full width aside before calling the listener; a failed or cancelled one puts them
 * back at zero.
 */
package com.zalnetor.thspatrol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A layout that follows a horizontal drag and reports it once it goes far enough: a drag to the
 * left reports onSlideForward, a drag to the right onSlideBack (only while right slides are
 * enabled). A drag passes when it covers a third of the width or is flung fast; otherwise the
 * content slides back into place.
 */
public class SlideFinishLayout extends RelativeLayout {

    public interface OnSlideFinishListener {
        void onSlideBack();

        void onSlideForward();
    }

    /**
     * In dp per second; at density 2 this becomes 2000 px/s.
     */
    private static final int FLING_VELOCITY_DP = 1000;

    private final int touchSlop;
    private final float flingVelocity;
    private OnSlideFinishListener onSlideFinishListener;
    private boolean enableRightSlideEvent = true;
    /**
     * Raw screen coordinates of the last down, the origin for every dx.
     */
    private float downX;
    private float downY;
    /**
     * Set when a gesture is intercepted, so onTouchEvent shifts content from the first move it
     * sees.
     */
    private boolean dragging;
    /**
     * Obtained lazily in track, then recycled and set to null on up or cancel.
     */
    private VelocityTracker velocityTracker;

    public SlideFinishLayout(Context context) {
        this(context, null);
    }

    public SlideFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideFinishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        flingVelocity = FLING_VELOCITY_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setOnSlideFinishListener(OnSlideFinishListener onSlideFinishListener) {
        this.onSlideFinishListener = onSlideFinishListener;
    }

    public void setEnableRightSlideEvent(boolean enableRightSlideEvent) {
        this.enableRightSlideEvent = enableRightSlideEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                // Reset so that samples from a previous gesture do not skew this one's velocity.
                track(ev, true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                // Example with slop 16: dx -20 and dy 5 intercepts; dx 20 with right slides off
                // does not.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && allowed(dx)) {
                    dragging = true;
                    // Returning true sends the children ACTION_CANCEL and routes the rest of the
                    // gesture to onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Reached when no child took the down; returning true keeps the rest of the gesture
            // here.
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                track(event, true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                track(event, false);
                float dx = event.getRawX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && allowed(dx)) {
                    dragging = true;
                }
                if (dragging) {
                    // If the finger crosses back into a disallowed direction, the content is held
                    // at 0 instead of following.
                    moveContent(allowed(dx) ? dx : 0);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                track(event, false);
                float dx = event.getRawX() - downX;
                float vx = 0;
                if (velocityTracker != null) {
                    // Units of 1000 give pixels per second, matching flingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    vx = velocityTracker.getXVelocity();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                // Width 1080: dx -400 passes (over 360). dx -100 with vx -2500 at threshold 2000
                // also passes; a vx of +2500 fails on sign. Cancel never passes.
                boolean passed = event.getActionMasked() == MotionEvent.ACTION_UP && allowed(dx)
                        && (Math.abs(dx) > getWidth() / 3f || (Math.abs(vx) > flingVelocity && Math.signum(vx) == Math.signum(dx)));
                dragging = false;
                if (passed) {
                    finishSlide(dx < 0);
                } else {
                    moveContent(0);
                }
                return true;
            }
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Left is always allowed, right only when enabled, and zero never.
     */
    private boolean allowed(float dx) {
        return dx < 0 || (dx > 0 && enableRightSlideEvent);
    }

    private void track(MotionEvent event, boolean reset) {
        if (reset && velocityTracker != null) {
            velocityTracker.clear();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Sets an absolute offset from rest on each child, immediately and without animation.
     */
    private void moveContent(float dx) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationX(dx);
        }
    }

    /**
     * With no listener the children still end a full width off to that side.
     */
    private void finishSlide(boolean toLeft) {
        moveContent(toLeft ? -getWidth() : getWidth());
        if (onSlideFinishListener == null) {
            return;
        }
        if (toLeft) {
            onSlideFinishListener.onSlideForward();
        } else {
            onSlideFinishListener.onSlideBack();
        }
    }
}
