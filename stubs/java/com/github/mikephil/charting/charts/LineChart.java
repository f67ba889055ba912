// Stand-in for MPAndroidChart's LineChart: draws each line data set as a straight or smoothed line
// with its circles and, when enabled, its values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return data;
    }

    @Override
    protected void drawValues(Canvas canvas) {
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            Path path = new Path();
            float prevX = 0f, prevY = 0f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = toPixelX(e.getX());
                float py = toPixelY(e.getY());
                if (i == 0) {
                    path.moveTo(px, py);
                } else if (set.getMode() == LineDataSet.Mode.LINEAR) {
                    path.lineTo(px, py);
                } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                    path.lineTo(px, prevY);
                    path.lineTo(px, py);
                } else {
                    // Smoothed: control points halfway along x keep the curve through every point.
                    float mid = (prevX + px) / 2f;
                    // Both bezier modes take this branch. The library shapes cubic-bezier control
                    // points with the set's cubic intensity, which this stub ignores, so every
                    // smoothed line gets the same shape.
                    path.cubicTo(mid, prevY, mid, py, px, py);
                }
                prevX = px;
                prevY = py;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);

            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = toPixelX(e.getX());
                float py = toPixelY(e.getY());
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getCircleColor(i));
                    canvas.drawCircle(px, py, dp(set.getCircleRadius()), paint);
                    if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                        paint.setColor(set.getCircleHoleColor());
                        canvas.drawCircle(px, py, dp(set.getCircleHoleRadius()), paint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(dp(set.getValueTextSize()) / 2f);
                    canvas.drawText(set.getValueFormatter().getPointLabel(e), px,
                            py - dp(set.getCircleRadius()) - dp(2f), paint);
                }
            }
        }
    }
}
