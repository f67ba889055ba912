// Stand-in for MPAndroidChart's PieChart: draws the slices of the pie data set as arcs, with the hole,
// the entry labels and, when enabled, the values (as percent when percent values are on).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieChart extends Chart<PieData> {

    private boolean usePercentValues;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private boolean drawEntryLabels = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return holeRadiusPercent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public void setRotationAngle(float angle) {
        // The library first turns negative angles positive and then takes them modulo 360. Java's
        // % keeps the sign, so here -90 stays -90, where the library gives 270.
        rotationAngle = angle % 360f;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    /**
     * The flag is only stored. Nothing in this stub turns the pie by touch, while the library lets
     * the user spin it by dragging when this is on.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float sizeDp) {
        entryLabelTextSize = sizeDp;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    @Override
    protected void drawData(Canvas canvas) {
        IPieDataSet set = data.getDataSet();
        float total = data.getYValueSum();
        if (set == null || total <= 0f) {
            return;
        }
        float left = dp(extraLeft) + dp(4f);
        float top = dp(extraTop) + dp(4f);
        float width = getWidth() - left - dp(extraRight) - dp(4f);
        float height = getHeight() - top - dp(extraBottom) - dp(4f) - legendHeight();
        float radius = Math.max(1f, Math.min(width, height) / 2f);
        float cx = left + width / 2f;
        float cy = top + height / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        // Slices, with the slice space left open between them.
        int count = set.getEntryCount();
        float gap = count > 1 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        float[] mids = new float[count];
        for (int i = 0; i < count; i++) {
            float sweep = set.getEntryForIndex(i).getY() / total * 360f;
            mids[i] = angle + sweep / 2f;
            if (sweep > gap) {
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle + gap / 2f, sweep - gap, true, paint);
            }
            angle += sweep;
        }

        float inner = 0f;
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, paint);
            paint.setAlpha(255);
            paint.setColor(holeColor);
            inner = radius * holeRadiusPercent / 100f;
            canvas.drawCircle(cx, cy, inner, paint);
            if (drawCenterText && centerText.length() > 0) {
                paint.setColor(Color.BLACK);
                paint.setTextSize(dp(12f));
                paint.setTextAlign(Paint.Align.CENTER);
                String[] lines = centerText.toString().split("\n");
                float y = cy - (lines.length - 1) * dp(14f) / 2f + dp(4f);
                for (String line : lines) {
                    canvas.drawText(line, cx, y, paint);
                    y += dp(14f);
                }
            }
        }

        // Labels and values halfway through each slice's ring.
        float labelRadius = (radius + inner) / 2f;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            PieEntry e = set.getEntryForIndex(i);
            double rad = Math.toRadians(mids[i]);
            float x = cx + (float) (labelRadius * Math.cos(rad));
            float y = cy + (float) (labelRadius * Math.sin(rad));
            boolean label = drawEntryLabels && e.getLabel() != null;
            if (label) {
                paint.setColor(entryLabelColor);
                paint.setTextSize(dp(entryLabelTextSize));
                canvas.drawText(e.getLabel(), x, y, paint);
            }
            if (set.isDrawValuesEnabled()) {
                float value = usePercentValues ? e.getY() / total * 100f : e.getY();
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(dp(set.getValueTextSize()));
                canvas.drawText(set.getValueFormatter().getPieLabel(value, e), x,
                        label ? y + dp(entryLabelTextSize) + dp(2f) : y, paint);
            }
        }
    }
}
