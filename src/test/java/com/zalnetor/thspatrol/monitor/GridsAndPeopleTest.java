/*
 * Drives the IoT page, the grid screens and the online-people map under Robolectric with a paused
 * main looper, so queued main-thread work runs only when the looper is advanced. Each test starts
 * from freshStart and signs in, or logs in to the main screen. It then builds the fragment or
 * activity under test and waits for asynchronously loaded texts, list counts or private fields
 * before asserting. Navigation is checked by reading the next started intent from the launching
 * activity's shadow. Where the target page is itself tested, it is built from that same intent so
 * it receives the same extras.
 */
package com.zalnetor.thspatrol.monitor;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.loginToMain;
import static com.zalnetor.thspatrol.main.MainTestSupport.next;
import static com.zalnetor.thspatrol.main.MainTestSupport.text;
import static com.zalnetor.thspatrol.monitor.MonitorTestSupport.mapLoaded;
import static com.zalnetor.thspatrol.monitor.MonitorTestSupport.signIn;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.thspatrol.records.RecordsTestSupport;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.AircraftMonitorActivity;
import com.zalnetor.thspatrol.activity.ChargeAreaActivity;
import com.zalnetor.thspatrol.activity.ChargeAreaMapActivity;
import com.zalnetor.thspatrol.activity.DutyDetailsActivity;
import com.zalnetor.thspatrol.activity.EcologyMonitorActivity;
import com.zalnetor.thspatrol.activity.GridInfoActivity;
import com.zalnetor.thspatrol.activity.InfraredMonitorActivity;
import com.zalnetor.thspatrol.activity.MainActivity;
import com.zalnetor.thspatrol.activity.MonitoringModuleActivity;
import com.zalnetor.thspatrol.activity.OnlinePeopleMapActivity;
import com.zalnetor.thspatrol.fragment.LotFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The IoT page's modules, 林长网格 (my grid, its resources and people) and the people online. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GridsAndPeopleTest {

    @Before
    public void setUp() {
        // Runs before every test so each one begins from the same starting state, whatever an
        // earlier test signed in or changed.
        freshStart();
    }

    /** Each tile of the IoT page opens its module. */
    @Test
    public void iotPageOpensEachModule() {
        signIn("1");
        // A bare FragmentActivity hosts the fragment, so the tiles are tested without the app's
        // own home screen around them.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LotFragment()).commitNow();
        // commitNow attaches the fragment, but work it posts to the paused looper only runs once
        // the looper is idled here, before any tile is clicked.
        ShadowLooper.idleMainLooper();
        // The two arrays are parallel: tile i must open screens[i], so a tile added to one needs
        // its screen at the same index in the other.
        String[] tiles = {"视频监控", "红外监测", "无人机", "生态监测", "林长网格", "在线人员"};
        Class<?>[] screens = {MonitoringModuleActivity.class, InfraredMonitorActivity.class, AircraftMonitorActivity.class,
                EcologyMonitorActivity.class, ChargeAreaMapActivity.class, OnlinePeopleMapActivity.class};
        View root = host.getWindow().getDecorView();
        for (int i = 0; i < tiles.length; i++) {
            // The click goes to the text's grandparent, the view the tile's listener sits on, not
            // to the label itself.
            click((View) RecordsTestSupport.findText(root, tiles[i]).getParent().getParent());
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity started by its own click.
            Intent next = shadowOf(host).getNextStartedActivity();
            // The tile label is the failure message, so a mismatch names the tile that opened the
            // wrong screen.
            assertEquals(tiles[i], screens[i].getName(), next.getComponent().getClassName());
        }
    }

    /** A ranger's grid (home menu's first cell): its number, his contacts, the devices inside it, the grid details and the duty. */
    @Test
    public void rangersGridShowsItsResourcesAndDetails() {
        MainActivity main = loginToMain("13800000002", "ranger123");
        GridView menu = main.getIndexFragment().getView().findViewById(R.id.grid_view);
        // The adapter builds a fresh view for cell 0 and its layout is clicked, so the click goes
        // through the listener getView attaches, without the grid having to be laid out on screen.
        click(menu.getAdapter().getView(0, null, menu).findViewById(R.id.layout));
        ChargeAreaActivity activity = next(main, ChargeAreaActivity.class);
        mapLoaded(activity.findViewById(R.id.mapView));
        View root = activity.getWindow().getDecorView();
        // The grid data arrives asynchronously, so the test waits for the grid number before
        // reading the fields filled from the same answer.
        waitFor(() -> text(root, R.id.tv_no).equals("责任区编号：TH-01-01-01-01"));
        assertEquals("当前区划区域名：青龙峡北坡责任区", text(root, R.id.tv_area_name));
        assertEquals("李护林", text(root, R.id.tv_user_name));
        // two video cameras and one infrared camera stand inside the grid
        waitFor(() -> text(root, R.id.tv_camera_num).equals("2"));
        assertEquals("1", text(root, R.id.tv_infrared_num));

        click(activity.findViewById(R.id.tvAddress));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GridInfoActivity.class.getName(), intent.getComponent().getClassName());
        // The details page is built from the captured intent, so it gets whatever extras the grid
        // screen put in it.
        GridInfoActivity details = Robolectric.buildActivity(GridInfoActivity.class, intent).setup().get();
        mapLoaded(details.findViewById(R.id.mapView));
        View page = details.getWindow().getDecorView();
        assertEquals("修武管理站", text(page, R.id.tv_dept));
        assertEquals("李护林", text(page, R.id.tv_name));
        assertEquals("13800000002", text(page, R.id.tv_tel));
        // Only the unit is checked, so the test does not depend on how the area figure is computed
        // or rounded.
        assertTrue(text(page, R.id.tv_area).endsWith("k㎡"));

        // 职责: the duty text opens the duty page with the same text, its escaped line breaks made real.
        click(activity.findViewById(R.id.rb_but4));
        // Read after switching to the duty tab. The later assertion that the duty page shows
        // exactly this string ties both pages to the same converted text.
        String duty = text(root, R.id.tv_content);
        assertTrue(duty, duty.startsWith("1.每日巡护责任区不少于一次；\n2."));
        click(activity.findViewById(R.id.tv_content));
        DutyDetailsActivity dutyPage = next(activity, DutyDetailsActivity.class);
        assertEquals(duty, text(dutyPage, R.id.tv_content));
        assertEquals("职责", text(dutyPage, R.id.tvTitlebarTitle));
    }

    /** The chiefs' drawer starts at the top chief and goes down to the chiefs of his sub-grids. */
    @Test
    public void chiefsDrawerGoesDownTheGrids() {
        signIn("1");
        ChargeAreaMapActivity activity = Robolectric.buildActivity(ChargeAreaMapActivity.class).setup().get();
        RecyclerView people = activity.findViewById(R.id.recycler_people);
        waitFor(() -> people.getAdapter().getItemCount() == 1);
        assertTrue(rowTexts(people).contains("张建国"));
        // The private list is read once, so the wait below relies on the activity filling this
        // same list object rather than assigning a new one.
        List<?> grids = ReflectionHelpers.getField(activity, "allLatLngs");
        // 张建国's own grid is drawn: five outline points
        waitFor(() -> grids.size() == 5);
        // Ticking the top chief's checkbox expands his sub-grids. The row count goes from 1 to 3,
        // including the two sub-grid chiefs, and the back control becomes visible.
        click(people.getLayoutManager().findViewByPosition(0).findViewById(R.id.checkbox));
        waitFor(() -> people.getAdapter().getItemCount() == 3);
        List<String> rows = rowTexts(people);
        assertTrue(rows.contains("陈国华"));
        assertTrue(rows.contains("赵红梅"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_back).getVisibility());
    }

    /** Others' terminals heard from in the last half hour are put on the map; the own one is not. */
    @Test
    public void onlinePeopleAreShownOnTheMap() {
        signIn("1");
        ActivityController<OnlinePeopleMapActivity> controller = Robolectric.buildActivity(OnlinePeopleMapActivity.class).setup();
        mapLoaded(controller.get().findViewById(R.id.mapView));
        waitFor(() -> {
            // The field is read afresh on every poll and checked for null, so the wait also covers
            // the time before the activity assigns it.
            List<?> markers = ReflectionHelpers.getField(controller.get(), "deviceMarker");
            return markers != null && markers.size() == 1;
        });
        // Runs the teardown callbacks at the end so the activity does not stay resumed after the
        // test.
        controller.pause().stop().destroy();
    }
}
