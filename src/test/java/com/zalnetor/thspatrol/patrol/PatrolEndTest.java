/*
 * Runs a whole patrol on the main map: it starts the patrol, feeds four location fixes, marks one
 * point and long-presses the start button to end it. It then reads the extras handed to
 * TrackEndActivity, opens that screen and waits for the server's stored "tasks" and "favorites"
 * lists to change. A second test turns the network off before the end screen opens, checks the
 * record TrackEventDao keeps, and then waits for it to upload once the network is back. A third
 * seeds a TrackHistoryEvent and starts the common module's end screen directly with hand-built
 * extras. The fixed coordinates and 30 s steps make the mileage and durations exact values such as
 * "0.33" and 121.
 */
package com.zalnetor.thspatrol.patrol;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.text;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.fix;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.gpsReady;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.network;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.open;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.openMain;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.pass;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.post;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.signIn;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.started;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.trackFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.room.TrackEvent;
import com.zalnetor.common.room.TrackHistoryEvent;
import com.zalnetor.common.utils.GZip.GZipUtil;
import com.zalnetor.server.PatrolServer;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.MainActivity;
import com.zalnetor.thspatrol.activity.TrackEndActivity;
import com.zalnetor.thspatrol.fragment.TrackFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Ending a patrol: a long press on the button opens TrackEndActivity with the summary, which
 * uploads the track (uploadTask); the server keeps it so the records list it. Without network the
 * track stays in Room and goes up when the network is back. The ended track can be collected.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PatrolEndTest {

    /**
     * Each fix moves 0.001 degrees of latitude north, about 111 m, so three steps give the 0.33 km
     * the assertions expect.
     */
    static final double LAT = 35.330;
    static final double LNG = 113.040;
    /**
     * Sent with myTaskInfo to read back the ranger's records.
     */
    private String token;

    @Before
    public void setUp() {
        freshStart();
        token = signIn("2");
        gpsReady();
    }

    /** Starts a patrol on the map, walks four fixes (~333 m) in 90 s and marks one point. */
    private TrackFragment patrol(ActivityController<MainActivity> main) {
        TrackFragment map = trackFragment(main.get());
        // Starts the patrol first, because the fixes below only count toward an active track.
        click(map.getView().findViewById(R.id.iv_start));
        // Fix timestamps run t, t+30 s, t+60 s and t+90 s.
        long t = System.currentTimeMillis();
        for (int i = 0; i < 4; i++) {
            fix(LAT + i * 0.001, LNG, t + i * 30_000L);
            // The point is marked after the second fix, which gives the single uploadLocation
            // entry and task point checked later.
            if (i == 1) {
                click(map.getView().findViewById(R.id.iv_upload_location));
                assertEquals("已标记巡护点", latestToast());
            }
            // Moves the clock 30 s after each fix, so the four passes add up to the two minutes of
            // walking the summary counts.
            pass(30);
        }
        return map;
    }

    /** Holds the start button down until the ring is full. */
    static void longPress(View button) {
        // DOWN and UP share the same downTime, so they form one gesture; the pass(2) between them
        // is what keeps the press held long enough.
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pass(2);
        button.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void longPressEndsPatrolAndTrackEndUploadsIt() {
        ActivityController<MainActivity> main = openMain();
        TrackFragment map = patrol(main);
        View page = map.getView();
        assertEquals("0.33", text(page, R.id.tv_mileage));

        longPress(page.findViewById(R.id.iv_start));
        // started returns the Intent the map launched; the end screen does not run until it is
        // opened below.
        Intent intent = started(TrackEndActivity.class);
        assertEquals("0.33", intent.getStringExtra("distance"));
        // two minutes walking and the 1.5 s press
        assertEquals(121, intent.getLongExtra("duration", 0));
        assertEquals(1, ((List<?>) intent.getSerializableExtra("uploadLocation")).size());
        // the map is ready for the next patrol
        assertEquals("未开始巡护", text(page, R.id.tv_top_tip));
        assertEquals("0.00", text(page, R.id.tv_mileage));

        // Opened with the very Intent the map produced, so the screen sees the same extras.
        TrackEndActivity end = open(TrackEndActivity.class, intent).get();
        View screen = end.getWindow().getDecorView();
        assertEquals("0.33", text(screen, R.id.tv_mileage));
        // 121 seconds shown as 0 hours, 2 minutes and 1 second.
        assertEquals("00h : 02m : 01s", text(screen, R.id.tv_elapsed_time));
        assertTrue(text(screen, R.id.tv_start_time).startsWith("开始时间："));

        // The upload happens in the background, so the test waits for it before reading the stored
        // task.
        waitFor(() -> PatrolServer.get().stored("tasks").size() == 1);
        JsonObject task = PatrolServer.get().stored("tasks").get(0);
        assertEquals("2", task.get("userId").getAsString());
        assertEquals("0.33", task.get("mileage").getAsString());
        assertEquals(121, task.get("duration").getAsLong());
        assertEquals(1, task.getAsJsonArray("taskPointsEntities").size());
        // dataList is gzip-compressed JSON; uncompressed, it holds the four fixes, and the first
        // one has pointflag false.
        JsonArray points = new JsonParser().parse(GZipUtil.uncompress(task.get("dataList").getAsString())).getAsJsonArray();
        assertEquals(4, points.size());
        assertFalse(points.get(0).getAsJsonObject().get("pointflag").getAsBoolean());
        // all points lie in the reserve
        assertTrue(task.get("validMileage").getAsDouble() > 0.3);
        // nothing left behind in Room
        assertEquals(0, BaseApplication.getBaseApplication().getTrackEventDao().getAll().size());
        assertEquals(0, BaseApplication.getBaseApplication().getTrackHistoryEventDao().getAll().size());

        // the records list it
        JsonObject mine = post("/jz-api/app/api/myTaskInfo", "{\"curPage\":1,\"pageSize\":20}", token);
        boolean listed = false;
        for (JsonElement row : mine.getAsJsonObject("page").getAsJsonArray("list")) {
            // Accumulated with |= so the task may appear at any position in the list.
            listed |= task.get("id").getAsString().equals(row.getAsJsonObject().get("id").getAsString());
        }
        assertTrue(listed);

        // collecting the ended track, then taking it back
        waitFor(() -> PatrolServer.get().stored("tasks").size() == 1 && latestToast() != null);
        click(screen.findViewById(R.id.iv_collect));
        waitFor(() -> PatrolServer.get().stored("favorites").size() == 1);
        waitFor(() -> "收藏成功！".equals(latestToast()));
        // The favourite points at the uploaded task's id.
        assertEquals(task.get("id").getAsString(), PatrolServer.get().stored("favorites").get(0).get("taskId").getAsString());
        // The same button pressed again removes the favourite, which empties the store.
        click(screen.findViewById(R.id.iv_collect));
        waitFor(() -> PatrolServer.get().stored("favorites").isEmpty());
        waitFor(() -> "取消成功！".equals(latestToast()));
    }

    @Test
    public void withoutNetworkTheTrackStaysInRoomAndGoesUpLater() {
        ActivityController<MainActivity> main = openMain();
        TrackFragment map = patrol(main);
        longPress(map.getView().findViewById(R.id.iv_start));
        Intent intent = started(TrackEndActivity.class);

        // Turned off before the end screen opens, so its upload cannot be sent.
        network(false);
        TrackEndActivity end = open(TrackEndActivity.class, intent).get();
        List<TrackEvent> kept = BaseApplication.getBaseApplication().getTrackEventDao().getAll();
        assertEquals(1, kept.size());
        // The kept record is flagged as not uploaded and still carries the mileage and the marked
        // point.
        assertFalse(kept.get(0).isUpload());
        assertEquals("0.33", kept.get(0).getMileage());
        assertEquals(1, kept.get(0).getTaskPointsEntities().size());
        assertEquals(0, PatrolServer.get().stored("tasks").size());
        // collecting needs the uploaded track
        click(end.findViewById(R.id.iv_collect));
        assertEquals("数据获取有误！", latestToast());

        // the network comes back: the screen on top sends what was kept
        network(true);
        waitFor(() -> PatrolServer.get().stored("tasks").size() == 1);
        // Waiting for both conditions proves the kept record was sent and then deleted from Room.
        waitFor(() -> BaseApplication.getBaseApplication().getTrackEventDao().getAll().isEmpty());
        JsonObject task = PatrolServer.get().stored("tasks").get(0);
        assertEquals("0.33", task.get("mileage").getAsString());
        assertEquals(4, new JsonParser().parse(GZipUtil.uncompress(task.get("dataList").getAsString())).getAsJsonArray().size());
    }

    /** The common module's summary screen, as started with the same extras, shows and uploads the same way. */
    @Test
    public void commonTrackEndScreenShowsAndUploadsTheKeptPoints() {
        // Three points one minute apart, stored before the screen opens so it can read them from
        // the history DAO.
        TrackHistoryEvent segment = new TrackHistoryEvent();
        List<TrackHistoryEvent.PointBean> points = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            points.add(new TrackHistoryEvent.PointBean(LAT + i * 0.001, LNG, "2026-12-17 08:0" + i + ":00"));
        }
        segment.setHistoryPonits(points);
        BaseApplication.getBaseApplication().getTrackHistoryEventDao().insertEvent(segment);

        // Starts ten minutes back; a duration of 600 s shows as "00h : 10m : 00s".
        long start = System.currentTimeMillis() - 600_000;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.zalnetor.common.activity.TrackEndActivity.class);
        // Empty list: this summary has no marked points.
        intent.putExtra("uploadLocation", new ArrayList<HashMap<String, Object>>());
        intent.putExtra("duration", 600L);
        intent.putExtra("distance", "0.22");
        // Start and end times are passed as strings of epoch milliseconds, not as longs.
        intent.putExtra("startTime", String.valueOf(start));
        intent.putExtra("endTime", String.valueOf(start + 600_000));
        com.zalnetor.common.activity.TrackEndActivity end = open(com.zalnetor.common.activity.TrackEndActivity.class, intent).get();
        View screen = end.getWindow().getDecorView();
        assertEquals("0.22", text(screen, R.id.tv_mileage));
        // This layout's ids are camel-cased (tv_elapsedTime), unlike the app's own end screen.
        assertEquals("00h : 10m : 00s", text(screen, R.id.tv_elapsedTime));
        assertTrue(text(screen, R.id.tv_startTime).startsWith("开始时间："));
        assertTrue(text(screen, R.id.tv_endTime).startsWith("结束时间："));

        waitFor(() -> PatrolServer.get().stored("tasks").size() == 1);
        JsonObject task = PatrolServer.get().stored("tasks").get(0);
        assertEquals("0.22", task.get("mileage").getAsString());
        // The uploaded dataList holds exactly the three seeded points.
        assertEquals(3, new JsonParser().parse(GZipUtil.uncompress(task.get("dataList").getAsString())).getAsJsonArray().size());
        // The seeded segment is removed from the history DAO once it has been uploaded.
        assertEquals(0, BaseApplication.getBaseApplication().getTrackHistoryEventDao().getAll().size());
    }
}
