/*
 * Exercises the patrol map through one started patrol under Robolectric's paused looper. Starting
 * the patrol switches the map's tip and buttons. Six GPS fixes then drive the mileage label, the
 * drawn track lines, the Room row and the saved "distance" preference. The clock is advanced with
 * pass between the fixes. A screen-off broadcast then makes the app start the lock screen, and the
 * test checks that the lock screen shows the same mileage and time and keeps following new fixes
 * together with the map.
 */
package com.zalnetor.thspatrol.patrol;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.text;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.fix;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.gpsReady;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.open;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.openMain;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.pass;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.signIn;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.started;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.trackFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPStaticUtils;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.room.TrackHistoryEvent;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.LockScreenNewActivity;
import com.zalnetor.thspatrol.activity.MainActivity;
import com.zalnetor.thspatrol.fragment.TrackFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Starting a patrol on the patrol map: the timer and the mileage run from the GPS fixes, the
 * points are kept in Room and drawn, and the lock screen follows time and mileage.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PatrolTrackTest {

    // About 111 m between two fixes (0.001 degree of latitude).
    static final double STEP = 0.001;
    /**
     * Starting point of the walk; fix i lies STEP × i due north of it, so only latitude changes.
     */
    static final double LAT = 35.330;
    static final double LNG = 113.040;

    @Before
    public void setUp() {
        // Each test begins from freshStart, then signs in as user "2" and readies GPS, in that
        // order.
        freshStart();
        signIn("2");
        gpsReady();
    }

    @Test
    public void startedPatrolRunsTimerAndMileageFromFixesAndKeepsPoints() {
        ActivityController<MainActivity> main = openMain();
        TrackFragment map = trackFragment(main.get());
        View page = map.getView();
        assertEquals("未开始巡护", text(page, R.id.tv_top_tip));

        // Starting the patrol is checked three ways: the toast, the tip text, and tv_end_long
        // turning visible.
        click(page.findViewById(R.id.iv_start));
        assertEquals("开始巡护", latestToast());
        assertEquals("巡护中", text(page, R.id.tv_top_tip));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_end_long).getVisibility());

        long t = System.currentTimeMillis();
        // Fix i is at LAT + i × 0.001 and stamped i × 30 s after t. Six fixes give five gaps of
        // about 111 m, about 0.556 km in all, shown as "0.56".
        for (int i = 0; i < 6; i++) {
            fix(LAT + i * STEP, LNG, t + i * 30_000L);
            pass(10);
        }
        // five steps of ~111 m
        assertEquals("0.56", text(page, R.id.tv_mileage));
        // The six pass(10) calls add up to one minute, and the single pass(1) below moves the
        // timer by one second. So the timer follows the time passed, not the 150 s the fix stamps
        // span.
        assertEquals("00:01:00", text(page, R.id.tv_time));
        // Five entries, matching the five gaps between the six fixes.
        assertEquals(5, ((List<?>) ReflectionHelpers.getField(map, "trackLines")).size());
        // the open segment is written every five points
        List<TrackHistoryEvent> rows = BaseApplication.getBaseApplication().getTrackHistoryEventDao().getAll();
        // One Room row exists even though six fixes arrived.
        assertEquals(1, rows.size());
        // The row holds five points, not six, because writes happen per five points.
        assertEquals(5, rows.get(0).getHistoryPonits().size());
        TrackHistoryEvent.PointBean first = rows.get(0).getHistoryPonits().get(0);
        // kept in the map's coordinates (GCJ-02 lies a few hundred metres off the GPS fix)
        assertEquals(LAT, first.getLatitude(), 0.01);
        // These fixes count as inside the geofence.
        assertTrue(first.isGeoFenceIn());
        // The mileage string is also saved under "distance", identical to the label.
        assertEquals("0.56", SPStaticUtils.getString("distance"));

        // the screen goes off: the lock screen shows the patrol and follows it
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The intent the app started in reaction to the screen-off broadcast; the lock screen is
        // built from it.
        Intent lockIntent = started(LockScreenNewActivity.class);
        LockScreenNewActivity lock = open(LockScreenNewActivity.class, lockIntent).get();
        assertEquals("0.56", text(lock.getWindow().getDecorView(), R.id.tv_mileage));
        // One more second passed while the lock screen is open; its timer continues from 00:01:00.
        pass(1);
        assertEquals("00:01:01", text(lock.getWindow().getDecorView(), R.id.tv_time));
        // A seventh fix makes six gaps, about 0.666 km, shown as "0.67" on both the lock screen
        // and the map.
        fix(LAT + 6 * STEP, LNG, t + 6 * 30_000L);
        assertEquals("0.67", text(lock.getWindow().getDecorView(), R.id.tv_mileage));
        assertEquals("0.67", text(page, R.id.tv_mileage));
    }
}
