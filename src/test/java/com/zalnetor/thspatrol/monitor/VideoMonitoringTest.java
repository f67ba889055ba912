/*
 * Drives the video monitoring screens under Robolectric with a paused main looper, so asynchronous
 * loads only show up when polled through waitFor. Each test starts signed in, builds an activity,
 * and where the flow leaves the camera list it takes the started intent and builds the next screen
 * from it. surfaceAvailable plays the device's part so the player can start, and the player's
 * state and url are then read from the screen by field name. PTZ steering is checked against what
 * PatrolServer stored, so the order of tap, wait and assert matters.
 */
package com.zalnetor.thspatrol.monitor;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.text;
import static com.zalnetor.thspatrol.monitor.MonitorTestSupport.signIn;
import static com.zalnetor.thspatrol.monitor.MonitorTestSupport.surfaceAvailable;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.findText;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.hikvision.hatomplayer.DefaultHatomPlayer;
import com.zalnetor.hikvideo2.activity.NewPlaybackActivity;
import com.zalnetor.hikvideo2.activity.NewPreviewActivity;
import com.zalnetor.hikvideo2.view.RockerView;
import com.zalnetor.hikvideo2.widget.window.PlayTextureView;
import com.zalnetor.server.PatrolServer;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.MonitoringActivity;
import com.zalnetor.thspatrol.activity.MonitoringModuleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** 视频监控: the module page, the camera list, live preview with PTZ, and playback. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoMonitoringTest {

    /**
     * Runs before every test: freshStart comes first and the seeded user "1" is signed in on top
     * of it, so each test begins logged in without relying on another test's state.
     */
    @Before
    public void setUp() {
        freshStart();
        signIn("1");
    }

    /** The module page counts the cameras (9, 7 online) and its first tile opens the camera list. */
    @Test
    public void modulePageCountsCamerasAndOpensTheList() {
        // setup() takes the activity through create, start and resume, but with the looper paused
        // its requests complete only while waitFor polls, so the counts cannot be read straight
        // away.
        MonitoringModuleActivity activity = Robolectric.buildActivity(MonitoringModuleActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Only the total is awaited; the online and offline texts are asserted right after without
        // waiting, which assumes they are filled no later than the total. Seven online plus two
        // offline make the nine counted.
        waitFor(() -> text(root, R.id.tv_total_num).equals("设备总数：9台"));
        assertEquals("在线：7台", text(root, R.id.tv_online_num));
        assertEquals("离线：2台", text(root, R.id.tv_offline_num));
        // the tile's frame takes the tap
        click((View) findText(root, "实时监测").getParent());
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // would not return it again.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MonitoringActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A tapped camera's live stream url comes from the server; the player opens it and plays. */
    @Test
    public void previewPlaysTheServersStreamAndSteersThePtzHead() {
        MonitoringActivity list = Robolectric.buildActivity(MonitoringActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) recycler.getAdapter();
        // Nine items in the adapter marks the camera list as loaded; rows and positions are read
        // only after this.
        waitFor(() -> adapter.getData().size() == 9);
        // the appkey comes from the platform config; taps wait for it
        waitFor(() -> "24187313".equals(ReflectionHelpers.getField(list, "appkey")));
        List<String> rows = rowTexts(recycler);
        assertTrue(rows.contains("摄像头名称：青龙峡高点1号"));
        // findViewByPosition(0) returns null until the layout manager has laid that row out, so
        // this relies on the list having been laid out after its data arrived.
        click(recycler.getLayoutManager().findViewByPosition(0));
        // peekNextStartedActivity leaves the intent queued, so the following
        // getNextStartedActivity can still take it.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(NewPreviewActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("videoUrl");
        // Only the path suffix with the camera's code is checked, so the host part of the url may
        // vary.
        assertTrue(url, url.endsWith("/jz-api/app/equ/stream/33010000001310000001/preview.m3u8"));

        // The intent the list started is reused as is, so the extras the list put on it reach the
        // preview screen unchanged.
        NewPreviewActivity preview = Robolectric.buildActivity(NewPreviewActivity.class, intent).setup().get();
        // Under Robolectric the TextureView never gets a surface on its own; this call hands it
        // one before the wait for PLAYING, which would otherwise not be reached.
        surfaceAvailable(preview.findViewById(R.id.textureView));
        // hatomPlayer is read by field name after setup, tying the test to that private field of
        // the activity.
        DefaultHatomPlayer player = ReflectionHelpers.getField(preview, "hatomPlayer");
        waitFor(() -> player.getState() == DefaultHatomPlayer.State.PLAYING);
        assertEquals(url, player.getUrl());
        TextView error = preview.findViewById(R.id.errorText);
        // The error view's visibility is polled rather than asserted once, since it may change on
        // a later looper pass.
        waitFor(() -> error.getVisibility() == View.GONE);

        // the rocker's direction goes to the server as a PTZ command, release stops it
        RockerView rocker = preview.findViewById(R.id.rocker_view);
        // The rocker's listener is fetched by field name and called directly instead of sending
        // touch events.
        RockerView.OnShakeListener shake = ReflectionHelpers.getField(rocker, "onShakeListener");
        // onStart, direction and onFinish are called in the order a press, a drag and a release
        // would produce them.
        shake.onStart();
        shake.direction(RockerView.Direction.DIRECTION_UP_LEFT);
        shake.onFinish();
        // The wait expects exactly two stored PTZ records: the first carries the up-left command
        // with action 0 and the second action 1.
        waitFor(() -> PatrolServer.get().stored("ptz").size() == 2);
        JsonObject start = PatrolServer.get().stored("ptz").get(0);
        // The rocker's DIRECTION_UP_LEFT has to arrive at the server as the command string
        // LEFT_UP.
        assertEquals("LEFT_UP", start.get("command").getAsString());
        assertEquals(0, start.get("action").getAsInt());
        assertEquals(1, PatrolServer.get().stored("ptz").get(1).get("action").getAsInt());
    }

    /** An offline camera's stream does not answer, so the player reports the failure on screen. */
    @Test
    public void previewOfAnOfflineCameraShowsTheFailure() {
        // The preview screen is built from an intent made by hand rather than one started by the
        // list, carrying videoUrl, title and code for the camera whose code ends in 03.
        Intent intent = new Intent();
        intent.putExtra("videoUrl", MonitorTestSupport.API + "/jz-api/app/equ/stream/33010000001310000003/preview.m3u8");
        intent.putExtra("title", "峰林峡高点2号");
        intent.putExtra("code", "33010000001310000003");
        // setClass gives the bare intent its component, naming NewPreviewActivity within the
        // application's context.
        NewPreviewActivity preview = Robolectric.buildActivity(NewPreviewActivity.class,
                intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), NewPreviewActivity.class)).setup().get();
        surfaceAvailable(preview.findViewById(R.id.textureView));
        TextView error = preview.findViewById(R.id.errorText);
        // The failure path ends with the error view shown; its text is then compared in full.
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("预览失败，设备离线，取流失败", error.getText().toString());
    }

    /** In playback mode a camera's recordings of today are listed and played from their start. */
    @Test
    public void playbackPlaysTodaysRecording() {
        MonitoringActivity list = Robolectric.buildActivity(MonitoringActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) recycler.getAdapter();
        // One wait covers both the nine cameras and a non-null appkey, so the taps below cannot
        // run before either is ready.
        waitFor(() -> adapter.getData().size() == 9 && ReflectionHelpers.getField(list, "appkey") != null);
        // Tapping layout2 switches the list to playback mode, which shows in the next started
        // activity being NewPlaybackActivity rather than NewPreviewActivity.
        click(list.findViewById(R.id.layout2));
        rowTexts(recycler);
        click(recycler.getLayoutManager().findViewByPosition(0));
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(NewPlaybackActivity.class.getName(), intent.getComponent().getClassName());
        // For the first camera the title extra is its name with 回放 appended.
        assertEquals("青龙峡高点1号回放", intent.getStringExtra("title"));

        NewPlaybackActivity playback = Robolectric.buildActivity(NewPlaybackActivity.class, intent).setup().get();
        // Same surface step as for preview: the playback player cannot reach PLAYING until the
        // TextureView has a surface.
        surfaceAvailable(playback.findViewById(R.id.textureView));
        DefaultHatomPlayer player = ReflectionHelpers.getField(playback, "hatomPlayer");
        waitFor(() -> player.getState() == DefaultHatomPlayer.State.PLAYING);
        assertNotNull(player.getExtras().get("startTime"));
        // The on-screen time must not be earlier than the recording's start; the startTime string
        // from the player's extras is turned into a long by CalendarUtil before comparing.
        assertTrue(player.getOSDTime() >= com.zalnetor.hikvideo2.utils.CalendarUtil
                .yyyy_MM_dd_T_HH_mm_SSSZToLong(player.getExtras().get("startTime")));
    }
}
