/*
 * Draws one dashed line through the middle of the view, horizontal or vertical. The constructor
 * reads dash length, gap, thickness, color and orientation from XML attributes into a single
 * Paint, and onDraw spans the view's full width or height at its midpoint. setBgColor changes only
 * the paint color and asks for a redraw.
 */
package com.zalnetor.thspatrol.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.zalnetor.thspatrol.R;

/**
 * 画虚线的view
 *
 */
public class DividerView extends View {
    /**
     * 水平布局
     */
    public static int ORIENTATION_HORIZONTAL = 0;
    /**
     * 垂直布局
     */
    public static int ORIENTATION_VERTICAL = 1;

    // 布局的方向
    private int orientation;

    // 画笔
    private Paint mPaint;

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Pixel defaults used when an attribute is absent.
        int dashWidth = 5;
        int spaceWidth = 5;
        int lineWidth = 3;
        int lineColor = Color.BLACK;
        // The one-argument constructor passes null attrs, so all defaults apply.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.DividerView, 0, 0);
        try {
            dashWidth = ta.getDimensionPixelSize(R.styleable.DividerView_dashLength, dashWidth);
            spaceWidth = ta.getDimensionPixelSize(R.styleable.DividerView_dashSpace, spaceWidth);
            lineWidth = ta.getDimensionPixelSize(R.styleable.DividerView_dashThickness, lineWidth);

            lineColor = ta.getColor(R.styleable.DividerView_dividerColor, lineColor);
            orientation = ta.getInt(R.styleable.DividerView_dividerOrientation, ORIENTATION_HORIZONTAL);
        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            ta.recycle();
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(lineColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lineWidth);
        // The array alternates drawn and skipped lengths from phase 0, so the defaults give 5 px
        // dashes with 5 px gaps.
        PathEffect mEffects = new DashPathEffect(new float[] {dashWidth,
                spaceWidth}, 0);
        mPaint.setPathEffect(mEffects);
    }

    /**
     * 线条颜色
     *
     * @param color 颜色值
     */
    public void setBgColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any orientation value other than 0 draws the vertical line.
        if (orientation == ORIENTATION_HORIZONTAL) {
            // The stroke is centered on this midline, half its width on each side.
            float startY = getHeight() * 0.5f;
            canvas.drawLine(0, startY, getWidth(), startY, mPaint);
        } else {
            float startX = getWidth() * 0.5f;
            canvas.drawLine(startX, 0, startX, getHeight(), mPaint);
        }
    }
}
