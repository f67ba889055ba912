/*
 * Draws a scrolling time scale for video playback and turns touches into time choices. Recorded
 * spans from addFileInfoList and the time from setCurrentTime sit in fields that onDraw maps onto
 * pixels, with currentTime at the horizontal centre and span milliseconds across the width. A
 * one-finger drag shifts currentTime and reports it on every move, lifting the finger reports the
 * picked time, and a pinch rescales span. While a finger is down, setCurrentTime is ignored, so
 * playback updates do not fight the drag.
 */
package com.zalnetor.hikvideo2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.zalnetor.hikvideo2.model.RecordSegment;
import com.zalnetor.hikvideo2.utils.CalendarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Playback time bar: the current time sits under the centre line, recorded spans are drawn as
 * bars, dragging moves the time and releasing picks it; pinching changes the visible span
 * between ten minutes and a day.
 */
public class TimeBarView extends View {

    public interface TimePickedCallBack {
        /** The time under the centre line while the bar is dragged (same as onBarMoving). */
        void onMoveTimeCallback(long timeInMillis);

        void onBarMoving(long timeInMillis);

        /** The time under the centre line when the finger is lifted. */
        void onTimePickedCallback(long timeInMillis);

        /**
         * Called on every pinch step whose new span reaches or passes MIN_SPAN, so it can fire
         * many times in one gesture.
         */
        void onMinScale();

        void onMaxScale();
    }

    private static final long MIN_SPAN = 10 * 60 * 1000L;
    private static final long MAX_SPAN = 24 * 60 * 60 * 1000L;

    /**
     * Each entry is {begin, end} in epoch milliseconds with end after begin, kept in the order
     * added.
     */
    private final List<long[]> segments = new ArrayList<>();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SimpleDateFormat labelFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private final ScaleGestureDetector scaleDetector;
    private TimePickedCallBack callBack;
    /**
     * Volatile because setCurrentTime may write it off the main thread while onDraw reads it.
     */
    private volatile long currentTime = System.currentTimeMillis();
    private volatile boolean playTimeSet;
    // Milliseconds shown across the whole width.
    private long span = 60 * 60 * 1000L;
    private boolean dragging;
    /**
     * Set when a second finger lands and cleared only on the next first touch-down, so the finger
     * left after a pinch does not pan.
     */
    private boolean scaling;
    private float lastX;

    public TimeBarView(Context context) {
        this(context, null);
    }

    public TimeBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barPaint.setColor(Color.rgb(78, 171, 94));
        tickPaint.setColor(Color.GRAY);
        tickPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(3);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // A factor above 1 (fingers spreading) shrinks the span: 60 minutes with factor
                // 1.2 becomes 50 minutes.
                long newSpan = (long) (span / detector.getScaleFactor());
                if (newSpan <= MIN_SPAN) {
                    newSpan = MIN_SPAN;
                    if (callBack != null) {
                        callBack.onMinScale();
                    }
                } else if (newSpan >= MAX_SPAN) {
                    newSpan = MAX_SPAN;
                    if (callBack != null) {
                        callBack.onMaxScale();
                    }
                }
                span = newSpan;
                invalidate();
                return true;
            }
        });
    }

    /** Adds recorded spans; each segment's times are in the platform's ISO form. */
    public void addFileInfoList(List<RecordSegment> list) {
        if (list == null) {
            return;
        }
        for (RecordSegment segment : list) {
            long begin = CalendarUtil.yyyy_MM_dd_T_HH_mm_SSSZToLong(segment.getBeginTime());
            long end = CalendarUtil.yyyy_MM_dd_T_HH_mm_SSSZToLong(segment.getEndTime());
            // Nothing is deduplicated, so adding the same list twice keeps its spans twice.
            if (begin >= 0 && end > begin) {
                segments.add(new long[]{begin, end});
            }
        }
        // Without a play time yet, the bar opens at the first recording.
        if (!playTimeSet && !segments.isEmpty()) {
            // segments.get(0) is the first span ever kept, which need not be the earliest.
            currentTime = segments.get(0)[0];
        }
        postInvalidate();
    }

    public void setTimeBarCallback(TimePickedCallBack callBack) {
        this.callBack = callBack;
    }

    /** Moves the bar to the playing time; ignored while the user drags it. May be called off the main thread. */
    public synchronized void setCurrentTime(long timeInMillis) {
        // playTimeSet stays false until a non-negative time arrives outside a drag.
        if (dragging || timeInMillis < 0) {
            return;
        }
        playTimeSet = true;
        currentTime = timeInMillis;
        postInvalidate();
    }

    public long getCurrentTime() {
        return currentTime;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Without a width there is no scale, and msPerPx would be infinite.
        if (width == 0) {
            return;
        }
        // With span 60 minutes and width 1000 px, msPerPx is 3600, so a span beginning 30 minutes
        // before start has left = -500 and is clipped to 0.
        long start = currentTime - span / 2;
        float msPerPx = (float) span / width;
        for (long[] segment : segments) {
            float left = (segment[0] - start) / msPerPx;
            float right = (segment[1] - start) / msPerPx;
            if (right > 0 && left < width) {
                canvas.drawRect(Math.max(0, left), height * 0.35f, Math.min(width, right), height * 0.75f, barPaint);
            }
        }
        // A tick every tenth of the span, rounded to whole minutes.
        long step = Math.max(60 * 1000L, (span / 10) / (60 * 1000L) * (60 * 1000L));
        // Spans of 60 minutes, 10 minutes and a day give steps of 6, 1 and 144 minutes; the first
        // tick is start floored to a multiple of step counted from the epoch, so it sits at or
        // left of x = 0.
        for (long t = start - start % step; t <= start + span; t += step) {
            float x = (t - start) / msPerPx;
            canvas.drawLine(x, 0, x, height * 0.25f, tickPaint);
            canvas.drawText(labelFormat.format(t), x + 4, height * 0.25f + tickPaint.getTextSize(), tickPaint);
        }
        canvas.drawLine(width / 2f, 0, width / 2f, height, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                synchronized (this) {
                    dragging = true;
                }
                scaling = false;
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                scaling = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scaling && getWidth() > 0) {
                    float dx = event.getX() - lastX;
                    lastX = event.getX();
                    // Dragging right goes back in time: 100 px on a 1000 px view showing one hour
                    // subtracts 6 minutes.
                    currentTime -= (long) (dx * span / getWidth());
                    invalidate();
                    if (callBack != null) {
                        callBack.onBarMoving(currentTime);
                        callBack.onMoveTimeCallback(currentTime);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Lifting reports the time even after a plain tap or a pinch.
                dragging = false;
                if (callBack != null) {
                    callBack.onTimePickedCallback(currentTime);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends the drag without picking a time.
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
