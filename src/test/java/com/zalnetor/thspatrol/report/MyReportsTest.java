/*
 * Robolectric tests, run with a paused main looper, that drive the report list screens and the
 * report details screens against the test server and check what they show. Each test starts from a
 * reset app with an empty table of kept reports and user "2" signed in, whose token `upload` uses
 * to add a known report over the API. Fragments are hosted by `show`, rows are counted from the
 * adapter's data, and `waitFor` polls until the asynchronous loading has filled the lists. A row
 * click is checked through the intent it would start; the center test then builds the details
 * activity from that intent.
 */
package com.zalnetor.thspatrol.report;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.report.ReportTestSupport.layout;
import static com.zalnetor.thspatrol.report.ReportTestSupport.post;
import static com.zalnetor.thspatrol.report.ReportTestSupport.rowTexts;
import static com.zalnetor.thspatrol.report.ReportTestSupport.signIn;
import static com.zalnetor.thspatrol.report.ReportTestSupport.text;
import static com.zalnetor.thspatrol.report.ReportTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.room.ReportedEvent;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.ReportedDetailsActivity;
import com.zalnetor.thspatrol.fragment.FinishReportEventFragment;
import com.zalnetor.thspatrol.fragment.MyReportRecordFragment;
import com.zalnetor.thspatrol.fragment.UndoReportEventFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;

/** 我的上报: the lists of what was reported, paged, and one report with its files and record. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyReportsTest {

    /**
     * Token returned by `signIn("2")`; `upload` passes it to the server so new reports belong to
     * this ranger.
     */
    private String ranger;

    /**
     * Kept reports are cleared after the fresh start so row counts such as the 5 below include
     * only the one kept report this class inserts.
     */
    @Before
    public void setUp() {
        freshStart();
        BaseApplication.getBaseApplication().getReportedEventDao().removeAll();
        ranger = signIn("2");
    }

    /**
     * Posts one report with a fixed place and one photo attachment, varying only description and
     * type, and returns the server's `eventId` so rows and intents can be matched against it.
     */
    static String upload(String token, String desc, String type) {
        // the photo is one the server already serves (a seeded one)
        String body = "{\"address\":\"修武县西村乡\",\"lat\":\"35.38\",\"lng\":\"113.33\",\"eventDesc\":\"" + desc
                + "\",\"tag\":\"其他\",\"type\":\"" + type + "\",\"attachVOS\":[{\"type\":\"1\",\"url\":"
                + "\"https://www.patrolapp.example/files/report-seed/report-event-1.png\"}]}";
        JsonObject reply = post("api/uploadEvent", body, token);
        // The whole reply is the assertion message, so a rejected upload shows what the server
        // answered.
        assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
        return reply.get("eventId").getAsString();
    }

    /**
     * Each call builds and sets up its own bare `FragmentActivity`; `commitNow` attaches the
     * fragment synchronously, so `getView()` is usable as soon as this returns.
     */
    private static <T extends Fragment> T show(T fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Counts the adapter's data list, not laid-out children, so it works before any layout pass;
     * it assumes the list's adapter is a `BaseQuickAdapter`.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Server reports (newest first) under the ones still waiting on the phone. */
    @Test
    public void myReportsShowWhatWasReportedAndWhatWaits() {
        String id = upload(ranger, "新的上报", "2");
        ReportedEvent waiting = new ReportedEvent();
        waiting.setAddress("离线时的位置");
        // The kept report's creation time is stored as a millisecond string, like the other time
        // fields the DAO takes.
        waiting.setCreateTime(String.valueOf(System.currentTimeMillis()));
        waiting.setUploadType("1");
        BaseApplication.getBaseApplication().getReportedEventDao().insertEvent(waiting);

        MyReportRecordFragment mine = show(MyReportRecordFragment.getInstance());
        RecyclerView list = mine.getView().findViewById(R.id.recycler);
        // 李护林's three seeded reports, the new one and the one kept offline
        waitFor(() -> rows(list) == 5);
        // Row 0 is the kept report: its bean says not uploaded, so rows waiting on the phone are
        // placed above the server's rows.
        assertTrue(!((com.zalnetor.thspatrol.bean.MyReportRecordBean.PageBean.ListBean)
                ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).isUpload());
        List<String> rows = rowTexts(list);
        assertTrue(rows.toString(), rows.contains("待上传") && rows.contains("离线时的位置"));
        // A server row shows its code as "编号：SJ…" ending in the event id, so this finds the row of
        // the report just uploaded.
        assertTrue(rows.toString(), rows.stream().anyMatch(t -> t.startsWith("编号：SJ") && t.endsWith(id)));

        // a reported row opens its details
        layout(list);
        // Position 1 is the first server row, since the single kept report takes position 0; its
        // id matching the new upload shows the server rows come newest first.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        // The shadow records the started intent without launching the activity, so only its target
        // and extras are checked.
        Intent intent = shadowOf(mine.getActivity()).getNextStartedActivity();
        assertEquals(ReportedDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("eventId"));
    }

    /** 待处理 and 已处理 of a ranger are his own open and finished reports. */
    @Test
    public void openAndFinishedTabsOfARanger() {
        upload(ranger, "待处理的一条", "1");
        UndoReportEventFragment undo = show(UndoReportEventFragment.getInstance());
        RecyclerView undoList = undo.getView().findViewById(R.id.recycler);
        // The open tab finishes loading when it holds three rows; one of them must carry the tag
        // text "盗伐林木".
        waitFor(() -> rows(undoList) == 3);
        assertTrue(rowTexts(undoList).contains("盗伐林木"));

        // A second fragment gets its own host activity from `show`, so the two tabs load
        // independently.
        FinishReportEventFragment finished = show(FinishReportEventFragment.getInstance());
        RecyclerView finishedList = finished.getView().findViewById(R.id.recycler);
        waitFor(() -> rows(finishedList) == 1);
        List<String> rows = rowTexts(finishedList);
        assertTrue(rows.toString(), rows.contains("河南省焦作市修武县西村乡双庙村"));
        // a ranger's rows do not name the reporter
        assertTrue(rows.toString(), !rows.contains("上报人："));
    }

    /** A finished report: its files and the record, newest step first; nothing left to do. */
    @Test
    public void detailsShowFilesAndProcessingRecord() {
        // Signs in user "3" to open event "103", a finished report, as that user rather than as
        // the ranger.
        signIn("3");
        Intent intent = new Intent().putExtra("eventId", "103");
        ReportedDetailsActivity details = Robolectric.buildActivity(ReportedDetailsActivity.class, intent).setup().get();
        View root = details.getWindow().getDecorView();
        // The type text changing to the loaded value marks the end of loading; the checks after it
        // read the views directly.
        waitFor(() -> text(root, R.id.tv_type).equals("森林火情"));
        assertTrue(text(root, R.id.tv_code).startsWith("SJ"));
        assertEquals("山脚田边有烧荒烟点，已劝离并扑灭余火，请站里复查。", text(root, R.id.tv_describe));
        assertEquals(View.VISIBLE, details.findViewById(R.id.layout_picture).getVisibility());
        RecyclerView files = details.findViewById(R.id.mgv_picture_video);
        assertEquals(1, files.getAdapter().getItemCount());
        // `indexOf` gives -1 for a missing line, hence the `>= 0` check; the finish step coming
        // before the report step shows the record is listed newest first.
        List<String> record = texts(details);
        int finished = record.indexOf("张建国处理了此问题");
        int reported = record.indexOf("王巡山上报了【森林火情】事件");
        assertTrue(record.toString(), finished >= 0 && reported > finished);
        // A finished report hides the button row, so no action is offered.
        assertEquals(View.GONE, details.findViewById(R.id.layout_but).getVisibility());
    }

    /** center 上报记录: my reports; a row opens its place, text and files. */
    @Test
    public void centerRecordOpensOneReport() {
        upload(ranger, "中心的记录", "1");
        com.zalnetor.center.activity.ReportRecordActivity record =
                Robolectric.buildActivity(com.zalnetor.center.activity.ReportRecordActivity.class).setup().get();
        RecyclerView list = record.findViewById(R.id.recycler);
        // The center list is ready once it holds four rows, the new upload among them.
        waitFor(() -> rows(list) == 4);
        List<String> rows = rowTexts(list);
        assertTrue(rows.toString(), rows.contains("已上传"));
        layout(list);
        // Position 0 is the upload just made, as the description checked on the details screen
        // confirms.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent intent = shadowOf(record).getNextStartedActivity();
        assertEquals(com.zalnetor.center.activity.ReportRecordDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent so the details screen receives the extras the list row
        // put in it.
        com.zalnetor.center.activity.ReportRecordDetailsActivity details =
                Robolectric.buildActivity(com.zalnetor.center.activity.ReportRecordDetailsActivity.class, intent).setup().get();
        View root = details.getWindow().getDecorView();
        assertEquals("中心的记录", text(root, R.id.tvEventDesc));
        assertEquals("上报地点：修武县西村乡", text(root, R.id.tvAddress));
        // One grid cell per attachment; the upload carried one photo.
        assertEquals(1, ((GridView) details.findViewById(R.id.mgv_picture_video_voice)).getAdapter().getCount());
    }
}
