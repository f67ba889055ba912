/*
 * Checks the ecology station and drone screens against data seeded in the PatrolServer store,
 * after signIn with user 1 in setUp. Map screens show nothing until mapLoaded reports the map as
 * ready, so each one is called right after its activity is built. After that, tests wait on texts,
 * adapter data or the activity's private markerList, read by reflection. Paging is checked by
 * padding the seeded stations to exactly 20 and counting the loading dialogs a load-more shows.
 * Drone screens are held in an ActivityController, which is taken through pause, stop and destroy
 * before the test moves on or ends.
 */
package com.zalnetor.thspatrol.monitor;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.loginToMain;
import static com.zalnetor.thspatrol.main.MainTestSupport.nextIntent;
import static com.zalnetor.thspatrol.main.MainTestSupport.text;
import static com.zalnetor.thspatrol.monitor.MonitorTestSupport.mapLoaded;
import static com.zalnetor.thspatrol.monitor.MonitorTestSupport.signIn;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.findText;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalnetor.server.PatrolServer;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.AircraftDataAnalysisActivity;
import com.zalnetor.thspatrol.activity.AircraftMonitorActivity;
import com.zalnetor.thspatrol.activity.EcDequipmentActivity;
import com.zalnetor.thspatrol.activity.EcRealtimeDataActivity;
import com.zalnetor.thspatrol.activity.EcologyMonitorActivity;
import com.zalnetor.thspatrol.activity.MainActivity;
import com.zalnetor.thspatrol.fragment.LotFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** 生态监测 (stations and their readings) and 无人机 (base info, position, flights). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EcologyAndDroneTest {

    @Before
    public void setUp() {
        freshStart();
        // Signing in as user 1 gives every test a saved token before its screen is built.
        signIn("1");
    }

    /** The module page counts the stations once the map is up; a station heard of 2 days ago is offline. */
    @Test
    public void ecologyModuleCountsStations() {
        EcologyMonitorActivity activity = Robolectric.buildActivity(EcologyMonitorActivity.class).setup().get();
        // Without this call the station counts are never filled in, so the texts below would keep
        // their initial values.
        mapLoaded(activity.findViewById(R.id.mapView));
        View root = activity.getWindow().getDecorView();
        // Four seeded stations give 设备总数：4台; one of them was last heard two days ago and counts as
        // offline, so 3 online plus 1 offline.
        waitFor(() -> text(root, R.id.tv_total_num).equals("设备总数：4台"));
        assertEquals("在线：3台", text(root, R.id.tv_online_num));
        assertEquals("离线：1台", text(root, R.id.tv_offline_num));
    }

    /** The station list opens a hydrology station on the water tab, which shows its latest reading. */
    @Test
    public void stationListAndRealtimeReadings() {
        EcDequipmentActivity list = Robolectric.buildActivity(EcDequipmentActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) recycler.getAdapter();
        // Rows are only checked once the adapter holds all four stations, since rowTexts reads
        // whatever is bound at that moment.
        waitFor(() -> adapter.getData().size() == 4);
        List<String> rows = rowTexts(recycler);
        assertTrue(rows.contains("水文站2号"));
        assertTrue(rows.contains("设备位置：丹河水文断面"));
        click(recycler.getLayoutManager().findViewByPosition(2));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(EcRealtimeDataActivity.class.getName(), intent.getComponent().getClassName());
        // Position 2 is a hydrology station, and the intent must carry type 1 so the realtime
        // screen opens on its water page.
        assertEquals(1, intent.getIntExtra("type", -1));

        EcRealtimeDataActivity data = Robolectric.buildActivity(EcRealtimeDataActivity.class, intent).setup().get();
        // mFragments is read by reflection: index 0 is the weather page and index 1 the water
        // page, and both views must exist before their lists are read.
        List<Fragment> pages = ReflectionHelpers.getField(data, "mFragments");
        waitFor(() -> pages.get(1).getView() != null && pages.get(0).getView() != null);
        RecyclerView water = pages.get(1).getView().findViewById(R.id.recycler);
        // The readings arrive after the page's request returns, so each list is polled for a known
        // value before its label is checked.
        waitFor(() -> rowTexts(water).contains("126.4"));
        assertTrue(rowTexts(water).contains("溶解氧"));
        RecyclerView weather = pages.get(0).getView().findViewById(R.id.recycler);
        waitFor(() -> rowTexts(weather).contains("18.6"));
        assertTrue(rowTexts(weather).contains("135°"));
    }

    /** With exactly 20 stations a pull up asks for the second page, which is empty: no station is listed twice. */
    @Test
    public void stationListLoadsTheNextPageWithoutRepeats() {
        JsonObject station = PatrolServer.get().store().seedArray("monitor-ecdevices").get(0).getAsJsonObject();
        // Sixteen copies of the first station, with ids EC5 to EC20, bring the list to 4 + 16 = 20
        // stations, exactly one full first page.
        for (int i = 5; i <= 20; i++) {
            JsonObject more = station.deepCopy();
            more.addProperty("id", "EC" + i);
            more.addProperty("name", "气象站" + i + "号");
            PatrolServer.get().store().seedArray("monitor-ecdevices").add(more);
        }
        EcDequipmentActivity list = Robolectric.buildActivity(EcDequipmentActivity.class).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter();
        // Each load shows a loading dialog, so the first page is complete when all 20 items are
        // bound and the latest dialog is hidden.
        waitFor(() -> adapter.getData().size() == 20 && !ShadowDialog.getLatestDialog().isShowing());
        int shown = ShadowDialog.getShownDialogs().size();
        ((SmartRefreshLayout) list.findViewById(R.id.srl_up)).autoLoadMore();
        // A new dialog shows the second-page request started, and its hiding shows it was
        // answered; the list must still hold 20 items, so no station was added twice.
        waitFor(() -> ShadowDialog.getShownDialogs().size() > shown && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(20, adapter.getData().size());
    }

    /** Once the map is up the drone's name and position are polled; its flights total 8, 67.1 km. */
    @Test
    public void droneInfoAndFlights() {
        // The controller is kept so the screen can be destroyed before the flight screen opens.
        ActivityController<AircraftMonitorActivity> controller = Robolectric.buildActivity(AircraftMonitorActivity.class).setup();
        AircraftMonitorActivity activity = controller.get();
        mapLoaded(activity.findViewById(R.id.mapView));
        View root = activity.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tv_aircraft_name).equals("巡护无人机1号"));
        List<?> markers = ReflectionHelpers.getField(activity, "markerList");
        // markerList is the activity's private marker list; one marker means the polled position
        // has been drawn for the single drone.
        waitFor(() -> markers.size() == 1);
        // The 历史回放 label's parent is the clickable row, and clicking it must pass the drone's name
        // on as airName.
        click((View) findText(root, "历史回放").getParent());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AircraftDataAnalysisActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("巡护无人机1号", intent.getStringExtra("airName"));
        // The monitor screen is taken down before the flight screen is built from its intent.
        controller.pause().stop().destroy();

        AircraftDataAnalysisActivity flights = Robolectric.buildActivity(AircraftDataAnalysisActivity.class, intent).setup().get();
        View page = flights.getWindow().getDecorView();
        // The flight totals (8 flights, 67.1 km) arrive with the reply, so the count is polled
        // before the mileage and the eight rows are checked.
        waitFor(() -> text(page, R.id.tv_total_count).equals("8"));
        assertEquals("67.1", text(page, R.id.tv_total_mileage));
        RecyclerView recycler = flights.findViewById(R.id.recycler);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) recycler.getAdapter();
        waitFor(() -> adapter.getData().size() == 8);
        assertTrue(rowTexts(recycler).contains("6.8km"));
    }

    /** The drone flies on along its route: each poll of its position moves the marker on. */
    @Test
    public void droneMarkerMovesAlongItsRoute() {
        // a route point a second, so a poll soon finds the drone moved
        PatrolServer.get().store().seed("monitor-aircraft").getAsJsonObject().getAsJsonObject("airInfo").addProperty("stepSeconds", 1);
        // Here the drone screen is reached as a user would reach it, through the main screen's lot
        // tab, logged in as the leader account.
        MainActivity main = loginToMain("13800000001", "leader123");
        // The tab bar's first child holds one view per tab, so TAB_LOT picks the lot tab to click.
        click(((ViewGroup) ((CommonTabLayout) main.findViewById(R.id.tl)).getChildAt(0)).getChildAt(MainActivity.TAB_LOT));
        View lot = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LotFragment).findFirst().get().getView();
        // The 无人机 label's grandparent is the clickable entry; its intent must name
        // AircraftMonitorActivity.
        click((View) findText(lot, "无人机").getParent().getParent());
        ActivityController<AircraftMonitorActivity> controller = Robolectric.buildActivity(AircraftMonitorActivity.class,
                nextIntent(main, AircraftMonitorActivity.class)).setup();
        mapLoaded(controller.get().findViewById(R.id.mapView));
        List<Marker> markers = ReflectionHelpers.getField(controller.get(), "markerList");
        waitFor(() -> markers.size() == 1);
        // The first polled position is kept so later polls can be compared with it.
        LatLng first = markers.get(0).getPosition();
        // The list must still hold a single marker whose position changed, so each poll moves the
        // same marker instead of adding another.
        waitFor(() -> markers.size() == 1 && !first.equals(markers.get(0).getPosition()));
        controller.pause().stop().destroy();
    }
}
