package com.zalnetor.thspatrol.report;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.report.ReportTestSupport.pick;
import static com.zalnetor.thspatrol.report.ReportTestSupport.picture;
import static com.zalnetor.thspatrol.report.ReportTestSupport.post;
import static com.zalnetor.thspatrol.report.ReportTestSupport.signIn;
import static com.zalnetor.thspatrol.report.ReportTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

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

    /** The home module's form: text first, then a photo; the event reaches the server. */
    @Test
    public void homeReportFormSendsTheEvent() {
        signIn("2");
        ReportedActivity form = Robolectric.buildActivity(ReportedActivity.class).setup().get();
        View root = form.getWindow().getDecorView();
        assertEquals("河南省焦作市修武县西村乡", text(root, R.id.tvAddress));
        click(form.findViewById(R.id.but_submit));
        assertEquals("请填写你看到的情况！", latestToast());
        ((EditText) form.findViewById(R.id.edit_describe)).setText("护林点屋顶漏雨");
        click(form.findViewById(R.id.but_submit));
        assertEquals("请上传视频、图片相关文件！", latestToast());

        GridView files = form.findViewById(R.id.mgv_picture_video);
        pick(files.getAdapter().getView(0, null, files).findViewById(R.id.raiv_place), picture("home"), "image/png");
        waitFor(() -> files.getAdapter().getCount() == 2);
        waitFor(() -> PatrolServer.get().stored("files").size() == 1);
        click(form.findViewById(R.id.but_submit));
        waitFor(() -> "事件上报成功！".equals(latestToast()));
        JsonObject event = PatrolServer.get().stored("events").get(0);
        assertEquals("护林点屋顶漏雨", event.get("eventDesc").getAsString());
        assertEquals(1, event.getAsJsonArray("attachVOS").size());
    }
}
