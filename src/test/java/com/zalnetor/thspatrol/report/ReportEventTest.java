/*
 * Robolectric tests of the event report form: choosing a type, picking a tag, typing the text and
 * place, attaching a photo, and sending online or keeping the report in Room while offline.
 * `openForm` starts the type grid, clicks a cell, checks the `uploadType` in the resulting intent
 * and builds the form from it, waiting until its tag picker exists. `fill` picks the first tag,
 * types a description and attaches one photo; `send` adds the address, waits for the photo's
 * upload and submits until the success toast shows. Results are read from the test server's stored
 * "events" and "files" or from the kept-report DAO, and `fill` and `dialogText` are shared with
 * the offline test.
 */
package com.zalnetor.thspatrol.report;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.typeAtCursor;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.network;
import static com.zalnetor.thspatrol.report.ReportTestSupport.layout;
import static com.zalnetor.thspatrol.report.ReportTestSupport.pick;
import static com.zalnetor.thspatrol.report.ReportTestSupport.picture;
import static com.zalnetor.thspatrol.report.ReportTestSupport.signIn;
import static com.zalnetor.thspatrol.report.ReportTestSupport.text;
import static com.zalnetor.thspatrol.report.ReportTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.room.ReportedEvent;
import com.zalnetor.server.PatrolServer;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.ReportMapActivity;
import com.zalnetor.thspatrol.activity.ReportTypeActivity;
import com.zalnetor.thspatrol.activity.ReportedEventActivity;
import com.zalnetor.uploadevent.view.ReportPictureVideo2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.List;

/** 上报事件: type, tag, text, place and photo; online to the server, offline into Room and up later. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReportEventTest {

    /**
     * Signing in comes before clearing the kept reports, so the counts of kept events below start
     * at zero for each test.
     */
    @Before
    public void setUp() {
        freshStart();
        signIn("2");
        BaseApplication.getBaseApplication().getReportedEventDao().removeAll();
    }

    /** Opens the form the way the type grid does: 紧急事件 is the second cell and type 4. */
    private ReportedEventActivity openForm(int cell, String expectedType) {
        // The cell index and the expected type differ: cell 1 opens type 4, cell 0 type 1.
        ReportTypeActivity types = Robolectric.buildActivity(ReportTypeActivity.class).setup().get();
        GridView grid = types.findViewById(R.id.grid_view);
        click(grid.getAdapter().getView(cell, null, grid).findViewById(R.id.layout));
        Intent intent = shadowOf(types).getNextStartedActivity();
        assertEquals(ReportedEventActivity.class.getName(), intent.getComponent().getClassName());
        // The extra defaults to 0 when absent, so a form started without `uploadType` fails here.
        assertEquals(Integer.parseInt(expectedType), intent.getIntExtra("uploadType", 0));
        // Building from the captured intent carries `uploadType` into the form.
        ReportedEventActivity form = Robolectric.buildActivity(ReportedEventActivity.class, intent).setup().get();
        // the tags come from the server; the picker can open once they are there
        waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(form, "pvOptions") != null);
        return form;
    }

    /** Fills tag (the first one), description and one photo. */
    static void fill(ReportedEventActivity form, String desc) {
        // Static so the offline test fills its forms the same way.
        View root = form.getWindow().getDecorView();
        // Opens the tag picker; its "确定" confirms the picker's first tag, which must be "盗伐林木".
        click(form.findViewById(R.id.layout_type));
        View sure = withText(root, "确定");
        assertNotNull("the tag picker did not open", sure);
        click(sure);
        assertEquals("盗伐林木", text(root, R.id.tv_type));
        ((EditText) form.findViewById(R.id.edit_describe)).setText(desc);
        RecyclerView files = form.findViewById(R.id.recycler_picture_video);
        // A layout pass is needed before the file list has a view holder at position 0 to tap.
        layout(root);
        File photo = picture("event");
        // Position 0 is the empty slot whose `raiv_place` starts picking; the photo is handed over
        // as a PNG.
        pick(files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.raiv_place), photo, "image/png");
    }

    /**
     * Fills the form, types the address (the GPS gives none here: AMap's reverse geocoder is out of
     * reach), waits for the photo's upload and sends it.
     */
    private void send(ReportedEventActivity form, String desc, String address) {
        fill(form, desc);
        ((EditText) form.findViewById(R.id.edit_address)).setText(address);
        // The photo uploads as soon as it is picked; its server URL appears here when that
        // finishes, and submitting waits for it so the event carries the URL.
        ReportPictureVideo2 files = form.findViewById(R.id.report_picture_video);
        waitFor(() -> files.getPicVideoUrl().size() == 1);
        click(form.findViewById(R.id.but_submit));
        // The success toast marks the end of the send; callers read the server's stored data right
        // after.
        waitFor(() -> "上报成功！".equals(latestToast()));
    }

    @Test
    public void reportedEventReachesTheServerWithItsTypeTagAndPhoto() {
        ReportedEventActivity form = openForm(1, "4");
        send(form, "北坡发现新伐树桩", "河南省焦作市修武县西村乡");

        List<JsonObject> events = PatrolServer.get().stored("events");
        assertEquals(1, events.size());
        JsonObject event = events.get(0);
        assertEquals("4", event.get("type").getAsString());
        assertEquals("盗伐林木", event.get("tag").getAsString());
        assertEquals("北坡发现新伐树桩", event.get("eventDesc").getAsString());
        assertEquals("河南省焦作市修武县西村乡", event.get("address").getAsString());
        // The event's latitude is the one the app saved under "lat" in shared preferences.
        assertEquals(SPStaticUtils.getString("lat"), event.get("lat").getAsString());
        JsonObject attach = event.getAsJsonArray("attachVOS").get(0).getAsJsonObject();
        assertEquals("1", attach.get("type").getAsString());
        assertTrue(attach.get("url").getAsString().startsWith("https://www.patrolapp.example/files/"));
        // Exactly one file reached the server: the photo was uploaded once.
        assertEquals(1, PatrolServer.get().stored("files").size());
        // A successful send closes the form.
        assertTrue(form.isFinishing());
    }

    @Test
    public void withoutNetworkTheEventIsKeptAndUploadedLater() {
        // This network helper comes from the patrol tests, not the private one in the offline
        // test.
        network(false);
        ReportedEventActivity form = openForm(0, "1");
        fill(form, "沟谷溪边一群猕猴");

        click(form.findViewById(R.id.but_submit));
        waitFor(() -> dialogText("网络不好，上报内容是否保存到本地？") != null);
        click(dialogText("确定"));
        // The kept report is written asynchronously, so the DAO is polled until it holds it.
        waitFor(() -> BaseApplication.getBaseApplication().getReportedEventDao().getAll().size() == 1);
        ReportedEvent kept = BaseApplication.getBaseApplication().getReportedEventDao().getAll().get(0);
        assertEquals("1", kept.getUploadType());
        assertEquals("盗伐林木", kept.getTag());
        assertEquals("沟谷溪边一群猕猴", kept.getMemo());
        // The kept report keeps its one attachment, which is sent later with it.
        assertEquals(1, kept.getMyattachVOS().size());
        assertEquals(0, PatrolServer.get().stored("events").size());

        // back online: the screen on top sends what was kept, files first, once
        network(true);
        waitFor(() -> PatrolServer.get().stored("events").size() == 1);
        JsonObject event = PatrolServer.get().stored("events").get(0);
        assertEquals("1", event.get("type").getAsString());
        assertEquals("沟谷溪边一群猕猴", event.get("eventDesc").getAsString());
        assertEquals(1, event.getAsJsonArray("attachVOS").size());
        // Once the kept table is empty the sending is over; both counts staying at 1 show neither
        // the event nor its file was sent twice.
        waitFor(() -> BaseApplication.getBaseApplication().getReportedEventDao().getAll().isEmpty());
        assertEquals(1, PatrolServer.get().stored("events").size());
        assertEquals(1, PatrolServer.get().stored("files").size());
    }

    @Test
    public void theFormChecksTagTextAndFilesBeforeSending() {
        // Checks run in order, tag, then description, then files, and each click reports only the
        // first thing missing; the toasts are read at once, so the checks happen synchronously on
        // the click.
        ReportedEventActivity form = openForm(0, "1");
        click(form.findViewById(R.id.but_submit));
        assertEquals("请选择标签", latestToast());
        View root = form.getWindow().getDecorView();
        click(form.findViewById(R.id.layout_type));
        click(withText(root, "确定"));
        click(form.findViewById(R.id.but_submit));
        assertEquals("请填写上报内容！", latestToast());
        ((EditText) form.findViewById(R.id.edit_describe)).setText("巡护正常");
        click(form.findViewById(R.id.but_submit));
        assertEquals("请上传视频、图片相关文件！", latestToast());
        assertEquals(0, PatrolServer.get().stored("events").size());
    }

    /** 地图选点: the map starts at the GPS position; the place the map is panned to goes with the event. */
    @Test
    public void placeChosenOnTheMapGoesWithTheEvent() {
        ReportedEventActivity form = openForm(0, "1");
        click(form.findViewById(R.id.iv_location_event));
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(ReportMapActivity.class.getName(), intent.getComponent().getClassName());
        ReportMapActivity map = Robolectric.buildActivity(ReportMapActivity.class, intent).setup().get();
        // The map's location text shows the GPS position in degrees, so it contains "35°".
        assertTrue(text(map.getWindow().getDecorView(), R.id.tv_location).contains("35°"));
        // the device's part: the user pans the map, the map view reports where it stopped
        AMap.OnCameraChangeListener pan = org.robolectric.util.ReflectionHelpers.getField(map, "onCameraChangeListener");
        // Camera at 35.40, 113.35, zoom 15, no tilt or bearing.
        pan.onCameraChangeFinish(new CameraPosition(new LatLng(35.40, 113.35), 15, 0, 0));
        map.finish();
        // The result carries null data, so the chosen point does not reach the form through the
        // result intent's extras.
        shadowOf(form).receiveResult(intent, android.app.Activity.RESULT_OK, null);
        send(form, "岸上乡界碑倒伏", "修武县岸上乡东岭后村");
        JsonObject event = PatrolServer.get().stored("events").get(0);
        // The point arrives as the double 35.40, whose string form is "35.4".
        assertEquals("35.4", event.get("lat").getAsString());
        assertEquals("113.35", event.get("lng").getAsString());
    }

    /** Characters typed in the middle of the description land where the cursor is, one after another. */
    @Test
    public void eventReportFormKeepsTheCursorWhileTyping() {
        ReportedEventActivity form = openForm(0, "1");
        // Typing "屋顶" at index 3 of "护林点漏雨" gives "护林点" + "屋顶" + "漏雨", so the cursor stayed
        // between the inserted characters.
        assertEquals("护林点屋顶漏雨", typeAtCursor(form.findViewById(R.id.edit_describe), "护林点漏雨", 3, "屋顶"));
    }

    /** A shown view with this text in any dialog that is open. */
    static View dialogText(String text) {
        // Shown dialogs stay in this list after dismissal, hence the `isShowing` check; the first
        // showing match wins.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View found = withText(dialog.getWindow().getDecorView(), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no showing dialog has the text, so callers can poll with `waitFor` until a
        // dialog appears.
        return null;
    }
}
