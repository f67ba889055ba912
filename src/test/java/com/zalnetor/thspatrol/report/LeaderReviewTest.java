/*
 * Tests the leader's review of reported events. setUp has the ranger (user 2) upload a new event
 * and keeps its id, then signs the leader (user 1) in. The review tests open that event from the
 * pending tab and answer it through the opinion dialog. They then check the toast, the audits the
 * server stored, the reloaded tabs, and what the reporter sees afterwards. The last two tests use
 * the report-record filter drawer, where a department and then a person narrow the list, and a
 * person picked in one department stops counting once another department is opened.
 */
package com.zalnetor.thspatrol.report;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.report.ReportEventTest.dialogText;
import static com.zalnetor.thspatrol.report.ReportTestSupport.layout;
import static com.zalnetor.thspatrol.report.ReportTestSupport.rowTexts;
import static com.zalnetor.thspatrol.report.ReportTestSupport.signIn;
import static com.zalnetor.thspatrol.report.ReportTestSupport.text;
import static com.zalnetor.thspatrol.report.ReportTestSupport.texts;
import static com.zalnetor.thspatrol.report.ReportTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnetor.server.PatrolServer;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.ReportRecordActivity;
import com.zalnetor.thspatrol.activity.ReportedDetailsActivity;
import com.zalnetor.thspatrol.activity.ReportedEventLeaderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** 领导审核: the department's open events, handling one, and the reporter seeing its new state. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LeaderReviewTest {

    /**
     * Id of the event uploaded in setUp, compared with the extra that the leader's tap sends.
     */
    private String reportedId;
    /**
     * Set by openFromUndoTab. list reads this activity's tabs, so it works only after that call.
     */
    private ReportedEventLeaderActivity leader;

    @Before
    public void setUp() {
        freshStart();
        String ranger = signIn("2");
        // The event must exist before the leader's pending list loads, so the upload comes first.
        reportedId = MyReportsTest.upload(ranger, "林下发现可疑套索", "2");
        // Signs the leader in last, so every screen built in the tests acts as the leader.
        signIn("1");
    }

    /**
     * Counts the adapter's data rows and assumes an adapter is already set.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The list of one tab of the leader's screen. */
    private RecyclerView list(String tab) {
        // tab is the name of a private fragment field on the leader activity, such as
        // undoReportEventFragment.
        androidx.fragment.app.Fragment fragment = ReflectionHelpers.getField(leader, tab);
        return fragment.getView().findViewById(R.id.recycler);
    }

    /** Opens the event from 待处理 and answers the popup with the given button. */
    private ReportedDetailsActivity openFromUndoTab() {
        leader = Robolectric.buildActivity(ReportedEventLeaderActivity.class).setup().get();
        // Laid out first, so the tab lists have a size and can bind rows.
        layout(leader.getWindow().getDecorView());
        RecyclerView undo = list("undoReportEventFragment");
        // the new one and the station's three open seeded events
        waitFor(() -> rows(undo) == 4 && rowTexts(undo).contains("李护林") && rowTexts(undo).contains("王巡山"));
        click(undo.findViewHolderForAdapterPosition(0).itemView);
        // The tap only records the started intent. The details screen is built from it by hand.
        Intent intent = shadowOf(leader).getNextStartedActivity();
        assertEquals(reportedId, intent.getStringExtra("eventId"));
        // The pending tab sends sourceType "0". The reporter's reopening later passes none and
        // shows no buttons, while the hand-up test passes "0" again and gets but1.
        assertEquals("0", intent.getStringExtra("sourceType"));
        ReportedDetailsActivity details = Robolectric.buildActivity(ReportedDetailsActivity.class, intent).setup().get();
        // but1 appears once the event has loaded with its actions, which marks the screen as
        // ready.
        waitFor(() -> details.findViewById(R.id.but1).getVisibility() == View.VISIBLE);
        return details;
    }

    private static void answer(ReportedDetailsActivity details, int button, String memo) {
        click(details.findViewById(button));
        waitFor(() -> dialogText("处理意见") != null);
        View submit = dialogText("提交");
        // The solution field is found through the submit button's parent, so this relies on both
        // sitting in one container of the dialog layout.
        EditText solution = ((View) submit.getParent()).findViewById(R.id.edit_solution);
        solution.setText(memo);
        click(submit);
    }

    @Test
    public void leaderFinishesAnEventAndTheReporterSeesIt() {
        ReportedDetailsActivity details = openFromUndoTab();
        assertEquals(View.VISIBLE, details.findViewById(R.id.but2).getVisibility());
        answer(details, R.id.but1, "已收缴套索");
        waitFor(() -> "处理完成！".equals(latestToast()));
        // The server has stored exactly one audit for this answer.
        assertEquals(1, PatrolServer.get().stored("eventAudits").size());
        // the screen closes itself after the toast; the leader's tabs reload
        waitFor(details::isFinishing);
        RecyclerView undo = list("undoReportEventFragment");
        // Pending drops from 4 to 3 and finished rises to 4 as the event moves over.
        waitFor(() -> rows(undo) == 3);
        RecyclerView finished = list("finishReportEventFragment");
        waitFor(() -> rows(finished) == 4);
        assertTrue(rowTexts(finished).contains("其他"));

        // Back as the reporter, to see the handled event from that side.
        signIn("2");
        Intent intent = new Intent().putExtra("eventId", reportedId);
        ReportedDetailsActivity mine = Robolectric.buildActivity(ReportedDetailsActivity.class, intent).setup().get();
        waitFor(() -> texts(mine).contains("张建国处理了此问题"));
        // A finished event shows the reporter neither the action button nor its bar.
        assertEquals(View.GONE, mine.findViewById(R.id.but1).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.layout_but).getVisibility());
    }

    @Test
    public void handingUpKeepsTheEventOpen() {
        ReportedDetailsActivity details = openFromUndoTab();
        // but2 hands the event up and is answered with a different toast than finishing.
        answer(details, R.id.but2, "需要森林公安协助");
        waitFor(() -> "上报成功！".equals(latestToast()));
        waitFor(details::isFinishing);

        Intent intent = new Intent().putExtra("eventId", reportedId).putExtra("sourceType", "0");
        ReportedDetailsActivity again = Robolectric.buildActivity(ReportedDetailsActivity.class, intent).setup().get();
        waitFor(() -> texts(again).contains("张建国提交了上级处理"));
        // still to be finished, but not handed up twice
        assertEquals(View.VISIBLE, again.findViewById(R.id.but1).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.but2).getVisibility());
    }

    @Test
    public void anEmptySolutionIsRefused() {
        ReportedDetailsActivity details = openFromUndoTab();
        click(details.findViewById(R.id.but1));
        waitFor(() -> dialogText("提交") != null);
        // Submits with the solution field left empty.
        click(dialogText("提交"));
        // The refusal is checked at once, without a wait, and no audit may be stored.
        assertEquals("请输入您的解决方案！", latestToast());
        assertEquals(0, PatrolServer.get().stored("eventAudits").size());
    }

    /** 上报记录 with its 7 rows and the filter drawer's 4 departments laid out. */
    private static ReportRecordActivity recordWithDrawer() {
        ReportRecordActivity record = Robolectric.buildActivity(ReportRecordActivity.class).setup().get();
        RecyclerView depts = record.findViewById(R.id.recycler_depart2);
        // Seven report rows must load before the drawer is used.
        waitFor(() -> rows(record.findViewById(R.id.recycler)) == 7);
        View root = record.getWindow().getDecorView();
        // Laid out before and after the departments arrive, so their rows are bound when tapped.
        layout(root);
        waitFor(() -> depts.getAdapter().getItemCount() == 4);
        layout(root);
        return record;
    }

    /** Taps the department in the drawer and waits until the person shows among its people. */
    private static void openDepartment(ReportRecordActivity record, String department, String person) {
        View root = record.getWindow().getDecorView();
        click(withText(record.findViewById(R.id.recycler_depart2), department));
        // Each check lays the screen out again, because the people list fills only after a
        // department is chosen and its rows need a layout pass.
        waitFor(() -> {
            layout(root);
            return withText(record.findViewById(R.id.recycler_people), person) != null;
        });
    }

    /** 上报记录 with the filter drawer: a department, one of its people, 确定. */
    @Test
    public void allReportsFilteredByPerson() {
        ReportRecordActivity record = recordWithDrawer();
        RecyclerView list = record.findViewById(R.id.recycler);
        openDepartment(record, "博爱管理站", "王巡山");
        click(withText(record.findViewById(R.id.recycler_people), "王巡山"));
        // tv_sure2 applies the person filter. Three rows remain, all from the chosen person.
        click(record.findViewById(R.id.tv_sure2));
        waitFor(() -> rows(list) == 3);
        List<String> rows = rowTexts(list);
        assertTrue(rows.toString(), rows.contains("王巡山"));
        assertFalse(rows.toString(), rows.contains("李护林"));
    }

    /** A person checked in one department is no longer picked once the leader opens another one. */
    @Test
    public void anotherDepartmentDropsThePersonPickedBefore() {
        ReportRecordActivity record = recordWithDrawer();
        openDepartment(record, "修武管理站", "李护林");
        click(withText(record.findViewById(R.id.recycler_people), "李护林"));
        openDepartment(record, "博爱管理站", "王巡山");
        // Kept so the test can show that confirming opens no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        click(record.findViewById(R.id.tv_sure2));
        // Idles once so the toast is posted before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("请选择人员", latestToast());
        // The same dialog and still seven rows show that the filter was not applied.
        assertTrue(ShadowDialog.getLatestDialog() == before);
        assertEquals(7, rows(record.findViewById(R.id.recycler)));
    }
}
