/*
 * Robolectric tests for the rules a patrol follows in TrackFragment and the screens it starts.
 * These cover which fixes add mileage, the checks before a start, a short tap against a long
 * press, resuming or ending a patrol left open after the activity was destroyed, the twelve-hour
 * cut-off, the GNSS signal display and the lock screen. Each test signs in user "2" and readies
 * GPS. The test then feeds fixes and lets time pass on the paused main looper, so the patrol's
 * timer and mileage move only when pass is called. walk is shared with PatrolRestartTest, which
 * relies on its spacing.
 */
package com.zalnetor.thspatrol.patrol;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.text;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.fix;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.gpsReady;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.locationManager;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.open;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.openMain;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.pass;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.signIn;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.started;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.trackFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.zalnetor.thspatrol.main.MainTestSupport;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.gpsstatus.GpsStatusImageView;
import com.zalnetor.common.gpsstatus.GpsStatusTextView;
import com.zalnetor.common.utils.GZip.GZipUtil;
import com.zalnetor.server.PatrolServer;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.LockScreenNewActivity;
import com.zalnetor.thspatrol.activity.MainActivity;
import com.zalnetor.thspatrol.activity.TrackEndActivity;
import com.zalnetor.thspatrol.view.SlideFinishLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The rules the patrol rests on: what a fix must be to count, when a patrol may start and how it
 * ends, continuing after the app was closed, the 12-hour limit, the GPS signal shown and
 * leaving the lock screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PatrolRulesTest {

    /**
     * Base point of every walk; each 0.001° of latitude is about 111 m, which makes the 0.11 km
     * steps asserted below.
     */
    static final double LAT = 35.330;
    static final double LNG = 113.040;

    @Before
    public void setUp() {
        freshStart();
        signIn("2");
        gpsReady();
    }

    private static View startPatrol(ActivityController<MainActivity> main) {
        View page = trackFragment(main.get()).getView();
        click(page.findViewById(R.id.iv_start));
        assertEquals("巡护中", text(page, R.id.tv_top_tip));
        return page;
    }

    /**
     * Feeds fixes for i in [from, to), each 0.001° further north and 30 s later on both the fix
     * time and the looper. For example, walk(0, 3, t) gives fixes at t, t+30 s and t+60 s, two
     * steps of about 111 m, so "0.22" km and 90 s on the timer.
     */
    static void walk(int from, int to, long t0) {
        for (int i = from; i < to; i++) {
            fix(LAT + i * 0.001, LNG, t0 + i * 30_000L);
            pass(30);
        }
    }

    /**
     * DOWN and UP share the same down time; the UP event time is taken after the wait, so seconds
     * 0 is a tap and 2 holds long enough to end a patrol.
     */
    private static void press(View button, int seconds) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        if (seconds > 0) {
            pass(seconds);
        }
        button.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void onlyAccurateSteadyFixesCount() {
        View page = startPatrol(openMain());
        long t = System.currentTimeMillis();
        // The first fix is the baseline the later steps are measured from.
        fix(LAT, LNG, t);
        pass(30);
        // 80 m accuracy: moves the marker, adds nothing
        fix(LAT + 0.001, LNG, t + 30_000, 80f);
        pass(30);
        assertEquals("0.00", text(page, R.id.tv_mileage));
        // a 5 km jump in 30 s is drift
        fix(LAT + 0.045, LNG, t + 60_000);
        pass(30);
        assertEquals("0.00", text(page, R.id.tv_mileage));
        // a metre is standing still
        fix(LAT + 0.00001, LNG, t + 90_000);
        pass(30);
        assertEquals("0.00", text(page, R.id.tv_mileage));
        // About 111 m from the baseline, a real step, shown as "0.11".
        fix(LAT + 0.001, LNG, t + 120_000);
        pass(30);
        assertEquals("0.11", text(page, R.id.tv_mileage));
    }

    @Test
    public void aPatrolNeedsLocationPermissionAndGps() {
        ActivityController<MainActivity> main = openMain();
        View page = trackFragment(main.get()).getView();
        // With location permission denied, start is refused and the top tip keeps the not-started
        // text.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(page.findViewById(R.id.iv_start));
        assertEquals("请允许定位权限后开始巡护", latestToast());
        assertEquals("未开始巡护", text(page, R.id.tv_top_tip));

        // Permission is granted again and only the provider is switched off, so this check is on
        // GPS alone.
        gpsReady();
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        click(page.findViewById(R.id.iv_start));
        assertEquals("请先打开GPS定位", latestToast());
        assertEquals("未开始巡护", text(page, R.id.tv_top_tip));

        // Marking a patrol point needs a running patrol.
        click(page.findViewById(R.id.iv_upload_location));
        assertEquals("请先开始巡护", latestToast());
    }

    @Test
    public void aShortPressDoesNotEndAndAnEmptyPatrolIsNotKept() {
        View page = startPatrol(openMain());
        // A tap only hints that ending needs a long press; the patrol goes on.
        press(page.findViewById(R.id.iv_start), 0);
        assertEquals("长按结束巡护", latestToast());
        assertEquals("巡护中", text(page, R.id.tv_top_tip));

        // one point only: ended but not kept
        fix(LAT, LNG, System.currentTimeMillis());
        // A patrol with a single fix is ended but nothing is kept: no summary screen and no saved
        // track.
        press(page.findViewById(R.id.iv_start), 2);
        assertEquals("未记录到有效轨迹，本次巡护不保存", latestToast());
        assertEquals("未开始巡护", text(page, R.id.tv_top_tip));
        assertNull(findStarted(TrackEndActivity.class));
        assertEquals(0, BaseApplication.getBaseApplication().getTrackHistoryEventDao().getAll().size());
    }

    /**
     * Drains the started-activity queue and returns the first match, or null instead of failing as
     * started does; intents after the match stay queued.
     */
    private static Intent findStarted(Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void aPatrolLeftOpenCanBeContinuedAsANewSegment() {
        ActivityController<MainActivity> first = openMain();
        startPatrol(first);
        long t = System.currentTimeMillis();
        walk(0, 3, t);
        // the app is closed while patrolling
        first.pause().stop().destroy();
        // The three points were already stored while walking, so they outlive the destroyed
        // activity.
        assertEquals(3, BaseApplication.getBaseApplication().getTrackHistoryEventDao().getAll().get(0).getHistoryPonits().size());

        ActivityController<MainActivity> second = openMain();
        View page = trackFragment(second.get()).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_pop_tips).getVisibility());
        // The prompt reports the 0.22 km already walked.
        assertEquals("上次巡护未结束（已巡护0.22公里），是否继续巡护？", text(page, R.id.tv_top_tip2));
        click(page.findViewById(R.id.tv_continue_track));
        assertEquals(View.GONE, page.findViewById(R.id.layout_pop_tips).getVisibility());
        assertEquals("巡护中", text(page, R.id.tv_top_tip));
        assertEquals("0.22", text(page, R.id.tv_mileage));
        // 90 s is the three pass(30) calls of the walk.
        assertEquals("00:01:30", text(page, R.id.tv_time));

        // two more fixes somewhere else: the gap is not walked, the new step is
        walk(10, 12, t + 600_000);
        assertEquals("0.33", text(page, R.id.tv_mileage));
        // One stored record per segment.
        assertEquals(2, BaseApplication.getBaseApplication().getTrackHistoryEventDao().getAll().size());

        press(page.findViewById(R.id.iv_start), 2);
        TrackEndActivity end = open(TrackEndActivity.class, started(TrackEndActivity.class)).get();
        waitFor(() -> PatrolServer.get().stored("tasks").size() == 1);
        // dataList holds gzip-compressed JSON, so it is uncompressed before parsing; 5 points are
        // 3 before the pause and 2 after.
        JsonArray points = new JsonParser().parse(GZipUtil.uncompress(
                PatrolServer.get().stored("tasks").get(0).get("dataList").getAsString())).getAsJsonArray();
        assertEquals(5, points.size());
        // the first point after the pause is not joined to the one before
        assertTrue(points.get(3).getAsJsonObject().get("pointflag").getAsBoolean());
        // The second point after the pause continues its segment.
        assertFalse(points.get(4).getAsJsonObject().get("pointflag").getAsBoolean());
        assertFalse(end.isFinishing());
    }

    @Test
    public void aPatrolLeftOpenCanBeEndedInstead() {
        ActivityController<MainActivity> first = openMain();
        startPatrol(first);
        walk(0, 3, System.currentTimeMillis());
        first.pause().stop().destroy();

        View page = trackFragment(openMain().get()).getView();
        // Ending the left patrol sends its 0.22 km and 90 s to the summary and resets the map.
        click(page.findViewById(R.id.tv_reset_track));
        Intent intent = started(TrackEndActivity.class);
        assertEquals("0.22", intent.getStringExtra("distance"));
        assertEquals(90, intent.getLongExtra("duration", 0));
        assertEquals("未开始巡护", text(page, R.id.tv_top_tip));
    }

    @Test
    public void twelveHoursEndThePatrolAndTheSummarySaysWhy() {
        ActivityController<MainActivity> first = openMain();
        startPatrol(first);
        walk(0, 3, System.currentTimeMillis());
        // 90 s walked; the patrol goes on for almost twelve hours
        ShadowSystemClock.advanceBy(Duration.ofSeconds(43200 - 90 - 10));
        pass(15);
        Intent intent = started(TrackEndActivity.class);
        assertEquals("1", SPStaticUtils.getString("GeoFenceFlag"));
        // The duration is reported as exactly twelve hours, not the 43205 s the clock reached.
        assertEquals(43200, intent.getLongExtra("duration", 0));
        open(TrackEndActivity.class, intent);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("巡护时间超出12小时，已经自动结束巡护！", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void theGpsSignalFollowsTheSatellitesUsedInTheFix() {
        View page = trackFragment(openMain().get()).getView();
        GpsStatusTextView text = page.findViewById(R.id.gpsText);
        GpsStatusImageView bars = page.findViewById(R.id.gpsImage);
        assertEquals("无GPS信号", text.getText().toString());
        gnss(2);
        // Two satellites used in the fix show as weak, one bar.
        assertEquals("GPS信号弱", text.getText().toString());
        assertEquals(1, bars.getLevel());
        gnss(9);
        // Nine show as strong, three bars.
        assertEquals("GPS信号强", text.getText().toString());
        assertEquals(3, bars.getLevel());
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Switching the provider off and stopping GNSS status changes the text to GPS off.
        shadowOf(locationManager()).simulateGnssStatusStopped();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("GPS未开启", text.getText().toString());
    }

    /** A GNSS status with this many satellites used in the fix (and two more seen). */
    private static GnssStatus satellites(int used) {
        // Builds used + 2 satellites with svid 1 upwards, and flags only the first used ones as
        // used in the fix. For example, satellites(2) gives four satellites, of which svid 1 and 2
        // count.
        GnssStatus.Builder builder = new GnssStatus.Builder();
        for (int i = 0; i < used + 2; i++) {
            builder.addSatellite(GnssStatus.CONSTELLATION_GPS, i + 1, 30f, 45f, 90f, true, true, i < used,
                    false, 0f, false, 0f);
        }
        return builder.build();
    }

    private static void gnss(int used) {
        // Idling delivers the status callback to the signal views before the test reads them.
        shadowOf(locationManager()).simulateGnssStatus(satellites(used));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Test
    public void theLockScreenIgnoresBackAndLeavesWithASlideToTheLeft() {
        startPatrol(openMain());
        // Turning the screen off during a patrol starts the lock screen.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        LockScreenNewActivity lock = open(LockScreenNewActivity.class, started(LockScreenNewActivity.class)).get();
        MainTestSupport.layout(lock);
        lock.onBackPressed();
        assertFalse(lock.isFinishing());
        // onKeyDown returns true, so the back key is consumed.
        assertTrue(lock.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        SlideFinishLayout slide = lock.findViewById(R.id.slide_finish_layout);
        // a short drag to the right: right slides are off
        drag(slide, 500, 900);
        assertFalse(lock.isFinishing());
        // A long drag to the left finishes the lock screen.
        drag(slide, 900, 100);
        assertTrue(lock.isFinishing());
    }

    /**
     * Sends DOWN at fromX, then ten MOVEs 30 ms apart at evenly spaced x, then UP at 330 ms, all
     * at y 800. For example, 500 to 900 moves through 540, 580 and on to 900.
     */
    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 800, 0));
        for (int i = 1; i <= 10; i++) {
            float x = fromX + (toX - fromX) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x, 800, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, toX, 800, 0));
        // Lets work the slide posted after the UP run.
        pass(1);
    }
}
