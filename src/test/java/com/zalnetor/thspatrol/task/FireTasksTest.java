/*
 * Robolectric UI tests that walk the fire-warning screens against the in-process PatrolServer and
 * then check both what the screens show and what the server's store holds. Each test starts from
 * freshStart and either logs in through the home page or signs in a user id directly. Each next
 * screen is built from the intent the previous one started, and open first checks that the intent
 * targets the expected class. The helpers chain in order: notices opens the leader's list, list
 * and clickRow pick a tab's row, pendingFireDetails opens fire 301, withDicts waits for the
 * pickers' data, and choose and haveFire fill the form. The looper is paused, so every
 * asynchronous reply is awaited with waitFor instead of being read at once.
 */
package com.zalnetor.thspatrol.task;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.typeAtCursor;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.AppTestSupport.wheel;
import static com.zalnetor.thspatrol.main.MainTestSupport.loginToMain;
import static com.zalnetor.thspatrol.main.MainTestSupport.next;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.findText;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.rowTexts;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.rows;
import static com.zalnetor.thspatrol.report.ReportTestSupport.layout;
import static com.zalnetor.thspatrol.report.ReportTestSupport.pick;
import static com.zalnetor.thspatrol.report.ReportTestSupport.picture;
import static com.zalnetor.thspatrol.report.ReportTestSupport.post;
import static com.zalnetor.thspatrol.report.ReportTestSupport.signIn;
import static com.zalnetor.thspatrol.report.ReportTestSupport.text;
import static com.zalnetor.thspatrol.report.ReportTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalnetor.server.PatrolServer;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.FireTaskActivity;
import com.zalnetor.thspatrol.activity.FireTaskDetailsActivity;
import com.zalnetor.thspatrol.activity.FireNoticeActivity;
import com.zalnetor.thspatrol.activity.FireTaskSureActivity;
import com.zalnetor.thspatrol.activity.IndexFireDetails1Activity;
import com.zalnetor.thspatrol.activity.IndexFireDetails2Activity;
import com.zalnetor.thspatrol.activity.IndexFireSendActivity;
import com.zalnetor.thspatrol.activity.IndexFireSureActivity;
import com.zalnetor.thspatrol.activity.MainActivity;
import com.zalnetor.thspatrol.activity.SelectPeopleActivity;
import com.zalnetor.thspatrol.activity.TaskListActivity2;
import com.zalnetor.thspatrol.fragment.FireNoticeFragment;
import com.zalnetor.thspatrol.fragment.ReceiveFinishFragment;
import com.zalnetor.thspatrol.fragment.ReceiveTaskFragment;
import com.zalnetor.thspatrol.fragment.ReceiveUndoTaskFragment;
import com.zalnetor.thspatrol.main.MainTestSupport;
import com.zalnetor.thspatrol.utils.MyConstant;
import com.zalnetor.uploadevent.view.ReportPictureVideo2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** 火情: possible fires (confirm, send as a task, delete, finish) and the fire task a ranger handles. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FireTasksTest {

    @Before
    public void setUp() {
        // Every test below counts rows and reads fires 301–303 and tasks 401 and 402 from the
        // store, so each depends on the state this call leaves before it runs.
        freshStart();
    }

    private static JsonObject fire(String id) {
        // Looks up the record in the "tasks-fires" collection whose id field matches;
        // noFireIsDeletedFromTheList relies on the result being null once the fire is gone.
        return PatrolServer.get().store().find("tasks-fires", "id", id);
    }

    private static JsonObject fireTask(String id) {
        // Same lookup in "tasks-fire-tasks"; the tests read status as an int there, 0 while the
        // task is open and 1 once it is confirmed.
        return PatrolServer.get().store().find("tasks-fire-tasks", "id", id);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A screen that started some other activity fails here instead of being built with the
        // wrong intent; the intent must be explicit, because getComponent() is dereferenced.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so its views exist and its
        // first requests are queued on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A fire task's screen with the extras the task lists give it (ReceiveUndoTaskFragment, ReceiveFinishFragment). */
    private static <T extends Activity> T openTask(Class<T> type, String taskId) {
        // These are the two extras the task lists put on the intent, so the task screen is opened
        // exactly as a list row would open it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("taskId", taskId).putExtra("taskType", "火情");
        return open(type, intent);
    }

    /** The leader logs in and opens 火情预警 from his home page's grid. */
    private static FireNoticeActivity notices() {
        MainActivity main = loginToMain("13800000001", "leader123");
        GridView menu = main.getIndexFragment().getView().findViewById(R.id.grid_view);
        // getView(4, null, menu) builds a fresh view for grid position 4, 火情预警 on the leader's
        // home, and clicking its layout child fires the listener the adapter attached to it.
        click(menu.getAdapter().getView(4, null, menu).findViewById(R.id.layout));
        return next(main, FireNoticeActivity.class);
    }

    /** The list of one status's tab (0 待确认, 1 处理中, 2 已处理), once it shows the expected rows. */
    private static RecyclerView list(FireNoticeActivity host, int status, int expectedRows) {
        // skip(status) takes the status-th FireNoticeFragment, so this relies on the manager
        // holding the three tabs in the order 0, 1, 2.
        RecyclerView list = host.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FireNoticeFragment)
                .skip(status).findFirst().get().getView().findViewById(R.id.recycler);
        // Rows arrive only after the server reply is handled on the paused looper, so the list is
        // returned only once it shows the expected count.
        waitFor(() -> rows(list) == expectedRows);
        return list;
    }

    private static void clickRow(RecyclerView list, int position) {
        // The texts are discarded; the call comes first because findViewHolderForAdapterPosition
        // returns null for a position that has no bound holder yet.
        rowTexts(list);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The pending fire 301 (the newest row) opened from the list, as the leader. */
    private static IndexFireDetails1Activity pendingFireDetails(FireNoticeActivity host) {
        // The pending tab must hold two rows, with 301 as the newest at position 0.
        RecyclerView pending = list(host, 0, 2);
        assertTrue(rowTexts(pending).contains("修武县云台山北坡"));
        clickRow(pending, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals("301", intent.getStringExtra("fireId"));
        assertEquals("113.4312", intent.getStringExtra("lng"));
        IndexFireDetails1Activity details = open(IndexFireDetails1Activity.class, intent);
        // The details load asynchronously, so the address is awaited before the type is read.
        waitFor(() -> "修武县云台山北坡".equals(text(details.getWindow().getDecorView(), R.id.tv_fire_address)));
        assertEquals("视频监控预警", text(details.getWindow().getDecorView(), R.id.tv_type));
        return details;
    }

    /** The confirm screen with its four dictionaries loaded. */
    private static <T extends Activity> T withDicts(T screen) {
        waitFor(() -> {
            for (String list : new String[]{"fireLevelList", "fireTypeList", "fireStatusList", "resourceTypeList"}) {
                // The lists are read by field name through reflection, so renaming any of the four
                // fields breaks this wait; each is expected to be a List.
                if (((List<?>) ReflectionHelpers.getField(screen, list)).isEmpty()) {
                    return false;
                }
            }
            return true;
        });
        return screen;
    }

    /** Opens a picker by its row, turns the wheel to the given item and confirms (确定). */
    private static void choose(Activity screen, int rowId, int item) {
        click(screen.findViewById(rowId));
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The picker is taken to be the view most recently added to the content view, that is, its
        // last child.
        View picker = content.getChildAt(content.getChildCount() - 1);
        wheel(picker).setValue(item);
        click(findText(picker, "确定"));
    }

    /** The row of the list that shows this text. */
    private static View row(ViewGroup list, String text) {
        View view = findText(list, text);
        // Climbs from the matched TextView to the list's direct child so that the click lands on
        // the row itself; a text not present makes findText return null and this loop throw.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** 有火情 with the given level and the first fire type, status and resource type. */
    private static void haveFire(Activity screen, int level) {
        // Item 0 of the station picker is 有火情 and unlocks the other four pickers. In
        // pendingFireIsConfirmedFromItsDetails, level 1 is stored as 较大火灾 and item 0 of type,
        // status and resource as 地表火, 明火 and 林地.
        choose(screen, R.id.layout_fire_station, 0);
        choose(screen, R.id.layout_fire_level, level);
        choose(screen, R.id.layout_fire_type, 0);
        choose(screen, R.id.layout_fire_status, 0);
        choose(screen, R.id.layout_resource_type, 0);
    }

    @Test
    public void pendingFireIsConfirmedFromItsDetails() {
        FireNoticeActivity host = notices();
        IndexFireDetails1Activity details = pendingFireDetails(host);
        // but1 opens the confirm screen; its intent is then taken from the details' shadow.
        click(details.findViewById(R.id.but1));
        // withDicts waits until the four dictionaries are loaded, because choose can only turn the
        // wheels once their items exist.
        IndexFireSureActivity sure = withDicts(open(IndexFireSureActivity.class, shadowOf(details).getNextStartedActivity()));
        haveFire(sure, 1);
        ((EditText) sure.findViewById(R.id.edit_describe)).setText("北坡明火，已组织扑救");
        click(sure.findViewById(R.id.but_sure));
        waitFor(() -> "提交成功！".equals(latestToast()));
        // the timer closes both screens 1500 ms later
        waitFor(() -> sure.isFinishing() && details.isFinishing());

        // Confirming sets status to "1" and records the picked texts, the description, and the
        // logged-in leader's user id "1" as confirmUserId.
        JsonObject fire = fire("301");
        assertEquals("1", fire.get("status").getAsString());
        assertEquals("较大火灾", fire.get("gradeType").getAsString());
        assertEquals("地表火", fire.get("fireType").getAsString());
        assertEquals("明火", fire.get("fireStatus").getAsString());
        assertEquals("林地", fire.get("resourceType").getAsString());
        assertEquals("北坡明火，已组织扑救", fire.get("memo").getAsString());
        assertEquals("1", fire.get("confirmUserId").getAsString());
        // the lists reload: 301 has moved from 待确认 to 处理中
        list(host, 0, 1);
        assertTrue(rowTexts(list(host, 1, 2)).contains("修武县云台山北坡"));
    }

    @Test
    public void pendingFireIsSentAsFireTask() {
        IndexFireDetails1Activity details = pendingFireDetails(notices());
        // but2 opens the send screen instead of the confirm screen.
        click(details.findViewById(R.id.but2));
        IndexFireSendActivity send = open(IndexFireSendActivity.class, shadowOf(details).getNextStartedActivity());

        // the receiver: 修武管理站 / 李护林 on the people screen, handed back as its result
        click(send.findViewById(R.id.layout_people));
        Intent pickPeople = shadowOf(send).getNextStartedActivityForResult().intent;
        SelectPeopleActivity select = open(SelectPeopleActivity.class, pickPeople);
        ExpandableListView groups = select.findViewById(R.id.listView);
        // The people screen loads four departments asynchronously.
        waitFor(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 4);
        // Rows of an ExpandableListView exist only after layout, so layout comes before row()
        // searches them by text.
        layout(select.getWindow().getDecorView());
        View dept = row(groups, "修武管理站");
        // The group click expands 修武管理站; its people then load and are laid out inside the wait
        // below.
        groups.performItemClick(dept, groups.getPositionForView(dept), 0);
        waitFor(() -> {
            layout(select.getWindow().getDecorView());
            return findText(groups, "李护林") != null;
        });
        click(row(groups, "李护林"));
        click(select.findViewById(R.id.but_sure));
        assertTrue(select.isFinishing());
        shadowOf(send).receiveResult(pickPeople, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("李护林", text(send.getWindow().getDecorView(), R.id.tv_name));

        // the deadline: today, as the date picker opens on it
        click(send.findViewById(R.id.layout_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        // 确定 accepts the date the picker opens on, and the screen appends 23:59:59 to it.
        click(findText(picker.getWindow().getDecorView(), "确定"));
        String deadline = text(send.getWindow().getDecorView(), R.id.tv_time);
        assertTrue(deadline, deadline.endsWith(" 23:59:59"));

        click(send.findViewById(R.id.submit));
        waitFor(() -> "下发成功！".equals(latestToast()));
        waitFor(() -> send.isFinishing() && details.isFinishing());
        // Exactly one fire task is stored, for fire 301 with receiver 2 (李护林) and the deadline
        // shown on screen; the fire's status becomes "1".
        List<JsonObject> tasks = PatrolServer.get().stored("fireTasks");
        assertEquals(1, tasks.size());
        assertEquals("301", tasks.get(0).get("fireId").getAsString());
        assertEquals("2", tasks.get(0).get("receiverId").getAsString());
        assertEquals(deadline, tasks.get(0).get("finishTime").getAsString());
        assertEquals("1", fire("301").get("status").getAsString());
    }

    @Test
    public void noFireIsDeletedFromTheList() {
        FireNoticeActivity host = notices();
        IndexFireDetails1Activity details = pendingFireDetails(host);
        click(details.findViewById(R.id.but1));
        IndexFireSureActivity sure = open(IndexFireSureActivity.class, shadowOf(details).getNextStartedActivity());
        // Item 4 of the station picker hides 提交 (but_sure), so only the delete button is left to
        // act on.
        choose(sure, R.id.layout_fire_station, 4);
        assertEquals(View.GONE, sure.findViewById(R.id.but_sure).getVisibility());
        click(sure.findViewById(R.id.but_delete));
        waitFor(() -> sure.isFinishing() && details.isFinishing());
        // Deleting removes the record from the store altogether instead of changing its status.
        assertNull(fire("301"));
        // the list reloaded shows the other pending fire only
        assertTrue(rowTexts(list(host, 0, 1)).contains("博爱县青天河东岸"));
    }

    @Test
    public void fireBeingHandledIsFinishedFromItsDetails() {
        FireNoticeActivity host = notices();
        // The handling tab holds a single fire, 303, and its row opens the second details screen
        // with the title 处理中火情.
        clickRow(list(host, 1, 1), 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals("303", intent.getStringExtra("fireId"));
        assertEquals("处理中火情", intent.getStringExtra("title"));
        IndexFireDetails2Activity details = open(IndexFireDetails2Activity.class, intent);
        View root = details.getWindow().getDecorView();
        // but_sure becomes visible only after the details have loaded, so the texts are read after
        // this wait.
        waitFor(() -> details.findViewById(R.id.but_sure).getVisibility() == View.VISIBLE);
        assertEquals("修武县一斗水村南山", text(root, R.id.tv_fire_location));
        assertEquals("一般火灾", text(root, R.id.tv_fire_level));
        assertEquals("张建国", text(root, R.id.tv_confirm_person));

        click(details.findViewById(R.id.but_sure));
        waitFor(() -> "处理成功！".equals(latestToast()));
        waitFor(details::isFinishing);
        // Finishing moves 303 from status "1" to "2".
        assertEquals("2", fire("303").get("status").getAsString());
    }

    /** 确认 on a fire task: 有火情, what was done and a photo of the scene, sent. */
    private static FireTaskSureActivity confirm(FireTaskActivity task) {
        // but_submit on the task screen opens FireTaskSureActivity with the task id.
        click(task.findViewById(R.id.but_submit));
        FireTaskSureActivity sure = withDicts(open(FireTaskSureActivity.class, shadowOf(task).getNextStartedActivity()));
        haveFire(sure, 0);
        ((EditText) sure.findViewById(R.id.edit_describe)).setText("明火已扑灭");
        // The photo widget's inner views are found only after layout.
        layout(sure.getWindow().getDecorView());
        ReportPictureVideo2 photos = sure.findViewById(R.id.report_picture_video);
        // Picks a generated PNG as the scene photo; the wait below passes once the widget holds
        // one picture URL.
        pick(photos.findViewById(R.id.raiv_place), picture("scene"), "image/png");
        waitFor(() -> photos.getPicVideoUrl().size() == 1);
        click(sure.findViewById(R.id.submit));
        waitFor(() -> "提交成功！".equals(latestToast()));
        return sure;
    }

    /**
     * Waits until the screens' timers have run their tasks, then checks that the app's crash
     * handler did not kill the process (Robolectric only records the kill).
     */
    private static void assertNotKilled() {
        // java.util.Timer threads are named "Timer-N"; the wait passes once each such thread is
        // idle, and it passes at once when there are none.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-"))
                .allMatch(t -> t.getState() == Thread.State.WAITING || t.getState() == Thread.State.TIMED_WAITING));
        // Robolectric records a kill instead of performing it, so this reads whether the crash
        // handler asked for one.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** 李护林's open fire task 401, started as the task lists start it, confirmed with a photo. */
    @Test
    public void rangerConfirmsFireTaskFromTheScene() {
        // User 2 is 李护林, the receiver of task 401.
        signIn("2");
        FireTaskActivity task = openTask(FireTaskActivity.class, "401");
        View root = task.getWindow().getDecorView();
        waitFor(() -> "火情处置：修武县一斗水村南山".equals(text(root, R.id.tv_task_title)));
        assertEquals("护林员上报", text(root, R.id.tv_warning_type));
        assertEquals("修武管理站", text(root, R.id.tv_dept_name));
        assertEquals("李护林", text(root, R.id.tv_person));

        FireTaskSureActivity sure = confirm(task);
        // The task id is passed on from the task screen to the confirm screen.
        assertEquals("401", sure.getIntent().getStringExtra("taskId"));
        waitFor(() -> sure.isFinishing() && task.isFinishing());
        assertNotKilled();

        // Confirming sets the task's status to 1 and writes the description and confirmUserId "2"
        // onto fire 303, together with its attach array.
        assertEquals(1, fireTask("401").get("status").getAsInt());
        JsonObject fire = fire("303");
        assertEquals("明火已扑灭", fire.get("memo").getAsString());
        assertEquals("2", fire.get("confirmUserId").getAsString());
        assertEquals(2, fire.getAsJsonArray("attach").size());
    }

    private static Fragment only(FragmentManager manager, Class<? extends Fragment> type) {
        // Returns the first fragment of that type; get() throws if the manager holds none.
        return manager.getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /** 待办任务 from the ranger's home: the confirmed fire task leaves the open list for the finished one. */
    @Test
    public void confirmedFireTaskMovesToTheFinishedList() {
        MainActivity main = MainTestSupport.loginToMain("13800000002", "ranger123");
        // layout_task on the ranger's home opens TaskListActivity2.
        click(main.getIndexFragment().getView().findViewById(R.id.layout_task));
        TaskListActivity2 tasks = MainTestSupport.next(main, TaskListActivity2.class);
        Fragment receive = only(tasks.getSupportFragmentManager(), ReceiveTaskFragment.class);
        // The open and finished lists are child fragments of ReceiveTaskFragment, not of the
        // activity.
        RecyclerView toDo = only(receive.getChildFragmentManager(), ReceiveUndoTaskFragment.class).getView().findViewById(R.id.recycler);
        RecyclerView finished = only(receive.getChildFragmentManager(), ReceiveFinishFragment.class).getView().findViewById(R.id.recycler);
        String name = "火情处置：修武县一斗水村南山";
        // The precondition: the task is open and not yet finished.
        waitFor(() -> rowTexts(toDo).contains(name) && !rowTexts(finished).contains(name));
        click(row(toDo, name));
        FireTaskActivity task = open(FireTaskActivity.class, shadowOf(tasks).getNextStartedActivity());
        waitFor(() -> name.equals(text(task.getWindow().getDecorView(), R.id.tv_task_title)));
        confirm(task);
        // After confirm, both lists must reload on their own for the row to move across.
        waitFor(() -> !rowTexts(toDo).contains(name) && rowTexts(finished).contains(name));
    }

    /** 王巡山's finished fire task 402 with the report and the disposal pictures. */
    @Test
    public void finishedFireTaskShowsItsDisposal() {
        // User 3 is 王巡山, who received task 402.
        signIn("3");
        FireTaskDetailsActivity details = openTask(FireTaskDetailsActivity.class, "402");
        // layout_sure_pic shows once the disposal part has loaded, so the texts are read only
        // after it.
        waitFor(() -> details.findViewById(R.id.layout_sure_pic).getVisibility() == View.VISIBLE);
        List<String> texts = texts(details);
        assertTrue(texts.toString(), texts.contains("火情处置：修武县青龙峡景区西侧"));
        assertTrue(texts.toString(), texts.contains("农户烧荒引起，已扑灭。"));
        assertTrue(texts.toString(), texts.contains("草地"));
        // The report and the disposal each show one picture or video.
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.report_picture_video)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.sure_picture_video)).getAdapter().getItemCount());
    }

    /** The confirm and send forms refuse incomplete input; nothing reaches the server. */
    @Test
    public void fireNoticeFormsRefuseIncompleteInput() {
        IndexFireDetails1Activity details = pendingFireDetails(notices());
        click(details.findViewById(R.id.but1));
        IndexFireSureActivity sure = withDicts(open(IndexFireSureActivity.class, shadowOf(details).getNextStartedActivity()));
        // The form checks its fields in order: first whether there is a fire, then its level.
        click(sure.findViewById(R.id.but_sure));
        assertEquals("请选择有无火情！", latestToast());
        choose(sure, R.id.layout_fire_station, 0);
        click(sure.findViewById(R.id.but_sure));
        assertEquals("请选择火情等级！", latestToast());

        click(details.findViewById(R.id.but2));
        IndexFireSendActivity send = open(IndexFireSendActivity.class, shadowOf(details).getNextStartedActivity());
        click(send.findViewById(R.id.submit));
        assertEquals("请选择任务接收人员！", latestToast());
        // the people screen's answer as it builds it
        click(send.findViewById(R.id.layout_people));
        // Builds the people screen's result directly: the infoStr JSON with one person, under
        // SELECT_PEOPLE_RESULTCODE.
        Intent picked = new Intent().putExtra("infoStr",
                "{\"peopleInfoList\":[{\"name\":\"李护林\",\"userId\":2,\"mobile\":\"13800000002\"}]}");
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent, MyConstant.SELECT_PEOPLE_RESULTCODE, picked);
        click(send.findViewById(R.id.submit));
        assertEquals("请选择截止时间！", latestToast());
        // The refusals leave fire 301 pending and create no fire task.
        assertEquals("0", fire("301").get("status").getAsString());
        assertEquals(0, PatrolServer.get().stored("fireTasks").size());
    }

    /** The task's confirm form: a choice, the fire's details and a photo or video are needed. */
    @Test
    public void fireTaskConfirmRefusesIncompleteInput() {
        signIn("2");
        // The intent has no component and only taskId, so the screen is built directly instead of
        // through open.
        Intent intent = new Intent().putExtra("taskId", "401");
        FireTaskSureActivity sure = withDicts(Robolectric.buildActivity(FireTaskSureActivity.class, intent).setup().get());
        click(sure.findViewById(R.id.submit));
        assertEquals("请确认是否有火情", latestToast());
        choose(sure, R.id.layout_fire_station, 0);
        click(sure.findViewById(R.id.submit));
        assertEquals("请选择火情等级！", latestToast());
        // With station item 3 the level is no longer asked for, and the next refusal is the
        // missing photo or video.
        choose(sure, R.id.layout_fire_station, 3);
        click(sure.findViewById(R.id.submit));
        assertEquals("请上传图片或者视频！", latestToast());
        // Task 401 stays open, with status 0.
        assertEquals(0, fireTask("401").get("status").getAsInt());
    }

    /** Characters typed in the middle of a possible fire's confirm text land where the cursor is, one after another. */
    @Test
    public void fireConfirmFormKeepsTheCursorWhileTyping() {
        IndexFireDetails1Activity details = pendingFireDetails(notices());
        click(details.findViewById(R.id.but1));
        IndexFireSureActivity sure = open(IndexFireSureActivity.class, shadowOf(details).getNextStartedActivity());
        // The description starts as 北坡明火已扑灭 with the cursor at 4, after 北坡明火; typing 全部 there
        // yields 北坡明火 + 全部 + 已扑灭.
        assertEquals("北坡明火全部已扑灭", typeAtCursor(sure.findViewById(R.id.edit_describe), "北坡明火已扑灭", 4, "全部"));
    }

    /** Characters typed in the middle of a fire task's confirm text land where the cursor is, one after another. */
    @Test
    public void fireTaskConfirmFormKeepsTheCursorWhileTyping() {
        signIn("2");
        FireTaskActivity task = openTask(FireTaskActivity.class, "401");
        waitFor(() -> "火情处置：修武县一斗水村南山".equals(text(task.getWindow().getDecorView(), R.id.tv_task_title)));
        click(task.findViewById(R.id.but_submit));
        FireTaskSureActivity sure = open(FireTaskSureActivity.class, shadowOf(task).getNextStartedActivity());
        assertEquals("北坡明火全部已扑灭", typeAtCursor(sure.findViewById(R.id.edit_describe), "北坡明火已扑灭", 4, "全部"));
    }

    /** A ranger may not delete a fire (he has no 火情预警 to open): the server refuses and the fire stays pending. */
    @Test
    public void rangerCannotDeleteFire() {
        // Posts the id array [302] to fire/delete with a fresh token for user 2, the ranger; the
        // server answers with the permission message.
        JsonObject reply = post("fire/delete", "[302]", PatrolServer.get().store().newToken("2"));
        assertEquals("您没有处置火情的权限", reply.get("msg").getAsString());
        assertEquals("0", fire("302").get("status").getAsString());
    }
}
