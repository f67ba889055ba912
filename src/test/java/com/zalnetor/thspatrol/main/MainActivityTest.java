/*
 * Drives the main screen through the UI against PatrolServer's data: each test logs in as a role,
 * opens MainActivity, and then clicks views, posts EventBus events or reads fragments to check
 * what the pages show and which activities they start. Expected values are mostly fetched from the
 * same server endpoints with api, so the checks follow the seeded data rather than fixed numbers;
 * a few counts pin the seed. Because loading is asynchronous, checks on server-filled views go
 * through waitFor, and tests that change the server's store do it before the login that should see
 * the change. freshStart runs before each test and again wherever one test logs in a second time.
 */
package com.zalnetor.thspatrol.main;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.api;
import static com.zalnetor.thspatrol.main.MainTestSupport.layout;
import static com.zalnetor.thspatrol.main.MainTestSupport.login;
import static com.zalnetor.thspatrol.main.MainTestSupport.loginToMain;
import static com.zalnetor.thspatrol.main.MainTestSupport.nextIntent;
import static com.zalnetor.thspatrol.main.MainTestSupport.openMain;
import static com.zalnetor.thspatrol.main.MainTestSupport.rows;
import static com.zalnetor.thspatrol.main.MainTestSupport.settle;
import static com.zalnetor.thspatrol.main.MainTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.server.PatrolServer;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.ContactsActivity;
import com.zalnetor.thspatrol.activity.ExchangeActivity;
import com.zalnetor.thspatrol.activity.MainActivity;
import com.zalnetor.thspatrol.activity.MsgDetailsActivity;
import com.zalnetor.thspatrol.activity.NewsDetailsActivity;
import com.zalnetor.thspatrol.activity.NotificationActivity;
import com.zalnetor.thspatrol.activity.ReportTypeActivity;
import com.zalnetor.thspatrol.activity.SendTaskActivity;
import com.zalnetor.thspatrol.activity.TaskListActivity2;
import com.zalnetor.thspatrol.fragment.BioFindFragment;
import com.zalnetor.thspatrol.fragment.IndexFragment;
import com.zalnetor.thspatrol.fragment.IndexFragment2;
import com.zalnetor.thspatrol.fragment.IndexFragment3;
import com.zalnetor.thspatrol.fragment.MsgNoticeFragment;
import com.zalnetor.thspatrol.fragment.Nav1Fragment;
import com.zalnetor.thspatrol.fragment.Nav2Fragment;
import com.zalnetor.thspatrol.fragment.Nav3Fragment;
import com.zalnetor.thspatrol.utils.MyConstant;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityTest {

    @Before
    public void setUp() {
        freshStart();
    }

    private static void clickTab(MainActivity main, int position) {
        CommonTabLayout tabs = main.findViewById(R.id.tl);
        // The tab strip's first child holds one view per tab, so the position indexes the tab's
        // own view and the click reaches it the way a touch would.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(position));
    }

    /** A menu cell of a MultiGridView, as its adapter makes it, clicked. */
    private static void clickMenu(View page, int position) {
        GridView grid = page.findViewById(R.id.grid_view);
        // The cell is built from the adapter with no recycled view instead of being found among
        // laid-out children, so this works whether or not the grid has been measured; the click
        // goes to the view with id layout inside it.
        View cell = grid.getAdapter().getView(position, null, grid);
        click(cell.findViewById(R.id.layout));
    }

    /** Login hands on to the main screen through ARouter; the tabs and the patrol button switch the pages. */
    @Test
    public void loginOpensMainScreenWhoseTabsSwitchPages() {
        // The phone and password pairs map to roles throughout: 13800000001/leader123,
        // 13800000002/ranger123 and 13800000004/station123, the last one landing on IndexFragment.
        MainActivity main = loginToMain("13800000002", "ranger123");
        ViewPager pager = main.findViewById(R.id.view_pager);
        CommonTabLayout tabs = main.findViewById(R.id.tl);
        assertEquals(5, tabs.getTabCount());
        // Titles are listed in tab order, positions 0 to 4, matching the pager's five pages
        // checked next.
        String[] titles = {"首页", "物联", "巡护", "物种", "我的"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTitleView(i).getText().toString());
        }
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(MainActivity.TAB_INDEX, pager.getCurrentItem());

        clickTab(main, MainActivity.TAB_LOT);
        assertEquals(MainActivity.TAB_LOT, pager.getCurrentItem());
        // The shared title bar takes the title of the tab that was switched to.
        assertEquals("物联", text(main, R.id.tv_title));

        clickTab(main, MainActivity.TAB_MINE);
        assertEquals(MainActivity.TAB_MINE, pager.getCurrentItem());
        // Both the pager and the tab strip are checked, since switching by tab must move the pager
        // and switching otherwise must move the tab highlight.
        assertEquals(MainActivity.TAB_MINE, tabs.getCurrentTab());
        // Mine draws its own header.
        assertEquals(View.GONE, main.findViewById(R.id.layout_title).getVisibility());

        // The patrol button sits outside the tab strip yet must move both the pager and the tab
        // highlight to TAB_TRACK.
        click(main.findViewById(R.id.iv_track));
        assertEquals(MainActivity.TAB_TRACK, pager.getCurrentItem());
        assertEquals(MainActivity.TAB_TRACK, tabs.getCurrentTab());

        // Back once warns, twice within 2 s leaves.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", latestToast());
    }

    /** The index page follows the role: leaders the statistics home, task senders the lists, rangers the to-do home. */
    @Test
    public void indexPageFollowsTheRole() {
        // freshStart between the logins clears the previous role's session, so each assertion sees
        // only the new user's index page.
        assertTrue(loginToMain("13800000001", "leader123").getIndexFragment() instanceof IndexFragment3);
        freshStart();
        assertTrue(loginToMain("13800000002", "ranger123").getIndexFragment() instanceof IndexFragment2);
        freshStart();
        assertTrue(loginToMain("13800000004", "station123").getIndexFragment() instanceof IndexFragment);
    }

    /** Leader's home: the numbers, unit notices, latest news and the unread flag come from the server. */
    @Test
    public void leaderHomeShowsNumbersNoticesNewsAndUnreadFlag() {
        MainActivity main = loginToMain("13800000001", "leader123");
        View page = main.getIndexFragment().getView();
        assertNotNull(page);
        // The expected numbers come from the endpoint the page itself calls, read with the
        // leader's session.
        JsonObject stats = api("/jz-api/app/fruit/taskStationStatics", "{}").getAsJsonObject("data");
        // Only the first number is waited for; the others are then read at once, which assumes a
        // single reply fills them all.
        waitFor(() -> stats.get("taskNum").getAsString().equals(text(page, R.id.tv_track_date_num)));
        assertEquals(stats.get("clockNum").getAsString(), text(page, R.id.tv_sign_in_num));
        assertEquals(stats.get("eventNum").getAsString(), text(page, R.id.tv_reported_num));
        assertEquals(stats.get("totalMileage").getAsString(), text(page, R.id.tv_track_mileage_num));
        assertEquals(stats.get("measureNum").getAsString(), text(page, R.id.tv_measure_num));
        assertEquals(stats.get("progress").getAsString(), text(page, R.id.tv_progress));
        assertFalse(text(page, R.id.tv_time).isEmpty());

        RecyclerView news = page.findViewById(R.id.recycler_news);
        waitFor(() -> rows(news).size() == 6);
        // The row text is also the failure message, so a mismatch shows what the row actually
        // held.
        assertTrue(rows(news).get(0), rows(news).get(0).startsWith("管理局召开森林防火工作部署会"));

        Banner banner = page.findViewById(R.id.banner);
        // getRealCount counts the banner's own pages, not the copies it adds for looping.
        waitFor(() -> banner.getRealCount() == 4);
        waitFor(() -> page.findViewById(R.id.view_msg_flag).getVisibility() == View.VISIBLE);

        // A news row opens its details with its id.
        click(news.getChildAt(0));
        // The first news row carries id "1" in the seed data, handed over as a string extra.
        assertEquals("1", nextIntent(main, NewsDetailsActivity.class).getStringExtra("id"));
        // The notices open on the unit notice page with its column.
        click(page.findViewById(R.id.layout_unit_notice));
        Intent notice = nextIntent(main, NotificationActivity.class);
        assertEquals(0, notice.getIntExtra("type", -1));
        // Type 0 is the unit notice column; noticeTypeId 4 is the same column id that
        // notifyContentType returns in MainApiRulesTest.
        assertEquals(4, notice.getIntExtra("noticeTypeId", -1));
    }

    /** Ranger's home: the to-do and unread counts, unit notices and news; each entry opens its screen. */
    @Test
    public void rangerHomeShowsCountsAndOpensItsEntries() {
        MainActivity main = loginToMain("13800000002", "ranger123");
        View page = main.getIndexFragment().getView();
        String undo = api("/jz-api/app/tasksummary/undoTaskCount", "{}").get("data").getAsString();
        String unread = api("/jz-api/app/myMessageCount", "{}").get("data").getAsString();
        waitFor(() -> undo.equals(text(page, R.id.tv_task_num)) && unread.equals(text(page, R.id.tv_message_num)));
        // Pins the seeded unread count of 2, which homeRecountsUnreadMessagesAfterReading also
        // starts from.
        assertEquals("2", unread);

        RecyclerView news = page.findViewById(R.id.recycler);
        waitFor(() -> rows(news).size() == 5);
        Banner banner = page.findViewById(R.id.banner);
        waitFor(() -> banner.getRealCount() == 3);

        // Each click is checked against the activity it starts before the next one, in order.
        click(page.findViewById(R.id.layout_task));
        nextIntent(main, TaskListActivity2.class);
        click(page.findViewById(R.id.layout_report));
        nextIntent(main, ReportTypeActivity.class);
        click(page.findViewById(R.id.layout_book));
        nextIntent(main, ContactsActivity.class);
        click(page.findViewById(R.id.layout_msg_notice));
        // The ranger's message entry opens the notice page with type 1, where the leader's unit
        // notice used type 0.
        assertEquals(1, nextIntent(main, NotificationActivity.class).getIntExtra("type", -1));
        click(page.findViewById(R.id.layout_more_news));
        assertEquals(5, nextIntent(main, ExchangeActivity.class).getIntExtra("type", -1));
        // A ranger's menu has 文档资料库 and 通讯录 only.
        assertEquals(2, ((GridView) page.findViewById(R.id.grid_view)).getAdapter().getCount());
        // Position 1 is the second of the two cells counted above.
        clickMenu(page, 1);
        nextIntent(main, TaskListActivity2.class);
    }

    /** 信息通知 from the home page: the newest message opened (the server marks it read), then back home. */
    private static void readNewestMessage(MainActivity main) {
        click(main.getIndexFragment().getView().findViewById(R.id.layout_msg_notice));
        NotificationActivity notices = MainTestSupport.next(main, NotificationActivity.class);
        // Gives the notice screen 100 ms of main-looper time so its fragments attach and start
        // their requests before they are looked up.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView messages = notices.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MsgNoticeFragment).findFirst().get().getView().findViewById(R.id.recycler);
        waitFor(() -> !((BaseQuickAdapter<?, ?>) messages.getAdapter()).getData().isEmpty());
        // Called before findViewHolderForAdapterPosition, the same order rowsView uses; that
        // lookup returns null for a position with no laid-out view.
        rows(messages);
        click(messages.findViewHolderForAdapterPosition(0).itemView);
        MsgDetailsActivity details = MainTestSupport.next(notices, MsgDetailsActivity.class);
        // Waiting until no dialog shows lets the details request complete, which is when the
        // server records the message as read.
        waitFor(() -> MainTestSupport.noDialogShowing());
        // Finishing both screens returns to MainActivity, whose home page is then expected to
        // recount.
        details.finish();
        notices.finish();
    }

    /** After reading a message, the leader's unread flag and the ranger's count follow the server. */
    @Test
    public void homeRecountsUnreadMessagesAfterReading() {
        MainActivity leader = loginToMain("13800000001", "leader123");
        View flag = leader.getIndexFragment().getView().findViewById(R.id.view_msg_flag);
        waitFor(() -> flag.getVisibility() == View.VISIBLE);
        readNewestMessage(leader);
        // The flag must go from visible to gone, so a page that never showed it cannot pass.
        waitFor(() -> flag.getVisibility() == View.GONE);

        freshStart();
        MainActivity ranger = loginToMain("13800000002", "ranger123");
        View page = ranger.getIndexFragment().getView();
        waitFor(() -> "2".equals(text(page, R.id.tv_message_num)));
        readNewestMessage(ranger);
        // With 2 unread at the start, reading the newest one must leave 1.
        waitFor(() -> "1".equals(text(page, R.id.tv_message_num)));
    }

    /** The ranger's latest news rows open the news details, as the leader's do. */
    @Test
    public void rangerNewsRowOpensItsDetails() {
        MainActivity main = loginToMain("13800000002", "ranger123");
        RecyclerView news = main.getIndexFragment().getView().findViewById(R.id.recycler);
        waitFor(() -> rows(news).size() == 5);
        // A row reads as "title | …"; the pipe is escaped because split takes a regular
        // expression, so element 0 is the title.
        String title = rows(news).get(0).split(" \\| ")[0];
        click(news.getChildAt(0));
        NewsDetailsActivity details = MainTestSupport.next(main, NewsDetailsActivity.class);
        waitFor(() -> title.equals(text(details, R.id.tv_title)));
    }

    /** The ranger, whose role the server gives the task menu, on his home with the four lists. */
    private static MainActivity taskSenderHome() {
        JsonObject task = new JsonObject();
        task.addProperty("name", "任务下发");
        task.addProperty("path", "task");
        // Changes the server's role 2 before logging in, so this login's reply carries the task
        // menu and the index page becomes IndexFragment, as the cast at the caller expects.
        PatrolServer.get().store().find("roles", "roleId", "2").getAsJsonArray("menuAppList").add(task);
        return openMain(login("13800000002", "ranger123"));
    }

    /** Users who send tasks get the four lists: to-do tasks, notices and events from the server. */
    @Test
    public void taskSenderHomeListsTasksNoticesAndEvents() {
        MainActivity main = taskSenderHome();
        IndexFragment index = (IndexFragment) main.getIndexFragment();
        View page = index.getView();
        assertEquals(3, ((Banner) page.findViewById(R.id.banner)).getRealCount());
        // Eight menu cells for the task sender, against two for a plain ranger.
        assertEquals(8, ((GridView) page.findViewById(R.id.grid_view)).getAdapter().getCount());
        layout(main);

        // Expected sizes are read from page 1 with 20 rows, the page the lists themselves load.
        int tasks = api("/jz-api/app/tasksummary/list", "{\"curPage\":1,\"pageSize\":20}")
                .getAsJsonObject("page").getAsJsonArray("list").size();
        JsonArray events = api("/jz-api/app/api/incompleteUploadEvents", "{\"curPage\":1,\"pageSize\":20}")
                .getAsJsonObject("page").getAsJsonArray("list");
        Nav1Fragment nav1 = child(index, Nav1Fragment.class);
        Nav2Fragment nav2 = child(index, Nav2Fragment.class);
        Nav3Fragment nav3 = child(index, Nav3Fragment.class);
        // count returns -1 until a list has an adapter, so the wait cannot pass on lists that have
        // not loaded yet; the notice count of 2 is pinned to the seed.
        waitFor(() -> count(nav1) == tasks && count(nav2) == 2 && count(nav3) == events.size());
        List<String> notices = rows((RecyclerView) nav2.getView().findViewById(R.id.recycler_view));
        assertTrue(notices.get(0), notices.get(0).startsWith("保护区生态监测数据平台试运行公告"));

        // 任务派发 is the eighth entry.
        clickMenu(page, 7);
        nextIntent(main, SendTaskActivity.class);
    }

    /** 单位通知 with 22 notices: a pull up past the first 20 adds the last two below them and says there are no more. */
    @Test
    public void taskSenderHomeNoticesLoadTheNextPage() {
        // Twenty copies of notice 21, with ids 100 to 119, join the seeded notices to give the 22
        // in the test's name; deepCopy keeps each new id off the original record.
        JsonObject notice = PatrolServer.get().store().find("main-contents", "id", "21");
        for (int i = 0; i < 20; i++) {
            JsonObject more = notice.deepCopy();
            more.addProperty("id", 100 + i);
            PatrolServer.get().store().seedArray("main-contents").add(more);
        }
        MainActivity main = taskSenderHome();
        IndexFragment index = (IndexFragment) main.getIndexFragment();
        layout(main);
        Nav2Fragment nav2 = child(index, Nav2Fragment.class);
        // The second tab of tab_nav shows the notices list held by Nav2Fragment.
        click(((ViewGroup) ((CommonTabLayout) index.getView().findViewById(R.id.tab_nav)).getChildAt(0)).getChildAt(1));
        waitFor(() -> count(nav2) == 20);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) index.getView().findViewById(R.id.srl_up)).autoLoadMore();
        waitFor(() -> count(nav2) == 22);
        // The no-more-data toast tells that the second page was the last.
        assertEquals(main.getString(R.string.text_no_more_data), latestToast());
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        // Returns the first child fragment of the type; failing with a named AssertionError
        // reports which fragment is absent instead of a NullPointerException later.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int count(Fragment nav) {
        RecyclerView list = nav.getView().findViewById(R.id.recycler_view);
        // -1 marks a list with no adapter yet, distinct from a loaded but empty list at 0.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The species page's filter icon opens the drawer; its filters go to the species list. */
    @Test
    public void speciesFiltersFollowTheClassAndReachTheList() {
        MainActivity main = loginToMain("13800000001", "leader123");
        clickTab(main, MainActivity.TAB_BIO);
        DrawerLayout drawer = main.findViewById(R.id.layout_drawer_animal);
        // Posts the same event the filter icon sends; settle then lets the drawer finish opening
        // before it is checked.
        EventBus.getDefault().post(new MyEventBus(MyConstant.FILTE_BIO));
        settle(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));

        RecyclerView km = main.findViewById(R.id.recycler_km);
        JsonArray all = api("/jz-api/app/res/getKmList", "{}").getAsJsonArray("data");
        // With no class chosen, the families list holds every family the endpoint returns.
        waitFor(() -> km.getAdapter().getItemCount() == all.size());

        // 鸟类 narrows the families to the birds'.
        RecyclerView classes = main.findViewById(R.id.recycler_class);
        List<String> classNames = rows(classes);
        int birds = classNames.indexOf("鸟类");
        // Requires 鸟类 present and not in the first row; the list itself is the failure message.
        assertTrue(classNames.toString(), birds > 0);
        click(classes.getChildAt(birds).findViewById(R.id.checkbox));
        JsonArray birdFamilies = api("/jz-api/app/res/getKmList", "{\"type\":\"鸟类\"}").getAsJsonArray("data");
        // Choosing the class reloads the families from the same endpoint with the type filter, so
        // the list shrinks to that reply's size.
        waitFor(() -> km.getAdapter().getItemCount() == birdFamilies.size());
        click(rowsView(km, 0).findViewById(R.id.checkbox));

        click(main.findViewById(R.id.tv_sure));
        settle(main);
        BioFindFragment bioFind = (BioFindFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BioFindFragment).findFirst().get();
        // The chosen class and family are read from the species list fragment's fields by
        // reflection.
        assertEquals("鸟类", ReflectionHelpers.getField(bioFind.getBioFragment(), "classType"));
        assertEquals(birdFamilies.get(0).getAsString(), ReflectionHelpers.getField(bioFind.getBioFragment(), "kmName"));
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));

        // The collection page closes and locks the drawer; other tabs too.
        EventBus.getDefault().post(new MyEventBus(MyConstant.FILTE_BIO));
        settle(main);
        // Open first, then close, so the check sees the close event shutting an open drawer and
        // locking it closed.
        EventBus.getDefault().post(new MyEventBus(MyConstant.CLOSE_FILTE_BIO));
        settle(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.END));
    }

    private static View rowsView(RecyclerView list, int position) {
        // Brings the list to a state where view holders exist before one is looked up by position.
        rows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The map drawer opens for the map; its entries open my tracks, favourites and offline maps. */
    @Test
    public void mapDrawerOpensTracksFavouritesAndOfflineMaps() {
        MainActivity main = loginToMain("13800000002", "ranger123");
        // Opened by calling the activity directly, not through a view.
        main.openMapDrawer();
        settle(main);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        click(main.findViewById(R.id.rb_map2));
        // Choosing the second map button stores 2 under mapType in the default shared preferences.
        assertEquals(2, SPStaticUtils.getInt("mapType"));
        click(main.findViewById(R.id.layout_track));
        nextIntent(main, com.zalnetor.center.activity.MyTrackActivity.class);
        click(main.findViewById(R.id.layout_collect));
        nextIntent(main, com.zalnetor.center.activity.MyCollectActivity.class);
        click(main.findViewById(R.id.tv_off_line));
        nextIntent(main, com.zalnetor.center.activity.MyOffLineMapActivity.class);
        settle(main);
        // After the entries start their screens, the drawer is expected to have closed.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Only users with the voice right get the voice bar; it tells how to talk. */
    @Test
    public void voiceBarOnlyWithTheVoiceRight() {
        Intent intent = login("13800000002", "ranger123");
        MainActivity main = openMain(intent);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_bottom_voice).getVisibility());
        assertEquals("按住说话", ((TextView) main.findViewById(R.id.tv_voice_info)).getText().toString());
        // the server takes the voice right from the rangers' role; the next login has no voice bar
        PatrolServer.get().store().find("roles", "roleId", "2").getAsJsonArray("menuAppList").remove(0);
        assertEquals(View.GONE, openMain(login("13800000002", "ranger123")).findViewById(R.id.layout_bottom_voice).getVisibility());
    }
}
