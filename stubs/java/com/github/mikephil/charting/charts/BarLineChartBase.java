// Stand-in for MPAndroidChart's BarLineChartBase: a chart with x axis, left and right y axes and a
// grid, drawing the axes' labels through their formatters.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean drawGridBackground;
    protected int gridBackgroundColor = Color.rgb(240, 240, 240);
    protected boolean scaleXEnabled = true;
    protected boolean scaleYEnabled = true;
    /** Plot area and value ranges of the last draw. */
    protected final RectF content = new RectF();
    protected float xMin, xMax, yMin, yMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return scaleXEnabled;
    }

    public boolean isScaleYEnabled() {
        return scaleYEnabled;
    }

    /**
     * The label values of an axis over [min, max]: labelCount values spread evenly when forced,
     * otherwise about labelCount values on a rounded interval no finer than the granularity.
     */
    public static float[] computeLabels(AxisBase axis, float min, float max) {
        int count = axis.getLabelCount();
        double range = Math.abs(max - min);
        if (count <= 0 || range <= 0 || Double.isInfinite(range)) {
            return new float[]{min};
        }
        if (axis.isForceLabelsEnabled()) {
            float[] labels = new float[count];
            float step = (float) range / (count - 1);
            for (int i = 0; i < count; i++) {
                labels[i] = min + step * i;
            }
            return labels;
        }
        // MPAndroidChart divides the range by labelCount, not labelCount - 1, before rounding, so
        // its steps can differ from these.
        double interval = range / (count - 1);
        if (axis.isGranularityEnabled() && interval < axis.getGranularity()) {
            interval = axis.getGranularity();
        }
        // Rounded to one significant digit, e.g. 2.2 gives 2 and 7 gives 10.
        double magnitude = Math.pow(10, (int) Math.floor(Math.log10(interval)));
        if ((int) (interval / magnitude) > 5) {
            interval = Math.floor(10 * magnitude);
        } else {
            interval = Math.max(1, Math.round(interval / magnitude)) * magnitude;
        }
        if (axis.isGranularityEnabled() && interval < axis.getGranularity()) {
            interval = axis.getGranularity();
        }
        List<Float> values = new ArrayList<>();
        double first = Math.ceil(min / interval) * interval;
        for (double v = first; v <= max + interval * 1e-4; v += interval) {
            values.add((float) v);
        }
        float[] labels = new float[values.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = values.get(i);
        }
        return labels;
    }

    /** Works out the value ranges and the plot area for the current data and axes. */
    protected void computeLayout() {
        xMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : data.getXMin();
        xMax = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : data.getXMax();
        // When all x values are equal, MPAndroidChart widens the range by 1 on each side, which
        // centres them; this stub only raises the maximum by 1, so they sit at the left edge, and
        // y below is handled the same way.
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        float dataMin = data.getYMin();
        float dataMax = data.getYMax();
        // MPAndroidChart takes this space from the axis's spaceTop and spaceBottom percentages,
        // which are 10 by default; here it is always 10%.
        float space = Math.abs(dataMax - dataMin) * 0.1f;
        // Both y axes use the left axis's range and custom limits in this stub; MPAndroidChart
        // gives the right axis its own range from the data sets bound to it.
        yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : dataMin - space;
        yMax = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum() : dataMax + space;
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        // MPAndroidChart keeps the maximum at the data maximum plus its top space and does not
        // stretch it to the next label as this loop does.
        if (!axisLeft.isAxisMaxCustom()) {
            // Let the top label reach over the largest value.
            float[] labels = computeLabels(axisLeft, yMin, yMax);
            if (labels.length > 1) {
                float step = labels[1] - labels[0];
                while (labels[labels.length - 1] < dataMax) {
                    yMax = labels[labels.length - 1] + step;
                    labels = computeLabels(axisLeft, yMin, yMax);
                }
            }
        }
        paint.setTextSize(dp(axisLeft.getTextSize()));
        float left = dp(extraLeft) + dp(4f);
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            left += maxLabelWidth(axisLeft, yMin, yMax) + dp(axisLeft.getXOffset());
        }
        float right = dp(extraRight) + dp(4f);
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            right += maxLabelWidth(axisRight, yMin, yMax) + dp(axisRight.getXOffset());
        }
        float xText = dp(xAxis.getTextSize()) + dp(xAxis.getYOffset());
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        XAxis.XAxisPosition pos = xAxis.getPosition();
        // room for half a y label above the top grid line
        float top = dp(extraTop) + dp(6f) + dp(axisLeft.getTextSize()) / 2f
                + (xLabels && (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) ? xText : 0f);
        float bottom = dp(extraBottom) + dp(6f) + legendHeight()
                + (xLabels && (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) ? xText : 0f);
        content.set(left, top, Math.max(left + 1f, getWidth() - right), Math.max(top + 1f, getHeight() - bottom));
    }

    private float maxLabelWidth(YAxis axis, float min, float max) {
        float width = 0f;
        for (float v : computeLabels(axis, min, max)) {
            width = Math.max(width, paint.measureText(axis.getFormattedLabel(v)));
        }
        return width;
    }

    protected float toPixelX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    protected float toPixelY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    @Override
    protected void drawData(Canvas canvas) {
        computeLayout();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawXAxis(canvas);
        drawValues(canvas);
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        paint.setStrokeWidth(dp(1f));
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        boolean bottom = xAxis.getPosition() != XAxis.XAxisPosition.TOP && xAxis.getPosition() != XAxis.XAxisPosition.TOP_INSIDE;
        for (float v : computeLabels(xAxis, xMin, xMax)) {
            float px = toPixelX(v);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                float py = bottom ? content.bottom + dp(xAxis.getYOffset()) + dp(xAxis.getTextSize())
                        : content.top - dp(xAxis.getYOffset());
                canvas.drawText(xAxis.getFormattedLabel(v), px, py, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(xAxis.getAxisLineColor());
            float py = bottom ? content.bottom : content.top;
            canvas.drawLine(content.left, py, content.right, py, paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setStrokeWidth(dp(1f));
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (float v : computeLabels(axis, yMin, yMax)) {
            float py = toPixelY(v);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(axis.getGridColor());
                canvas.drawLine(content.left, py, content.right, py, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axis.getTextColor());
                float px = left ? content.left - dp(axis.getXOffset()) : content.right + dp(axis.getXOffset());
                canvas.drawText(axis.getFormattedLabel(v), px, py + dp(axis.getTextSize()) / 3f, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(axis.getAxisLineColor());
            float px = left ? content.left : content.right;
            canvas.drawLine(px, content.top, px, content.bottom, paint);
        }
    }

    /** Draws the data sets inside the plot area. */
    protected abstract void drawValues(Canvas canvas);
}
