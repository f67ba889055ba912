/*
 * Robolectric tests that drive the patrol map's TrackFragment inside MainActivity with a paused
 * main looper. Each test clicks real views, then checks the result in one of three places: private
 * marker lists on the fragment read by reflection, what PatrolServer stored, or toasts and view
 * visibility. setUp resets the app, signs in seeded user "2", readies GPS, opens the patrol tab
 * and feeds a first fix, in that order, so every test starts with a located ranger. Grid and list
 * helpers lay the activity out before they look up children, so that rows exist to click.
 */
package com.zalnetor.thspatrol.patrol;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.layout;
import static com.zalnetor.thspatrol.main.MainTestSupport.text;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.fix;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.gpsReady;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.openMain;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.pass;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.post;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.signIn;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.trackFragment;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.findText;
import static com.zalnetor.thspatrol.report.ReportTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalnetor.server.PatrolServer;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.MainActivity;
import com.zalnetor.thspatrol.fragment.TrackFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/**
 * The layers on the patrol map (zones and online people, base layers, devices) and the
 * recommended routes load from the server; favourite places and interest points are saved there.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PatrolMapLayersTest {

    /**
     * Kept from signIn so the online-people test can call the server directly as this ranger.
     */
    private String token;
    private ActivityController<MainActivity> main;
    /**
     * The fragment whose private fields (zonePolygons, boundaryLines, deviceMarkers,
     * peopleMarkers, interestMarkers, routeLines) the assertions read.
     */
    private TrackFragment map;
    private View page;

    @Before
    public void setUp() {
        freshStart();
        token = signIn("2");
        gpsReady();
        main = openMain();
        map = trackFragment(main.get());
        page = map.getView();
        // The fix comes last, after the map exists, so the fragment's locator receives it; tests
        // that measure from the ranger rely on it.
        fix(35.330, 113.040, System.currentTimeMillis());
    }

    /**
     * Reads a private List field of TrackFragment by name, so the string must match the field
     * exactly; a null field fails on size() rather than counting as 0.
     */
    private int count(String field) {
        return ((List<?>) ReflectionHelpers.getField(map, field)).size();
    }

    /** Clicks the item of a layer grid (its row view "layout"). */
    private void clickGridItem(int gridId, int position) {
        // Lays out first so the grid has child views; position is the zero-based child index.
        layout(main.get());
        ViewGroup grid = page.findViewById(gridId);
        click(grid.getChildAt(position).findViewById(R.id.layout));
    }

    private void clickPeopleRow(String name) {
        layout(main.get());
        RecyclerView people = page.findViewById(R.id.recycler_layer_people);
        // findText gives null when no row carries the name; the assert message lists every row's
        // text to show what was there.
        View row = findText(people, name);
        assertNotNull(name + " not listed: " + texts(people), row);
        click(row);
    }

    @Test
    public void topicBaseAndDeviceLayersComeFromTheServer() {
        click(page.findViewById(R.id.rb_but_layer));
        // The layer button opens the panel that holds the topic, base and device grids.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_layer).getVisibility());

        // 功能区划: the reserve's zones (three zones, five rings)
        clickGridItem(R.id.mgv_layer, 0);
        // The zones load asynchronously, so the test polls until all five rings are drawn.
        waitFor(() -> count("zonePolygons") == 5);
        // 保护区边界 (second base layer)
        clickGridItem(R.id.mgv_basic_layer, 1);
        waitFor(() -> count("boundaryLines") == 5);
        // A second click on the same item switches the layer off, and its lines are removed at
        // once, so a plain assert follows.
        clickGridItem(R.id.mgv_basic_layer, 1);
        assertEquals(0, count("boundaryLines"));

        // 红外相机 (first device layer): the server's two cameras
        clickGridItem(R.id.mgv_hardware_layer, 0);
        waitFor(() -> {
            // deviceMarkers maps a device-type key to its markers; key 1 holds the cameras and may
            // still be absent while loading, hence the null check.
            List<?> cams = ((Map<Integer, List<?>>) ReflectionHelpers.getField(map, "deviceMarkers")).get(1);
            return cams != null && cams.size() == 2;
        });
        clickGridItem(R.id.mgv_hardware_layer, 0);
        // Switching the camera layer off leaves no key at all, not an empty list.
        assertTrue(((Map<?, ?>) ReflectionHelpers.getField(map, "deviceMarkers")).isEmpty());
    }

    @Test
    public void onlinePeopleLayerWalksDownTheUnits() {
        click(page.findViewById(R.id.rb_but_layer));
        // The second topic item opens the people panel instead of drawing a layer.
        clickGridItem(R.id.mgv_layer, 1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_layer_people).getVisibility());
        waitFor(() -> texts(page.findViewById(R.id.recycler_layer_people)).contains("太行山保护区管理局"));
        assertEquals("全部单位", text(page, R.id.tv_people_progress));

        clickPeopleRow("太行山保护区管理局");
        waitFor(() -> texts(page.findViewById(R.id.recycler_layer_people)).contains("修武管理站"));
        List<String> rows = texts(page.findViewById(R.id.recycler_layer_people));
        // The bureau's level mixes station rows with a person listed directly under it.
        assertTrue(rows.toString(), rows.contains("博爱管理站") && rows.contains("沁阳管理站") && rows.contains("张建国"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_back).getVisibility());

        clickPeopleRow("修武管理站");
        waitFor(() -> texts(page.findViewById(R.id.recycler_layer_people)).contains("李护林"));
        // The progress line shows the path walked down, separated by ">".
        assertEquals("当前：太行山保护区管理局>修武管理站", text(page, R.id.tv_people_progress));
        // the ranger's seeded last position is on the map
        assertEquals(1, count("peopleMarkers"));

        // Going back one level redraws the bureau's rows and clears the station's people markers.
        click(page.findViewById(R.id.tv_back));
        assertTrue(texts(page.findViewById(R.id.recycler_layer_people)).contains("沁阳管理站"));
        assertEquals(0, count("peopleMarkers"));
    }

    @Test
    public void aPatrollingRangerShowsOnline() {
        // After starting, the next fix 30 s later makes the app upload one location, which the
        // server keeps under "locations".
        click(page.findViewById(R.id.iv_start));
        assertEquals("巡护中", text(page, R.id.tv_top_tip));
        pass(30);
        fix(35.331, 113.040, System.currentTimeMillis() + 30_000);
        waitFor(() -> PatrolServer.get().stored("locations").size() == 1);
        // Asks the server directly for the station's people at level 2, with the signed-in token.
        JsonObject people = post("/jz-api/app/layer/people", "{\"level\":2,\"name\":\"修武管理站\"}", token);
        JsonObject me = people.getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("李护林", me.get("name").getAsString());
        assertTrue(me.get("online").getAsBoolean());
        // Compared as strings, so the position the server reports is exactly the uploaded one.
        assertEquals(PatrolServer.get().stored("locations").get(0).get("lat").getAsString(), me.get("lat").getAsString());
    }

    @Test
    public void favouritePlaceAndInterestPointsAreSavedAndShown() {
        // collect where the ranger stands
        click(page.findViewById(R.id.iv_collect));
        // Collecting opens the edit popup with a default name that begins with the favourite
        // prefix.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_pop_edit).getVisibility());
        assertTrue(((EditText) page.findViewById(R.id.edit_interest)).getText().toString().startsWith("收藏点"));
        click(page.findViewById(R.id.tv_sure_pop));
        waitFor(() -> "收藏成功！".equals(latestToast()));
        assertEquals(1, PatrolServer.get().stored("favorites").size());
        // and take it back
        click(page.findViewById(R.id.iv_collect));
        // The same icon removes the favourite it just added.
        waitFor(() -> "取消成功！".equals(latestToast()));
        assertEquals(0, PatrolServer.get().stored("favorites").size());

        // an interest point at the map centre needs a name
        click(page.findViewById(R.id.tv_set_interest));
        // The centre mark shows that the point goes where the map is centred, not where the ranger
        // stands.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_center_mark).getVisibility());
        click(page.findViewById(R.id.tv_sure_pop));
        // An empty name is refused with a toast.
        assertEquals("请输入名称", latestToast());
        ((EditText) page.findViewById(R.id.edit_interest)).setText("老鹰嘴水源地");
        click(page.findViewById(R.id.tv_sure_pop));
        waitFor(() -> "兴趣点已保存".equals(latestToast()));
        assertEquals(View.GONE, page.findViewById(R.id.layout_pop_edit).getVisibility());
        // Index 0 is the new point, because the favourite collected earlier was removed above.
        JsonObject saved = PatrolServer.get().stored("favorites").get(0);
        assertEquals("老鹰嘴水源地", saved.get("name").getAsString());
        assertEquals("1", saved.get("type").getAsString());
        // The saved point is drawn at once, before any layer is opened.
        assertEquals(1, count("interestMarkers"));

        // the interest point layer: the places collected before and the new one
        click(page.findViewById(R.id.rb_but_layer));
        // The fourth base layer item loads the interest points from the server.
        clickGridItem(R.id.mgv_basic_layer, 3);
        // Three markers are the new point plus two the server already had for this ranger.
        waitFor(() -> count("interestMarkers") == 3);
    }

    @Test
    public void recommendedRoutesAreMeasuredFromTheRangerAndOneIsPatrolled() {
        // The other-options button opens the recommended routes panel, which measures each route
        // from the ranger's fix.
        click(page.findViewById(R.id.rb_but_other));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_recomm_track).getVisibility());
        // The distance line names the nearest route once the routes have loaded.
        waitFor(() -> text(page, R.id.tv_recommend_distance).startsWith("云台山东线"));
        layout(main.get());
        ViewGroup grid = page.findViewById(R.id.mgv_track);
        // three routes first, the nearest one flagged
        assertEquals(3, grid.getChildCount());
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.iv_flag).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_more_track).getVisibility());
        // All four routes are drawn on the map even though the grid first lists only three.
        assertEquals(4, count("routeLines"));
        click(page.findViewById(R.id.layout_more_track));
        layout(main.get());
        // The more button expands the grid to every route.
        assertEquals(4, grid.getChildCount());

        // Picking another route rewrites the distance line for it.
        click(grid.getChildAt(1).findViewById(R.id.layout_item));
        assertTrue(text(page, R.id.tv_recommend_distance).startsWith("青龙峡环线  距起点"));

        // Patrolling along the chosen route closes the panel, starts the patrol and unchecks the
        // button.
        click(page.findViewById(R.id.tv_tracking));
        assertEquals(View.GONE, page.findViewById(R.id.layout_recomm_track).getVisibility());
        assertEquals("巡护中", text(page, R.id.tv_top_tip));
        // the chosen route stays as a guide
        assertEquals(1, count("routeLines"));
        assertFalse(((android.widget.CheckBox) page.findViewById(R.id.rb_but_other)).isChecked());
    }
}
