/*
 * A touch joystick. onTouchEvent turns down, move and up into onStart, direction and onFinish
 * calls. moveKnob clamps the knob to the pad circle, redraws, and classifies the offset with
 * directionOf, skipping the dead zone and, in state-change mode, skipping repeats. onDraw paints
 * the pad and the knob from the stored knob position, or at the centre while nothing touches. The
 * pad radius is half the smaller side.
 */
package com.zalnetor.hikvideo2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round joystick for the PTZ head: the knob follows the finger inside the pad and the direction
 * of the knob from the centre is reported in eight sectors of 45 degrees.
 */
public class RockerView extends View {

    /** When direction() is called: on every move, or only when the direction changes. */
    public enum CallBackMode {
        /**
         * Every move outside the dead zone is reported, even when the direction is the same as
         * before.
         */
        CALL_BACK_MODE_MOVE,
        /**
         * A direction is reported only when it differs from lastDirection. That value is reset on
         * each down and up, so the first direction of every touch is always reported.
         */
        CALL_BACK_MODE_STATE_CHANGE
    }

    /** How many directions are told apart. */
    public enum DirectionMode {
        /**
         * The only value; setOnShakeListener accepts it but does not store it.
         */
        DIRECTION_8
    }

    public enum Direction {
        DIRECTION_LEFT,
        DIRECTION_RIGHT,
        DIRECTION_UP,
        DIRECTION_DOWN,
        DIRECTION_UP_LEFT,
        DIRECTION_UP_RIGHT,
        DIRECTION_DOWN_LEFT,
        DIRECTION_DOWN_RIGHT,
        /**
         * Never passed to direction(). It serves only as the reset value of lastDirection.
         */
        DIRECTION_CENTER
    }

    public interface OnShakeListener {
        void onStart();

        void direction(Direction direction);

        void onFinish();
    }

    // Movements shorter than this part of the pad radius count as the centre.
    private static final float DEAD_ZONE = 0.2f;

    private final Paint padPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CallBackMode callBackMode = CallBackMode.CALL_BACK_MODE_MOVE;
    private OnShakeListener onShakeListener;
    private Direction lastDirection = Direction.DIRECTION_CENTER;
    /**
     * -1 only before the first touch. onDraw uses the centre whenever touching is false.
     */
    private float knobX = -1;
    private float knobY = -1;
    private boolean touching;

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        padPaint.setColor(Color.argb(60, 0, 0, 0));
        knobPaint.setColor(Color.argb(200, 38, 166, 91));
    }

    public void setCallBackMode(CallBackMode mode) {
        callBackMode = mode;
    }

    public void setOnShakeListener(DirectionMode directionMode, OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The knob circle is one third of the pad radius.
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, padPaint);
        float kx = touching ? knobX : cx;
        float ky = touching ? knobY : cy;
        canvas.drawCircle(kx, ky, radius / 3f, knobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                lastDirection = Direction.DIRECTION_CENTER;
                if (onShakeListener != null) {
                    onShakeListener.onStart();
                }
                moveKnob(event.getX(), event.getY());
                // Returning true for the down event keeps the move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                moveKnob(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                lastDirection = Direction.DIRECTION_CENTER;
                invalidate();
                if (onShakeListener != null) {
                    onShakeListener.onFinish();
                }
                return true;
            default:
                // Other actions, such as a second finger, go to the plain View handling.
                return super.onTouchEvent(event);
        }
    }

    private void moveKnob(float x, float y) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // At least 1px, so a view that has not been laid out yet still gets a usable radius.
        float radius = Math.max(1f, Math.min(cx, cy));
        float dx = x - cx;
        float dy = y - cy;
        // The dead-zone test uses the unclamped finger distance. Example: with radius 100, the
        // dead zone is 20px, so a finger 15px out reports nothing and leaves lastDirection
        // unchanged. In state-change mode, moving right, then to the centre, then right again
        // reports right only once.
        double distance = Math.hypot(dx, dy);
        // The knob stays inside the pad.
        if (distance > radius) {
            // Scaling onto the rim keeps the angle: a finger at (300, 0) from the centre with
            // radius 100 puts the knob at (100, 0).
            dx = (float) (dx * radius / distance);
            dy = (float) (dy * radius / distance);
        }
        knobX = cx + dx;
        knobY = cy + dy;
        invalidate();
        Direction direction = distance < radius * DEAD_ZONE ? Direction.DIRECTION_CENTER : directionOf(dx, dy);
        if (direction == Direction.DIRECTION_CENTER) {
            return;
        }
        if (callBackMode == CallBackMode.CALL_BACK_MODE_STATE_CHANGE && direction == lastDirection) {
            return;
        }
        lastDirection = direction;
        if (onShakeListener != null) {
            onShakeListener.direction(direction);
        }
    }

    /** One of eight sectors of 45 degrees; screen y grows downwards. */
    static Direction directionOf(float dx, float dy) {
        // Screen y is negated so that up is 90 degrees. Example: dx 10, dy -10 gives 45 degrees,
        // (45 + 22.5) / 45 = 1.5, floor 1, which is UP_RIGHT.
        double angle = Math.toDegrees(Math.atan2(-dy, dx));
        if (angle < 0) {
            angle += 360;
        }
        // Adding 22.5 centres each sector on its direction, and % 8 folds 337.5..360 back to 0.
        // Example: 350 degrees gives 372.5 / 45 = 8.27, floor 8, then 0, which is RIGHT.
        int sector = (int) Math.floor((angle + 22.5) / 45) % 8;
        switch (sector) {
            case 0:
                return Direction.DIRECTION_RIGHT;
            case 1:
                return Direction.DIRECTION_UP_RIGHT;
            case 2:
                return Direction.DIRECTION_UP;
            case 3:
                return Direction.DIRECTION_UP_LEFT;
            case 4:
                return Direction.DIRECTION_LEFT;
            case 5:
                return Direction.DIRECTION_DOWN_LEFT;
            case 6:
                return Direction.DIRECTION_DOWN;
            default:
                // Sector 7, from 292.5 to 337.5 degrees.
                return Direction.DIRECTION_DOWN_RIGHT;
        }
    }
}
