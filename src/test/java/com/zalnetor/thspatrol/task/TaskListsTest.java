/*
 * Drives the task-list screens under Robolectric against an in-process PatrolServer. Each test
 * begins from freshStart, then signs in or logs in as user "4" (the station head) or user "2" (a
 * ranger) and opens TaskListActivity or TaskListActivity2. It then polls the paused main looper
 * until the fragments' RecyclerViews hold the expected rows. Expected data is either seeded into
 * the server's store, posted through its API, or read back from the server's own list endpoints
 * with the app's token. Helpers find nested fragments, lay out a window so lists can bind rows,
 * and click a row by position.
 */
package com.zalnetor.thspatrol.task;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.loginToMain;
import static com.zalnetor.thspatrol.main.MainTestSupport.next;
import static com.zalnetor.thspatrol.main.MainTestSupport.open;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.findText;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.post;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.rowTexts;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.rows;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.signIn;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalnetor.server.PatrolServer;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.MainActivity;
import com.zalnetor.thspatrol.activity.TaskDetails1Activity;
import com.zalnetor.thspatrol.activity.TaskDetails2Activity;
import com.zalnetor.thspatrol.activity.TaskListActivity;
import com.zalnetor.thspatrol.activity.TaskListActivity2;
import com.zalnetor.thspatrol.fragment.CardFragment;
import com.zalnetor.thspatrol.fragment.ReceiveFinishFragment;
import com.zalnetor.thspatrol.fragment.ReceiveUndoTaskFragment;
import com.zalnetor.thspatrol.fragment.Task1Fragment;
import com.zalnetor.thspatrol.fragment.Task2Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** 任务单: the station head's patrol / other tasks, the ranger's to-do and finished tasks and the card page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TaskListsTest {

    @Before
    public void setUp() {
        // Every test starts from the state freshStart sets up, so sign-ins and posted tasks from
        // one test are not relied on by another.
        freshStart();
    }

    /**
     * Measures and lays out a view tree at a fixed width of 1080 and the given height, then drains
     * the paused looper. A RecyclerView creates and binds rows only once it has a size, so the
     * drawer lists need this before their rows can be read.
     */
    private static void layout(View root, int height) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
        // Under LooperMode PAUSED, posted work such as adapter updates runs only when the looper
        // is idled.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that checks each fragment of a manager before descending into its child
     * manager, and returns the first instance of the type; null when none is found.
     */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // Only added fragments are searched through their child manager.
            T inner = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static RecyclerView list(Fragment fragment) {
        // getView is null until the fragment has created its view; each list fragment used here
        // keeps its list under R.id.recycler.
        return fragment.getView().findViewById(R.id.recycler);
    }

    private static int count(RecyclerView list) {
        // -1 tells "no adapter yet" apart from an empty adapter, so waits such as count(...) == 1
        // keep polling until the fragment has set its adapter.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** A row of a list, bound and clicked. */
    private static void clickRow(RecyclerView list, int position) {
        // The result is ignored; the call is made so the row has a view holder, since
        // findViewHolderForAdapterPosition gives null for a position that is not laid out.
        rowTexts(list);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Tomorrow at the current time of day, in the server's date-time pattern. For example, a run
     * at 10:15:00 gives the next day at 10:15:00, so the sent task's finishTime lies ahead when
     * the lists load.
     */
    private static String tomorrow() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }

    /** The station head's home: 专项任务 lists his patrol tasks and the tasks sent to him; each row opens its details. */
    @Test
    public void stationHeadOpensPatrolAndOtherTasksWithTheirDetails() {
        // today's patrol task the station head set for his rangers, as the backend keeps it
        JsonObject daily = new JsonObject();
        // Begin and end are built on today's date, so the 开始时间 assertion below can rebuild the
        // same text.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        daily.addProperty("taskNo", "XH-0401");
        daily.addProperty("memo", "3小时|6公里");
        daily.addProperty("beginTime", today + " 07:00:00");
        daily.addProperty("endTime", today + " 19:00:00");
        daily.addProperty("creatorId", "4");
        daily.add("userIds", new JsonArray());
        daily.getAsJsonArray("userIds").add("2");
        // Seeded straight into the server store under "daily". creatorId "4" is the station head
        // who logs in below, and the one id in userIds is the ranger whom the details page shows
        // as 李护林, giving one row in recycler2.
        PatrolServer.get().store().add("daily", daily, null);
        // the leader sends him a task
        JsonObject sent = post("assignment/save", "{\"name\":\"巡查东坡防火道\",\"memo\":\"沿东坡防火道巡查一遍。\",\"finishTime\":\""
                + tomorrow() + "\",\"assignmentUserEntityList\":[{\"userId\":\"4\"}]}", signIn("1"));
        // code 0 is success; the whole response is the failure message, so a rejected save shows
        // the server's reason.
        assertEquals(sent.toString(), 0, sent.get("code").getAsInt());

        MainActivity main = loginToMain("13800000004", "station123");
        GridView menu = main.getIndexFragment().getView().findViewById(R.id.grid_view);
        // getView builds menu cell 2 fresh from the grid's adapter; the click goes to that cell's
        // layout view, which is expected to start TaskListActivity.
        click(menu.getAdapter().getView(2, null, menu).findViewById(R.id.layout));
        TaskListActivity tasks = next(main, TaskListActivity.class);

        Task1Fragment patrol = fragment(tasks.getSupportFragmentManager(), Task1Fragment.class);
        // Holds until the adapter is set and has exactly the one seeded task.
        waitFor(() -> count(list(patrol)) == 1);
        List<String> row = rowTexts(list(patrol));
        assertTrue(row.toString(), row.containsAll(Arrays.asList("编号：XH-0401", "任务类型：巡护任务",
                "开始时间：" + today + " 07:00:00", "完成率：0%")));
        clickRow(list(patrol), 0);
        TaskDetails1Activity details1 = next(tasks, TaskDetails1Activity.class);
        View root1 = details1.getWindow().getDecorView();
        // The page fills in after a load, so the title and content are checked only once the
        // assignee's name has arrived.
        waitFor(() -> text(root1, R.id.tv_people).equals("李护林"));
        assertTrue(text(root1, R.id.tv_title), text(root1, R.id.tv_title).endsWith("巡护任务"));
        assertEquals("3小时|6公里", text(root1, R.id.tv_task_content));
        assertEquals(1, count(details1.findViewById(R.id.recycler2)));

        // 其他任务: the tasks sent to him
        click(((ViewGroup) ((ViewGroup) tasks.findViewById(R.id.tab_nav)).getChildAt(0)).getChildAt(1));
        // The click above hits the second child of tab_nav's first child, the 其他任务 tab, which
        // brings up Task2Fragment.
        Task2Fragment other = fragment(tasks.getSupportFragmentManager(), Task2Fragment.class);
        waitFor(() -> count(list(other)) == 1);
        assertTrue(rowTexts(list(other)).contains("巡查东坡防火道"));
        clickRow(list(other), 0);
        TaskDetails2Activity details2 = next(tasks, TaskDetails2Activity.class);
        View root2 = details2.getWindow().getDecorView();
        waitFor(() -> text(root2, R.id.tv_title).equals("巡查东坡防火道"));
        assertEquals("沿东坡防火道巡查一遍。", text(root2, R.id.tv_content));
        // The bottom bar is shown for a task sent to this user.
        assertEquals(View.VISIBLE, details2.findViewById(R.id.layout_bottom).getVisibility());
    }

    /** A station head with no tasks sees the empty view on both tabs. */
    @Test
    public void noTasksShowTheEmptyView() {
        // Signs in as user 4 without the login screen and opens the list directly; with nothing
        // seeded, both tabs load empty lists.
        signIn("4");
        TaskListActivity tasks = open(TaskListActivity.class, new Intent());
        Task1Fragment patrol = fragment(tasks.getSupportFragmentManager(), Task1Fragment.class);
        Task2Fragment other = fragment(tasks.getSupportFragmentManager(), Task2Fragment.class);
        // Both tabs must show their empty view before the lists are checked to be hidden.
        waitFor(() -> patrol.getView().findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE
                && other.getView().findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(patrol).getVisibility());
        assertEquals(View.GONE, list(other).getVisibility());
    }

    /** The ranger's 待办: to-do and finished tasks from the server; a sent task opens its details, a patrol task has none. */
    @Test
    public void rangerSeesToDoAndFinishedTasks() {
        // location was allowed on an earlier start, so the patrol tab asks for nothing
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = loginToMain("13800000002", "ranger123");
        click(main.getIndexFragment().getView().findViewById(R.id.layout_task));
        TaskListActivity2 tasks = next(main, TaskListActivity2.class);
        // a ranger may not send tasks: no send button, no 我发出的 tab
        assertEquals(View.GONE, tasks.findViewById(R.id.radio_group).getVisibility());
        assertEquals(View.GONE, tasks.findViewById(R.id.iv_send_task).getVisibility());

        // Calls the same endpoints the app uses with its stored token, so the expected row counts
        // follow what the server holds rather than fixed numbers.
        String token = SPStaticUtils.getString("token");
        JsonArray undo = post("tasksummary/list", "{\"curPage\":1,\"pageSize\":20}", token).getAsJsonObject("page").getAsJsonArray("list");
        JsonArray done = post("tasksummary/finishedList", "{\"curPage\":1,\"pageSize\":20}", token).getAsJsonObject("page").getAsJsonArray("list");
        ReceiveUndoTaskFragment toDo = fragment(tasks.getSupportFragmentManager(), ReceiveUndoTaskFragment.class);
        ReceiveFinishFragment finished = fragment(tasks.getSupportFragmentManager(), ReceiveFinishFragment.class);
        waitFor(() -> rows(list(toDo)) == undo.size() && rows(list(finished)) == done.size());
        // Guards against two empty lists, which would let the count wait above pass with nothing
        // shown.
        assertTrue(undo.size() > 0 && done.size() > 0);
        List<String> texts = rowTexts(list(toDo));
        assertTrue(texts.toString(), texts.contains("清理防火隔离带") && texts.contains("巡护4小时  里程8公里"));

        // Index of the last to-do task of type 2; -1 remains if there is none.
        int sentTask = -1;
        for (int i = 0; i < undo.size(); i++) {
            if (undo.get(i).getAsJsonObject().get("type").getAsInt() == 2) {
                sentTask = i;
            }
        }
        clickRow(list(toDo), sentTask);
        // getNextStartedActivity consumes the recorded intent, so the null check at the end sees
        // only what the finished-row click starts.
        Intent intent = shadowOf(tasks).getNextStartedActivity();
        assertEquals(TaskDetails2Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(undo.get(sentTask).getAsJsonObject().get("id").getAsString(), intent.getStringExtra("taskId"));

        // the finished patrol task of the day before yesterday
        assertEquals(1, done.get(0).getAsJsonObject().get("type").getAsInt());
        // Row 0 of the finished list is a type 1 patrol task, so clicking it shows a toast and
        // starts no activity.
        clickRow(list(finished), 0);
        assertEquals("巡护任务没有详情哦~", latestToast());
        assertNull(shadowOf(tasks).getNextStartedActivity());
    }

    /** The filter drawer: departments and their staff from the server; 确定 takes the checked staff, 重置 drops them. */
    @Test
    public void drawerFiltersTakeTheCheckedStaff() {
        signIn("2");
        TaskListActivity2 tasks = open(TaskListActivity2.class, new Intent());
        tasks.openDrawer();
        // The drawer is opened first and the window laid out at 1080 by 1920, so the department
        // and staff lists get a size and bind rows.
        layout(tasks.getWindow().getDecorView(), 1920);
        DrawerLayout drawer = tasks.findViewById(R.id.drawer_layout);
        RecyclerView depts = tasks.findViewById(R.id.recycler_depart2);
        RecyclerView people = tasks.findViewById(R.id.recycler_people);
        waitFor(() -> count(depts) == 1 && count(people) == 2);
        assertEquals(Arrays.asList("修武管理站"), rowTexts(depts));
        assertEquals(Arrays.asList("李护林", "陈立新"), rowTexts(people));

        // an end date needs a start date first
        click(tasks.findViewById(R.id.tv_end_time2));
        // Confirming the end-date picker while no start date is set is refused with a toast.
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("请选择开始时间！", latestToast());

        // nothing checked
        click(tasks.findViewById(R.id.tv_sure2));
        assertEquals("请选择人员", latestToast());

        // Opened again before checking a row; rowTexts binds the staff rows, so position 1 has a
        // view holder.
        tasks.openDrawer();
        rowTexts(people);
        click(people.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkbox));
        click(tasks.findViewById(R.id.tv_sure2));
        // Staff row 1 (陈立新) maps to user id "4". The activity keeps the picked ids in its private
        // field userIdList, read here by reflection.
        assertEquals(Arrays.asList("4"), ReflectionHelpers.getField(tasks, "userIdList"));
        // The drawer closes after 确定, and waitFor lets the close run on the paused looper.
        waitFor(() -> !drawer.isDrawerOpen(GravityCompat.END));

        click(tasks.findViewById(R.id.tv_reset2));
        // 重置 sets the field back to null, not to an empty list.
        assertNull(ReflectionHelpers.getField(tasks, "userIdList"));
    }

    /** A card page tells which card was tapped. */
    @Test
    public void cardTellsItsIndex() {
        // The card is hosted in a bare FragmentActivity, so it needs no server or sign-in.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CardFragment card = CardFragment.newInstance(3);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        click(card.getView().findViewById(R.id.iv_picture));
        // The index given to newInstance, 3, is the one the toast reports.
        assertEquals("点击了3", latestToast());
    }
}
