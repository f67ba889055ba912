/*
 * Walks the office approval flow end to end: applying, approving, rejecting and the checks that
 * refuse a request, switching between seeded accounts inside one test. Helpers reach the approval
 * screen through the Mine page's shortcut list, pick each tab's list by its place among the
 * ApproveFragment instances, and drive the type picker and photo grid by calling their private
 * members through reflection. Results are checked both on screen, through row and view texts, and
 * in the server store's office-audits seed array, where the tests read step 0's status as "0"
 * while pending, "1" after agreeing and "2" after rejecting.
 */
package com.zalnetor.thspatrol.office;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.loginToMain;
import static com.zalnetor.thspatrol.main.MainTestSupport.next;
import static com.zalnetor.thspatrol.main.MainTestSupport.rows;
import static com.zalnetor.thspatrol.office.OfficeTestSupport.dialogText;
import static com.zalnetor.thspatrol.office.OfficeTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalnetor.server.PatrolServer;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.ApproveActivity;
import com.zalnetor.thspatrol.activity.ApproveApplyActivity;
import com.zalnetor.thspatrol.activity.ApproveDetailsActivity;
import com.zalnetor.thspatrol.activity.MainActivity;
import com.zalnetor.thspatrol.fragment.ApproveFragment;
import com.zalnetor.thspatrol.fragment.MineFragment;
import com.zalnetor.uploadevent.view.ReportPictureVideo2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ApprovalsTest {

    /**
     * Only freshStart here: each test logs in itself, because one test switches between two
     * accounts.
     */
    @Before
    public void setUp() {
        freshStart();
    }

    /** Picks a row of the approval-type picker and confirms it. */
    private static void pickType(ApproveApplyActivity apply, int index) {
        // The picker is read from pvOptions only after this tap, which is expected to set it up.
        click(apply.findViewById(R.id.layout_type));
        Object picker = ReflectionHelpers.getField(apply, "pvOptions");
        // The picker's wheel is a NumberPicker; setting its value selects a row by index, so index
        // 2 gives 经费报销 in the apply test.
        android.widget.NumberPicker wheel = ReflectionHelpers.getField(picker, "wheel");
        wheel.setValue(index);
        // returnData is called before dismiss, so the chosen row reaches the form while the picker
        // is still open.
        ReflectionHelpers.callInstanceMethod(picker, "returnData");
        ReflectionHelpers.callInstanceMethod(picker, "dismiss");
    }

    /** Hands a picked photo to the picture grid, as the picture selector does (the device's part). */
    private static void pickPhoto(ReportPictureVideo2 grid) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "invoice.png");
        // The source image path is relative, so it resolves against the working directory of the
        // test run, which must contain stubs/server/data.
        Files.write(photo.toPath(), Files.readAllBytes(new File("stubs/server/data/office-audit-202.png").toPath()));
        // The nested callback class is found by its binary name with $, tying the test to that
        // class name inside ReportPictureVideo2.
        Class<?> type = Class.forName(ReportPictureVideo2.class.getName() + "$MyResultCallback");
        // The constructor that takes a ReportPictureVideo2 is used, and newInstance(grid) binds
        // the callback to this very grid.
        Constructor<?> c = type.getDeclaredConstructor(ReportPictureVideo2.class);
        c.setAccessible(true);
        Object callback = c.newInstance(grid);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(photo.getAbsolutePath(), "image/png"));
        java.lang.reflect.Method onResult = type.getMethod("onResult", ArrayList.class);
        onResult.setAccessible(true);
        // onResult is invoked with a one-item list, so the grid receives the photo the way a
        // picker result would deliver it.
        onResult.invoke(callback, picked);
    }

    /** Logs in and opens 审批 from the Mine page's shortcuts. */
    private static ApproveActivity approvals(String account, String password) {
        MainActivity main = loginToMain(account, password);
        // get() throws if no MineFragment is among the main screen's fragments; its recycler holds
        // the shortcuts.
        RecyclerView shortcuts = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView().findViewById(R.id.recycler);
        // The seventh shortcut row is expected to open 审批.
        click(row(shortcuts, 6));
        return next(main, ApproveActivity.class);
    }

    /** The list of a tab of 审批: 0 待我审批, 1 我已审批, 2 我的申请, 3 已办结. */
    private static RecyclerView tab(ApproveActivity approvals, int index) {
        // skip(index) counts ApproveFragment instances in the order the fragment manager lists
        // them, so tab numbers only hold while that order matches the tabs.
        return approvals.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ApproveFragment)
                .skip(index).findFirst().get().getView().findViewById(R.id.recycler);
    }

    /** The rows of a tab that show an application: until the list has loaded, its one row is the empty view's 暂无数据. */
    private static List<String> applications(RecyclerView list) {
        List<String> rows = rows(list);
        // Dropping every row not starting with 审批类型 removes the empty view's 暂无数据, so an unloaded
        // list counts 0 instead of 1.
        rows.removeIf(row -> !row.startsWith("审批类型"));
        return rows;
    }

    /** The title bar's 申请. */
    private static ApproveApplyActivity apply(ApproveActivity approvals) {
        click(approvals.findViewById(R.id.tv_right_text));
        return next(approvals, ApproveApplyActivity.class);
    }

    private static JsonObject task(String taskId) {
        // Linear search of the seeded audits by taskId; null when none matches, and callers use
        // the result without checking.
        for (JsonElement e : PatrolServer.get().store().seedArray("office-audits")) {
            if (taskId.equals(e.getAsJsonObject().get("taskId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A ranger applies; the leader finds it among those to approve, agrees, and the ranger's list shows it done. */
    @Test
    public void applyApproveAndSeeProgress() throws Exception {
        ApproveActivity mine = approvals("13800000002", "ranger123");
        ApproveApplyActivity apply = apply(mine);
        // Types come from the server, so the picker has rows to select only once typeList is
        // filled.
        waitFor(() -> !((List<?>) ReflectionHelpers.getField(apply, "typeList")).isEmpty());
        pickType(apply, 2);
        assertEquals("经费报销", text(apply, R.id.tv_type));
        ((EditText) apply.findViewById(R.id.edit_describe)).setText("报销六月巡护用车油费120元。");
        ReportPictureVideo2 grid = apply.findViewById(R.id.report_picture_video);
        pickPhoto(grid);
        // The photo counts as attached once the grid lists one url.
        waitFor(() -> grid.getPicVideoUrl().size() == 1);
        click(apply.findViewById(R.id.submit));
        waitFor(() -> "申请成功！".equals(latestToast()));
        // 我的申请 reloads with it
        waitFor(() -> rows(tab(mine, 2)).size() == 2);
        // The loop keeps the last audit whose memo starts with 报销六月, the one just submitted;
        // applied stays null if it never reached the store.
        JsonObject applied = null;
        for (JsonElement e : PatrolServer.get().store().seedArray("office-audits")) {
            if (e.getAsJsonObject().get("memo").getAsString().startsWith("报销六月")) {
                applied = e.getAsJsonObject();
            }
        }
        String taskId = applied.get("taskId").getAsString();
        assertEquals(3, applied.get("auditId").getAsInt());
        // The stored url must point under /files/, not at the photo's cache path on the device.
        assertTrue(applied.getAsJsonArray("urls").get(0).getAsString().contains("/files/"));

        // The leader's 待我审批.
        ApproveActivity leader = approvals("13800000001", "leader123");
        // This list is kept and reused after approving, so the later wait sees the same list
        // reload.
        RecyclerView todo = tab(leader, 0);
        waitFor(() -> rows(todo).size() == 2);
        // Only the prefix up to the applicant is compared, because the row's text continues past
        // it.
        assertEquals("审批类型：经费报销 | 申请人：李护林", rows(todo).get(0).substring(0, "审批类型：经费报销 | 申请人：李护林".length()));

        click(row(todo, 0));
        ApproveDetailsActivity details = next(leader, ApproveDetailsActivity.class);
        waitFor(() -> text(details, R.id.tv_type).length() > 0);
        assertEquals("审批类型：经费报销", text(details, R.id.tv_type));
        assertEquals("审批中", text(details, R.id.tv_status));
        assertEquals("报销六月巡护用车油费120元。", text(details, R.id.tv_content));
        assertEquals(View.VISIBLE, details.findViewById(R.id.layout_picture).getVisibility());
        assertEquals(1, rows((RecyclerView) details.findViewById(R.id.recycler_picture)).size());
        // Progress has two rows: the applicant's start of the request, then the approver still
        // pending.
        List<String> progress = rows((RecyclerView) details.findViewById(R.id.recycler_progress));
        assertEquals(2, progress.size());
        assertTrue(progress.get(0), progress.get(0).startsWith("李 | 李护林 | "));
        assertTrue(progress.get(0), progress.get(0).endsWith("发起审批"));
        assertEquals("张 | 张建国 | 待审批", progress.get(1));
        // The buttons show only when the signed-in user may approve this application.
        assertEquals(View.VISIBLE, details.findViewById(R.id.layout_but).getVisibility());

        ((EditText) details.findViewById(R.id.edit_describe)).setText("同意报销。");
        click(details.findViewById(R.id.but1));
        // Agreeing takes a confirmation: the request is sent only after 确定 in the dialog.
        click(dialogText("确定"));
        waitFor(() -> "已通过".equals(text(details, R.id.tv_status)));
        assertEquals(View.GONE, details.findViewById(R.id.layout_but).getVisibility());
        progress = rows((RecyclerView) details.findViewById(R.id.recycler_progress));
        assertTrue(progress.get(1), progress.get(1).startsWith("张 | 张建国 | "));
        assertTrue(progress.get(1), progress.get(1).endsWith("同意审批 | 同意报销。"));
        // Step 0 of the stored audit turns to "1" once agreed.
        assertEquals("1", task(taskId).getAsJsonArray("steps").get(0).getAsJsonObject().get("status").getAsString());
        // 待我审批 reloads without it
        waitFor(() -> rows(todo).size() == 1);

        // The ranger's 已办结.
        RecyclerView done = tab(approvals("13800000002", "ranger123"), 3);
        // A fresh login as the applicant; 已办结 now holds the approved application next to what it
        // held before.
        waitFor(() -> rows(done).size() == 2);
        assertTrue(rows(done).get(0), rows(done).get(0).startsWith("审批类型：经费报销"));
    }

    /** The leader rejects; the progress ends with the rejection and its reason. */
    @Test
    public void rejectShowsReason() {
        ApproveActivity leader = approvals("13800000001", "leader123");
        // Using applications rather than rows means size 1 is a loaded audit, not the empty
        // placeholder.
        waitFor(() -> applications(tab(leader, 0)).size() == 1);
        click(row(tab(leader, 0), 0));
        ApproveDetailsActivity details = next(leader, ApproveDetailsActivity.class);
        waitFor(() -> details.findViewById(R.id.layout_but).getVisibility() == View.VISIBLE);
        ((EditText) details.findViewById(R.id.edit_describe)).setText("防火期人手紧张，暂不批准。");
        click(details.findViewById(R.id.but2));
        click(dialogText("确定"));
        waitFor(() -> "已拒绝".equals(text(details, R.id.tv_status)));
        List<String> progress = rows((RecyclerView) details.findViewById(R.id.recycler_progress));
        assertTrue(progress.get(1), progress.get(1).endsWith("拒绝审批 | 防火期人手紧张，暂不批准。"));
        // The seeded audit 201 gets step 0 status "2" after the rejection.
        assertEquals("2", task("201").getAsJsonArray("steps").get(0).getAsJsonObject().get("status").getAsString());
    }

    /** The applicant sees the progress but cannot approve his own application. */
    @Test
    public void applicantCannotApprove() {
        ApproveActivity mine = approvals("13800000002", "ranger123");
        waitFor(() -> applications(tab(mine, 2)).size() == 1);
        click(row(tab(mine, 2), 0));
        ApproveDetailsActivity details = next(mine, ApproveDetailsActivity.class);
        waitFor(() -> "审批中".equals(text(details, R.id.tv_status)));
        assertEquals(View.GONE, details.findViewById(R.id.layout_but).getVisibility());
        // Even when sent, the server turns it down.
        ReflectionHelpers.callInstanceMethod(details, "auditSave", ReflectionHelpers.ClassParameter.from(int.class, 1));
        waitFor(() -> "该申请当前不需要您审批".equals(latestToast()));
        assertEquals("0", task("201").getAsJsonArray("steps").get(0).getAsJsonObject().get("status").getAsString());
    }

    /** The form asks for the type and the content before sending. */
    @Test
    public void applyNeedsTypeAndContent() {
        ApproveApplyActivity apply = apply(approvals("13800000002", "ranger123"));
        click(apply.findViewById(R.id.submit));
        // The check happens on the tap itself, so the toast is read without waiting.
        assertEquals("请选择审批类型~", latestToast());
        waitFor(() -> !((List<?>) ReflectionHelpers.getField(apply, "typeList")).isEmpty());
        pickType(apply, 0);
        click(apply.findViewById(R.id.submit));
        assertEquals("请填写申请内容~", latestToast());
        assertFalse(apply.isFinishing());
        // Still the three seeded audits: neither refused tap sent anything to the server.
        assertEquals(3, PatrolServer.get().store().seedArray("office-audits").size());
    }
}
