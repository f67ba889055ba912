/*
 * Draws a three-bar GPS meter from the level last passed to onLevel. The view builds a GpsSignal
 * with itself as the listener, starts it when attached to a window and stops it before detaching,
 * so updates arrive only while the view is shown. Each update stores the level, refreshes the
 * accessibility text and schedules a redraw.
 */
package com.zalnetor.common.gpsstatus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Draws the GPS signal as three rising bars: as many are filled as the level (1 weak/red, 2
 * medium/amber, 3 strong/green); none when there is no signal or GPS is off. It follows the
 * platform's GNSS status while it is on screen.
 */
public class GpsStatusImageView extends AppCompatImageView implements GpsSignal.Listener {

    private static final int BARS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GpsSignal signal;
    /**
     * Starts at 0, so every bar is drawn unfilled until the first onLevel call.
     */
    private int level;

    public GpsStatusImageView(Context context) {
        this(context, null);
    }

    public GpsStatusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        signal = new GpsSignal(context, this);
    }

    /**
     * Also colours GpsStatusTextView's text. Only 1, 2 and 3 have their own colour; 0, -1, -2 and
     * any other value take the default.
     */
    static int colorOf(int level) {
        switch (level) {
            case 1:
                return Color.parseColor("#E53935");
            case 2:
                return Color.parseColor("#FFA000");
            case 3:
                return Color.parseColor("#1E8E5A");
            default:
                return Color.parseColor("#9E9E9E");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        signal.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        signal.stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void onLevel(int level, int satellites) {
        this.level = level;
        setContentDescription(GpsSignal.textOf(level));
        invalidate();
    }

    /** -2 no permission, -1 GPS off, 0 no signal, 1 weak, 2 medium, 3 strong. */
    public int getLevel() {
        return level;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float gap = w / 10f;
        // Each of the two gaps takes a tenth of the inner width and the three bars share the rest.
        // With w=100 and h=60, gap=10, each bar is 80/3≈26.7 wide, and the bars stand on the
        // bottom padding edge at heights 20, 40 and 60.
        float barWidth = (w - gap * (BARS - 1)) / BARS;
        for (int i = 0; i < BARS; i++) {
            float barHeight = h * (i + 1) / (float) BARS;
            float left = getPaddingLeft() + i * (barWidth + gap);
            float top = getPaddingTop() + h - barHeight;
            // Bar i is filled when i < level, so level 2 fills the two shorter bars in the level-2
            // colour, and level 0 or any negative level fills none.
            paint.setColor(i < level ? colorOf(level) : Color.parseColor("#CFCFCF"));
            canvas.drawRect(left, top, left + barWidth, getPaddingTop() + h, paint);
        }
    }
}
