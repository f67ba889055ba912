package com.zalnetor.thspatrol.report;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.typeAtCursor;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.report.ReportTestSupport.post;
import static com.zalnetor.thspatrol.report.ReportTestSupport.signIn;
import static com.zalnetor.thspatrol.report.ReportTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalnetor.home.activity.ReportedActivity;
import com.zalnetor.server.PatrolServer;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.fragment.ReportDataFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** 上报数据 statistics computed by the server from the stored events, and the home 上报事件 screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReportStatisticsTest {

    private String leader;

    @Before
    public void setUp() {
        freshStart();
        leader = signIn("1");
    }

    @Test
    public void statisticsFollowTheStoredEvents() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReportDataFragment data = ReportDataFragment.getInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, data).commitNow();
        View root = data.getView();
        JsonObject year = post("fruit/eventStatics", "{\"type\":\"year\"}", leader).getAsJsonObject("data");
        waitFor(() -> text(root, R.id.tv_total_count3).equals(year.get("total").getAsString()));
        assertEquals(year.get("normalNum").getAsString(), text(root, R.id.tv_total_count1));
        assertEquals(year.get("exceptionNum").getAsString(), text(root, R.id.tv_total_count2));
        waitFor(() -> root.findViewById(R.id.layout_pie_chart).getVisibility() == View.VISIBLE
                && root.findViewById(R.id.layout_line_chart).getVisibility() == View.VISIBLE);
        RecyclerView legend = root.findViewById(R.id.recycler);
        // 野生动物 twice, 盗伐林木, 森林火情, 病虫害, 非法狩猎 once each
        assertEquals(5, legend.getAdapter().getItemCount());

        // a new report counts at once, in this month too
        MyReportsTest.upload(signIn("3"), "一条新的紧急事件", "4");
        leader = signIn("1");
        data.refresh();
        int total = year.get("total").getAsInt() + 1;
        waitFor(() -> text(root, R.id.tv_total_count3).equals(String.valueOf(total)));
        click(root.findViewById(R.id.rb_but12));
        JsonObject month = post("fruit/eventStatics", "{\"type\":\"month\"}", leader).getAsJsonObject("data");
        waitFor(() -> text(root, R.id.tv_total_count3).equals(month.get("total").getAsString()));
        assertTrue(month.get("total").getAsInt() >= 1);
        assertEquals(6, legend.getAdapter().getItemCount());
    }

    /**
     * The home module's form needs the address of the GPS position, which only AMap's reverse
     * geocoder gives (out of reach here): with a fix but no address it refuses to send.
     */
    @Test
    public void homeReportFormNeedsTheAddress() {
        signIn("2");
        ReportedActivity form = Robolectric.buildActivity(ReportedActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edit_describe)).setText("护林点屋顶漏雨");
        click(form.findViewById(R.id.but_submit));
        assertEquals("地址获取失败！", latestToast());
        assertEquals(0, PatrolServer.get().stored("events").size());
    }

    /** Characters typed in the middle of the description land where the cursor is, one after another. */
    @Test
    public void homeReportFormKeepsTheCursorWhileTyping() {
        signIn("2");
        ReportedActivity form = Robolectric.buildActivity(ReportedActivity.class).setup().get();
        assertEquals("护林点屋顶漏雨", typeAtCursor(form.findViewById(R.id.edit_describe), "护林点漏雨", 3, "屋顶"));
    }
}
