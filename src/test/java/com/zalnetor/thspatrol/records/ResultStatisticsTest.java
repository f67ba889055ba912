/*
 * Checks the patrol-data statistics page against server answers queried directly. The test first
 * posts the year, month and top-list queries, then builds ResultStatisticsActivity and waits until
 * its TrackDataFragment shows matching figures. A period button switches the totals to the month.
 * The rank list and the twelve-month line chart are then checked, and the chart is drawn onto an
 * offscreen bitmap.
 */
package com.zalnetor.thspatrol.records;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.post;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.signIn;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.ResultStatisticsActivity;
import com.zalnetor.thspatrol.fragment.TrackDataFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

/** 实时统计 / 巡护数据: totals of the year or month, the top ten and the patrols per month. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ResultStatisticsTest {

    private String token;

    @Before
    public void setUp() {
        freshStart();
        // User 1 is signed in, so the direct queries and the screen ask as the same user and
        // should get the same figures.
        token = signIn("1");
    }

    @Test
    public void patrolDataShowsTotalsTopTenAndTrend() {
        JsonObject year = post("fruit/taskByDate", "{\"type\":\"year\"}", token).getAsJsonObject("data");
        JsonObject month = post("fruit/taskByDate", "{\"type\":\"month\"}", token).getAsJsonObject("data");
        // The top list is asked for with a page size of 20, wider than the ten shown, so its size
        // reveals whether fewer than ten entries exist.
        JsonArray top = post("fruit/taskTopList", "{\"curPage\":1,\"pageSize\":20,\"type\":\"month\"}", token)
                .getAsJsonObject("page").getAsJsonArray("list");

        ResultStatisticsActivity activity = Robolectric.buildActivity(ResultStatisticsActivity.class).setup().get();
        TrackDataFragment data = ReflectionHelpers.getField(activity, "trackDataFragment");
        View page = data.getView();
        // The yearly figures show first, before any period button is touched.
        waitFor(() -> text(page, R.id.tv_total_mileage).equals(year.get("totalMileage").getAsString()));
        assertEquals(year.get("taskNum").getAsString(), text(page, R.id.tv_total_day_num));
        assertEquals(year.get("clockNum").getAsString(), text(page, R.id.tv_total_sign_in_num));

        // rb_but12 switches the page to the month, after which the mileage must match the month
        // query.
        click(page.findViewById(R.id.rb_but12));
        waitFor(() -> text(page, R.id.tv_total_mileage).equals(month.get("totalMileage").getAsString()));

        RecyclerView rank = page.findViewById(R.id.recycler_rank);
        // The rank list caps at ten: with 14 entries the adapter would hold 10, with 3 it holds 3.
        waitFor(() -> rank.getAdapter().getItemCount() == Math.min(10, top.size()));

        // twelve months in the chart, drawn without trouble
        LineChart chart = page.findViewById(R.id.line_chart);
        waitFor(() -> chart.getData() != null);
        assertEquals(12, chart.getData().getEntryCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_line_chart).getVisibility());
        assertFalse(page.findViewById(R.id.empty_layout_line).isShown());
        // Measured and laid out at a fixed 1000 by 600 and drawn to a bitmap, so any exception
        // while drawing fails the test.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1000, 600);
        chart.draw(new Canvas(Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888)));
    }
}
