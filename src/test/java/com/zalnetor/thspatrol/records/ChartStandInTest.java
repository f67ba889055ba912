/*
 * Checks chart code from the MPAndroidChart packages under Robolectric. One test covers axis label
 * placement through BarLineChartBase.computeLabels and the PercentFormatter text. The other checks
 * that a PieChart keeps its data and colours and can measure, lay out and draw into a bitmap.
 */
package com.zalnetor.thspatrol.records;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChartStandInTest {

    @Test
    public void axisLabelsSitOnWholeStepsOrAreSpreadWhenForced() {
        XAxis axis = new XAxis();
        // Six labels, granularity 1, over 0 to 11: the labels fall on a whole step of 2, from 0 to
        // 10.
        axis.setLabelCount(6);
        axis.setGranularity(1f);
        assertArrayEquals(new float[]{0, 2, 4, 6, 8, 10}, BarLineChartBase.computeLabels(axis, 0, 11), 1e-4f);
        // A forced count spreads labels evenly over the range: (10 − 0) / (3 − 1) = 5 gives 0, 5
        // and 10.
        axis.setLabelCount(3, true);
        assertArrayEquals(new float[]{0, 5, 10}, BarLineChartBase.computeLabels(axis, 0, 10), 1e-4f);
        assertEquals("12.5 %", new PercentFormatter().getFormattedValue(12.5f));
    }

    @Test
    public void pieKeepsItsSlicesAndDraws() {
        PieChart chart = new PieChart(RuntimeEnvironment.getApplication());
        PieDataSet set = new PieDataSet(Arrays.asList(new PieEntry(30, "a"), new PieEntry(70, "b")), null);
        set.setColors(0xff00ff00, 0xff0000ff);
        chart.setData(new PieData(set));
        // The two slices sum to 30 + 70 = 100.
        assertEquals(100f, chart.getData().getYValueSum(), 1e-4f);
        // Colours repeat past the end of the list: index 3 with two colours is 3 % 2 = 1, the
        // second colour.
        assertEquals(0xff0000ff, chart.getData().getDataSet().getColor(3));
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 400);
        // No assertion follows: the test fails only if measuring, laying out or drawing throws.
        chart.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
    }
}
