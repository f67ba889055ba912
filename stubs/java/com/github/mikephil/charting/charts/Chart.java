// Stand-in for MPAndroidChart's Chart: a view that keeps its data, description, legend and x axis and
// draws them simply. Animations are kept as calls only: the data is drawn at once, fully shown.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T data;
    protected final Description description = new Description();
    protected final Legend legend = new Legend();
    protected final XAxis xAxis = new XAxis();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float extraLeft, extraTop, extraRight, extraBottom;
    protected float dragDecelerationFrictionCoef = 0.9f;
    protected boolean highlightPerTap = true;
    protected boolean touchEnabled = true;
    protected Highlight[] highlighted;
    protected String noDataText = "No chart data available.";
    /** Duration of the last animate call in ms; kept for callers, nothing moves. */
    protected int animationMillis;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /**
     * The library's clear also drops the highlighted values. This stub keeps highlighted as it
     * was, so getHighlighted can still return the old array after a clear.
     */
    public void clear() {
        data = null;
        invalidate();
    }

    public boolean isEmpty() {
        return data == null || data.getEntryCount() <= 0;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void highlightValues(Highlight[] highs) {
        highlighted = highs;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void animateX(int durationMillis) {
        animateX(durationMillis, Easing.Linear);
    }

    /**
     * The library runs the x phase from 0 to 1 over the duration with the given easing. This stub
     * only stores the duration and redraws once, so the data is drawn fully at once and the easing
     * is ignored; the other animate methods work the same way.
     */
    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        animationMillis = durationMillis;
        invalidate();
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.Linear);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        animationMillis = durationMillis;
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animationMillis = Math.max(durationMillisX, durationMillisY);
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12f));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawData(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
    }

    protected abstract void drawData(Canvas canvas);

    /** Height the legend takes under the chart, 0 when it is off or drawn inside. */
    protected float legendHeight() {
        return legend.isEnabled() && !legend.isDrawInsideEnabled() ? dp(legend.getTextSize()) + dp(8f) : 0f;
    }

    protected void drawLegend(Canvas canvas) {
        if (!legend.isEnabled() || data == null) {
            return;
        }
        float size = dp(legend.getTextSize());
        float x = dp(legend.getXOffset());
        float y = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                ? dp(legend.getYOffset()) + size : getHeight() - dp(legend.getYOffset());
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            if (set.getLabel() == null) {
                continue;
            }
            paint.setColor(set.getColor());
            canvas.drawRect(x, y - size, x + size, y, paint);
            x += size + dp(4f);
            paint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), x, y, paint);
            x += paint.measureText(set.getLabel()) + dp(8f);
        }
    }

    protected void drawDescription(Canvas canvas) {
        String text = description.getText();
        if (!description.isEnabled() || text == null || text.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(description.getTextColor());
        paint.setTextSize(dp(description.getTextSize()));
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, getWidth() - dp(description.getXOffset()),
                getHeight() - dp(description.getYOffset()), paint);
    }
}
