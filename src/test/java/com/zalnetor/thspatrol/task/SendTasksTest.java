/*
 * Robolectric tests of task assignment, with the in-process PatrolServer as the backend. The
 * station head (user 4) sends TASK to 李护林 (user 2), either through the screens or by posting
 * straight to assignment/save. The sender's lists, the receiver's lists and the supervision screen
 * are then checked against the server's "assignments" records. Each screen is built from the
 * intent the app last started and laid out at once, so views can be found by their text. Results
 * between screens are handed back by hand with receiveResult, and private fragments are reached by
 * field name through reflection.
 */
package com.zalnetor.thspatrol.task;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.loginToMain;
import static com.zalnetor.thspatrol.main.MainTestSupport.startedFromApp;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.post;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.signIn;
import static com.zalnetor.thspatrol.report.ReportTestSupport.layout;
import static com.zalnetor.thspatrol.report.ReportTestSupport.rowTexts;
import static com.zalnetor.thspatrol.report.ReportTestSupport.text;
import static com.zalnetor.thspatrol.report.ReportTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalnetor.server.PatrolServer;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.JobSupervisionActivity;
import com.zalnetor.thspatrol.activity.MainActivity;
import com.zalnetor.thspatrol.activity.SelectPeopleActivity;
import com.zalnetor.thspatrol.activity.SendTaskActivity;
import com.zalnetor.thspatrol.activity.SendTaskAddActivity;
import com.zalnetor.thspatrol.activity.SendTaskDetailsActivity;
import com.zalnetor.thspatrol.activity.TaskDetails1Activity;
import com.zalnetor.thspatrol.activity.TaskDetails2Activity;
import com.zalnetor.thspatrol.activity.TaskListActivity;
import com.zalnetor.thspatrol.activity.TaskListActivity2;
import com.zalnetor.thspatrol.fragment.JobTodatyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** 任务派发: sending a task to people, the sender's and the receiver's lists, and supervision. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SendTasksTest {

    /**
     * The task name doubles as the text the tests search rows for.
     */
    private static final String TASK = "巡查南坡界碑";

    @Before
    public void setUp() {
        freshStart();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Laying out the decor view at once lets withText and rowTexts find views that exist only
        // after layout.
        layout(activity.getWindow().getDecorView());
        return activity;
    }

    /** The station head sends TASK to 李护林 as SendTaskAddActivity does. */
    private static String sendToRanger() {
        // finishTime is far ahead and a single person is assigned; the reply must carry code 0 and
        // the new assignmentId.
        String json = "{\"senderName\":\"陈立新\",\"userId\":\"4\",\"name\":\"" + TASK + "\",\"finishTime\":\"2099-12-31 23:59:59\","
                + "\"memo\":\"核对界碑编号并拍照\",\"assignmentUserEntityList\":[{\"name\":\"李护林\",\"userId\":2,\"mobile\":\"13800000002\"}]}";
        // signIn("4") yields the token post sends, so the request runs as the station head.
        JsonObject reply = post("assignment/save", json, signIn("4"));
        assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
        return reply.get("assignmentId").getAsString();
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recycler);
    }

    /** A child page of a tab fragment, by its field name. */
    private static RecyclerView page(Fragment parent, String field) {
        // The explicit type argument lets getField return the private fragment field as a
        // Fragment.
        return list(ReflectionHelpers.<Fragment>getField(parent, field));
    }

    private static View row(RecyclerView list, String text) {
        // The texts are read first, and on a miss the assertion message lists them.
        rowTexts(list);
        View found = withText(list, text);
        assertNotNull(text + " not in " + rowTexts(list), found);
        return found;
    }

    private static void clickRow(RecyclerView list, String text) {
        View view = row(list, text);
        // Climbs to the list's direct child so the click lands on the row and not on an inner
        // TextView.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        click(view);
    }

    private static void clickInDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(withText(dialog.getWindow().getDecorView(), label));
    }

    /** Opens SelectPeopleActivity from the add screen, picks 修武管理站's 李护林 and hands the result back. */
    private static void choosePeople(SendTaskAddActivity add) {
        click(add.findViewById(R.id.layout_people));
        Intent request = startedFromApp(SelectPeopleActivity.class);
        SelectPeopleActivity select = open(SelectPeopleActivity.class, request);
        ExpandableListView departments = select.findViewById(R.id.listView);
        waitFor(() -> departments.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = departments.getExpandableListAdapter();
        assertEquals(4, adapter.getGroupCount());
        assertEquals("修武管理站", text(adapter.getGroupView(1, false, null, departments), R.id.tv_dept_name));
        // Group 1 is 修武管理站; the item click expands it, and its two people load asynchronously.
        departments.performItemClick(adapter.getGroupView(1, false, null, departments), 1, adapter.getGroupId(1));
        waitFor(() -> adapter.getChildrenCount(1) == 2 && departments.isGroupExpanded(1));
        // Child 0 is 李护林's row, and clicking it ticks his checkbox before 确定.
        View ranger = adapter.getChildView(1, 0, false, null, departments);
        assertEquals("李护林", ((CheckBox) ranger.findViewById(R.id.checkbox)).getText().toString());
        click(ranger);
        click(select.findViewById(R.id.but_sure));
        assertTrue(select.isFinishing());
        // The picker's code and data are delivered to the add screen as its onActivityResult for
        // the same request.
        shadowOf(add).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** The station head sends a task from 任务派发 to a person chosen by department; the server keeps it. */
    @Test
    public void stationHeadSendsATaskToAChosenPerson() {
        MainActivity main = loginToMain("13800000004", "station123");
        GridView menu = main.getIndexFragment().getView().findViewById(R.id.grid_view);
        // Grid position 7 on the station head's home is 任务派发.
        click(menu.getAdapter().getView(7, null, menu).findViewById(R.id.layout));
        SendTaskActivity send = open(SendTaskActivity.class, startedFromApp(SendTaskActivity.class));
        // The title bar's right text opens the add screen.
        click(send.findViewById(R.id.tv_right_text));
        Intent addRequest = startedFromApp(SendTaskAddActivity.class);
        SendTaskAddActivity add = open(SendTaskAddActivity.class, addRequest);

        ((EditText) add.findViewById(R.id.edit_task_name)).setText(TASK);
        ((EditText) add.findViewById(R.id.edit_task)).setText("核对界碑编号并拍照");
        click(add.findViewById(R.id.layout_time));
        // Accepts the date the picker opens on; the screen appends 23:59:59.
        clickInDialog("确定");
        assertTrue(text(add.getWindow().getDecorView(), R.id.tv_time).endsWith(" 23:59:59"));
        choosePeople(add);
        assertEquals("已选择李护林", text(add.getWindow().getDecorView(), R.id.tv_select_people));
        assertEquals("共1人", text(add.getWindow().getDecorView(), R.id.tv_select_num));

        click(add.findViewById(R.id.submit));
        waitFor(() -> "下发成功！".equals(latestToast()));
        List<JsonObject> stored = PatrolServer.get().stored("assignments");
        assertEquals(1, stored.size());
        assertEquals(TASK, stored.get(0).get("name").getAsString());
        assertEquals("4", stored.get(0).get("userId").getAsString());
        // The server keeps receivers as userId strings with status 0, meaning not yet finished.
        assertEquals("[{\"userId\":\"2\",\"status\":0}]", stored.get(0).get("users").toString());
        // The screen closes itself with 200; 进行中 reloads with the new task.
        waitFor(add::isFinishing);
        // The result is delivered by hand because the two activities were built separately; 200 is
        // the code the add screen closes with, and it carries no data.
        shadowOf(send).receiveResult(addRequest, 200, null);
        RecyclerView undone = list(ReflectionHelpers.getField(send, "unfinishedFragment"));
        waitFor(() -> rowTexts(undone).contains(TASK));
    }

    /** The sender sees the task in 进行中, opens its details, closes it; it moves to 已完成. */
    @Test
    public void senderSeesTheTaskInHisListsAndItsDetails() {
        String id = sendToRanger();
        // sendToRanger has signed in user 4, so this screen lists the station head's tasks.
        SendTaskActivity send = open(SendTaskActivity.class, new Intent(RuntimeEnvironment.getApplication(), SendTaskActivity.class));
        RecyclerView undone = list(ReflectionHelpers.getField(send, "unfinishedFragment"));
        waitFor(() -> rowTexts(undone).contains(TASK));
        clickRow(undone, TASK);
        Intent intent = startedFromApp(SendTaskDetailsActivity.class);
        assertEquals(id, intent.getStringExtra("taskId"));
        SendTaskDetailsActivity details = open(SendTaskDetailsActivity.class, intent);
        View root = details.getWindow().getDecorView();
        waitFor(() -> TASK.equals(text(root, R.id.tv_task_name)));
        assertEquals("李护林", text(root, R.id.tv_name));
        assertEquals("核对界碑编号并拍照", text(root, R.id.tv_details_info));
        assertEquals("2099-12-31 23:59:59", text(root, R.id.tv_time));
        // layout_finish stays hidden while the task is open.
        assertEquals(View.GONE, root.findViewById(R.id.layout_finish).getVisibility());

        click(details.findViewById(R.id.complete));
        waitFor(() -> "任务完成！".equals(latestToast()));
        waitFor(details::isFinishing);

        // 我下发的 in the task lists: no longer 进行中, now 已完成.
        TaskListActivity2 tasks = open(TaskListActivity2.class, new Intent(RuntimeEnvironment.getApplication(), TaskListActivity2.class));
        // the station head's menu gives the right to send, so the 我下发的 tab shows
        waitFor(() -> tasks.findViewById(R.id.radio_group).getVisibility() == View.VISIBLE);
        // rb_but2 switches to the 我下发的 tab.
        click(tasks.findViewById(R.id.rb_but2));
        Fragment sent = ReflectionHelpers.getField(tasks, "sendTaskFragment");
        RecyclerView sentDone = page(sent, "sendFinishFragment");
        waitFor(() -> rowTexts(sentDone).contains(TASK));
        // After completion the task appears only in the finished page.
        assertFalse(rowTexts(page(sent, "sendUndoTaskFragment")).contains(TASK));
    }

    /** The ranger finds the task among his to-dos, finishes it, and it moves to 已完成. */
    @Test
    public void receiverFinishesTheTask() {
        String id = sendToRanger();
        // The ranger logs in after the task exists, so his to-do list loads it.
        MainActivity main = loginToMain("13800000002", "ranger123");
        click(main.getIndexFragment().getView().findViewById(R.id.layout_task));
        TaskListActivity2 tasks = open(TaskListActivity2.class, startedFromApp(TaskListActivity2.class));
        Fragment received = ReflectionHelpers.getField(tasks, "receiveTaskFragment");
        RecyclerView undone = page(received, "receiveUndoTaskFragment");
        waitFor(() -> rowTexts(undone).contains(TASK));
        clickRow(undone, TASK);
        Intent request = startedFromApp(TaskDetails2Activity.class);
        assertEquals(id, request.getStringExtra("taskId"));
        TaskDetails2Activity details = open(TaskDetails2Activity.class, request);
        // layout_bottom shows once the details have loaded, so the title is read after it.
        waitFor(() -> details.findViewById(R.id.layout_bottom).getVisibility() == View.VISIBLE);
        assertEquals(TASK, text(details.getWindow().getDecorView(), R.id.tv_title));

        click(details.findViewById(R.id.button));
        waitFor(() -> "任务完成！".equals(latestToast()));
        assertTrue(details.isFinishing());
        // The result code is passed back with no data so that the list screen reloads.
        shadowOf(tasks).receiveResult(request, shadowOf(details).getResultCode(), null);
        RecyclerView finished = page(received, "receiveFinishFragment");
        waitFor(() -> rowTexts(finished).contains(TASK));
        // The to-do page must also drop the row, not just the finished page gain it.
        waitFor(() -> !rowTexts(undone).contains(TASK));
    }

    /** 任务单's 督办 lists the open tasks the station head sent, today's among them; a row opens the task's details. */
    @Test
    public void supervisionListsOpenTheTaskDetails() {
        String id = sendToRanger();
        MainActivity main = loginToMain("13800000004", "station123");
        GridView menu = main.getIndexFragment().getView().findViewById(R.id.grid_view);
        // Grid position 2 on the station head's home is 任务单; its right text opens 督办.
        click(menu.getAdapter().getView(2, null, menu).findViewById(R.id.layout));
        TaskListActivity tasks = open(TaskListActivity.class, startedFromApp(TaskListActivity.class));
        click(tasks.findViewById(R.id.tv_right_text));
        JobSupervisionActivity supervision = open(JobSupervisionActivity.class, startedFromApp(JobSupervisionActivity.class));
        // The today list is the JobTodatyFragment among the supervision screen's fragments.
        RecyclerView today = list(supervision.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof JobTodatyFragment).findFirst().get());
        waitFor(() -> rowTexts(today).contains(TASK));
        clickRow(today, TASK);
        Intent intent = startedFromApp(TaskDetails1Activity.class);
        assertEquals(id, intent.getStringExtra("taskId"));
        TaskDetails1Activity details = open(TaskDetails1Activity.class, intent);
        View root = details.getWindow().getDecorView();
        waitFor(() -> TASK.equals(text(root, R.id.tv_title)));
        assertEquals("李护林", text(root, R.id.tv_people));
    }

    /** The add screen asks for each field in turn and the people picker for a person; nothing is sent. */
    @Test
    public void addScreenAsksForEveryField() {
        signIn("4");
        // Built with an empty intent after signing in user 4.
        SendTaskAddActivity add = open(SendTaskAddActivity.class, new Intent());
        // Each submit shows the first missing field in the order name, deadline, content, people.
        click(add.findViewById(R.id.submit));
        assertEquals("请填写任务名字！", latestToast());
        ((EditText) add.findViewById(R.id.edit_task_name)).setText(TASK);
        click(add.findViewById(R.id.submit));
        assertEquals("请选择截止时间！", latestToast());
        click(add.findViewById(R.id.layout_time));
        clickInDialog("确定");
        click(add.findViewById(R.id.submit));
        assertEquals("请填写任务内容！", latestToast());
        ((EditText) add.findViewById(R.id.edit_task)).setText("核对界碑编号");
        click(add.findViewById(R.id.submit));
        assertEquals("请选择任务接收人员！", latestToast());

        click(add.findViewById(R.id.layout_people));
        SelectPeopleActivity select = open(SelectPeopleActivity.class, startedFromApp(SelectPeopleActivity.class));
        // 确定 with nobody ticked is refused and the picker stays open.
        click(select.findViewById(R.id.but_sure));
        assertEquals("请选择人员！", latestToast());
        assertFalse(select.isFinishing());
        assertEquals(0, PatrolServer.get().stored("assignments").size());
    }

    /** The server refuses a task without people or from someone without the task menu, and a finish by a stranger. */
    @Test
    public void serverRefusesTasksWithoutPeopleOrRight() {
        String noPeople = "{\"name\":\"" + TASK + "\",\"finishTime\":\"2099-12-31 23:59:59\",\"memo\":\"核对\",\"assignmentUserEntityList\":[]}";
        // User 4 may send but must give people; user 2 is refused for lacking the right, whatever
        // the body holds.
        assertEquals("请选择任务接收人员", post("assignment/save", noPeople, signIn("4")).get("msg").getAsString());
        assertEquals("您没有下发任务的权限", post("assignment/save", noPeople, signIn("2")).get("msg").getAsString());
        String id = sendToRanger();
        // User 3 is not among the receivers, so finishing is refused with code 500.
        JsonObject stranger = post("assignment/finish/" + id, "{\"id\":\"" + id + "\"}", signIn("3"));
        assertEquals(500, stranger.get("code").getAsInt());
        assertEquals("您不是该任务的接收人员", stranger.get("msg").getAsString());
        // Only the task from sendToRanger is stored.
        assertEquals(1, PatrolServer.get().stored("assignments").size());
    }
}
