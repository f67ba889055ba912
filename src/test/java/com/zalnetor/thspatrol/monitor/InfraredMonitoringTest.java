/*
 * Exercises the infrared-camera screens against the server answers: the module counts, the device
 * list and its reload, a camera's photos, a leader's audit, the warning list and the statistics
 * page. setUp signs in account "1" before every test and keeps its token, which the audit test
 * uses to call the photo endpoints directly. That way it can pick a record and read the results of
 * the audit the screens perform. Screens are built with Robolectric and asserted only after
 * waitFor sees the asynchronously loaded data; popups and dialogs are reached through private
 * fields and ShadowDialog.
 */
package com.zalnetor.thspatrol.monitor;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.text;
import static com.zalnetor.thspatrol.monitor.MonitorTestSupport.post;
import static com.zalnetor.thspatrol.monitor.MonitorTestSupport.signIn;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.findText;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.rowTexts;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.screenTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalnetor.server.PatrolServer;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.InfrareDataAnalysisActivity;
import com.zalnetor.thspatrol.activity.InfrareDequipmentActivity;
import com.zalnetor.thspatrol.activity.InfraredMonitorActivity;
import com.zalnetor.thspatrol.activity.InfraredRecordPicDetailsActivity;
import com.zalnetor.thspatrol.activity.InfraredRecordPictureActivity;
import com.zalnetor.thspatrol.activity.WarningRecordActivity;
import com.zalnetor.thspatrol.bean.InfraredRecordImgBean;
import com.zalnetor.thspatrol.fragment.InfraredRecordFragment2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 红外监测: counts, devices, photos by camera, a leader's audit, warnings and statistics. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InfraredMonitoringTest {

    /**
     * Token of the account signed in by setUp, passed to post when a test queries the server
     * itself rather than through a screen.
     */
    private String token;

    @Before
    public void setUp() {
        freshStart();
        token = signIn("1");
    }

    /** The module page counts the cameras; the device list shows all 8 and opens a camera's photos. */
    @Test
    public void countsAndDevicesOpenACamerasPhotos() {
        InfraredMonitorActivity module = Robolectric.buildActivity(InfraredMonitorActivity.class).setup().get();
        View root = module.getWindow().getDecorView();
        // The wait covers the first asynchronous answer; the other counts come in the same answer,
        // so they are read without their own wait.
        waitFor(() -> text(root, R.id.tv_total_num).equals("设备总数：8台"));
        assertEquals("在线：6台", text(root, R.id.tv_online_num));
        assertEquals("累计监测天数：410天", text(root, R.id.tv_day_num));
        // The tile's click listener is on the text's parent.
        click((View) findText(root, "设备管理").getParent());
        assertEquals(InfrareDequipmentActivity.class.getName(),
                shadowOf(module).getNextStartedActivity().getComponent().getClassName());

        // Built directly rather than from the captured intent, since the device list needs no
        // extras.
        InfrareDequipmentActivity devices = Robolectric.buildActivity(InfrareDequipmentActivity.class).setup().get();
        RecyclerView list = devices.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 8);
        List<String> rows = rowTexts(list);
        assertTrue(rows.contains("设备编号：01"));
        assertTrue(rows.contains("拍摄位置：青龙峡北坡"));
        assertTrue(rows.contains("80%"));
        // The first row is camera 01, so its intent must carry "01" as cameraName for the photos
        // page to filter on.
        click(list.getLayoutManager().findViewByPosition(0));
        Intent photos = shadowOf(devices).getNextStartedActivity();
        assertEquals(InfraredRecordPictureActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("01", photos.getStringExtra("cameraName"));
    }

    /** After a pull on the device list, each online camera above the warning level shows its battery in the normal colour. */
    @Test
    public void reloadedDeviceListColoursABatteryByItsOwnLevel() {
        InfrareDequipmentActivity devices = Robolectric.buildActivity(InfrareDequipmentActivity.class).setup().get();
        RecyclerView list = devices.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 8);
        rowTexts(list);
        // The first load's dialog is kept, so the wait after the pull can tell the refresh's own
        // dialog from it. The wait ends once a newer dialog exists and has closed.
        Dialog firstLoad = ShadowDialog.getLatestDialog();
        ((SmartRefreshLayout) devices.findViewById(R.id.srl_up)).autoRefresh();
        waitFor(() -> ShadowDialog.getLatestDialog() != firstLoad && !ShadowDialog.getLatestDialog().isShowing());
        rowTexts(list);
        // cameras 01, 02, 05 and 08: online, 60% or more
        List<String> healthy = new ArrayList<>(List.of("80%", "60%", "90%", "70%"));
        // Only rows currently attached to the RecyclerView are inspected, so the four cameras must
        // be among the laid-out rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView battery = list.getChildAt(i).findViewById(R.id.tv_electric_quantity);
            // List.remove returns true only when the text was still pending. A second row with,
            // say, "80%" is therefore not checked again, and rows with other levels are skipped.
            if (healthy.remove(battery.getText().toString())) {
                assertEquals(battery.getText().toString(), devices.getResources().getColor(R.color.colorPrimary), battery.getCurrentTextColor());
            }
        }
        // The leftover values are the failure message; empty means all four batteries were found
        // in colorPrimary.
        assertTrue(healthy.toString(), healthy.isEmpty());
    }

    /** A camera's photos are grouped by day; the leader audits one and it becomes a valid photo. */
    @Test
    public void leaderAuditsAPhotoAndItCountsAsValid() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfraredRecordPictureActivity.class);
        intent.putExtra("cameraName", "05");
        InfraredRecordPictureActivity activity = Robolectric.buildActivity(InfraredRecordPictureActivity.class, intent).setup().get();
        // The activity's private fragment field is the tab that lists all the camera's photos; its
        // view exists only after the fragment has been created, hence the wait.
        InfraredRecordFragment2 all = ReflectionHelpers.getField(activity, "infraredRecordFragment2");
        waitFor(() -> all.getView() != null);
        // Read once, so the wait relies on the fragment adding the 11 records to this same list
        // object.
        List<?> held = ReflectionHelpers.getField(all, "DataBean");
        // camera 05 took 11 photos
        waitFor(() -> held.size() == 11);

        // an unaudited photo of camera 05, opened as the list opens it
        JsonObject unaudited = null;
        // status 0 with pageSize 50 fetches camera 05's unaudited photos in one page. The loop
        // stops at the first one whose autoSimilar is non-empty. If none has one, unaudited stays
        // null and the id lookup fails.
        for (com.google.gson.JsonElement e : post("/jz-api/app/camera/listAllRecords",
                "{\"curPage\":1,\"pageSize\":50,\"cameraNameList\":[\"05\"],\"status\":0}", token)
                .getAsJsonObject("data").getAsJsonArray("list")) {
            if (!e.getAsJsonObject().get("autoSimilar").getAsString().isEmpty()) {
                unaudited = e.getAsJsonObject();
                break;
            }
        }
        String id = unaudited.get("id").getAsString();
        // Taken before the audit so the check afterwards can expect exactly one more valid photo.
        int validBefore = post("/jz-api/app/camera/allTotal", "", token).getAsJsonObject("data").get("validCount").getAsInt();
        ArrayList<InfraredRecordImgBean.DataBean.ListBean> one = new ArrayList<>();
        // Gson maps the raw JSON record onto the bean the list screen passes on. The one-element
        // ArrayList goes under "object" as a Serializable extra for the details page.
        one.add(new Gson().fromJson(unaudited, InfraredRecordImgBean.DataBean.ListBean.class));
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", one);
        Intent details = new Intent(RuntimeEnvironment.getApplication(), InfraredRecordPicDetailsActivity.class).putExtras(bundle);
        InfraredRecordPicDetailsActivity detail = Robolectric.buildActivity(InfraredRecordPicDetailsActivity.class, details).setup().get();
        // The whole screen text is the failure message, so a missing species line shows what the
        // page did show.
        assertTrue(screenTexts(detail).toString(), screenTexts(detail).stream().anyMatch(t -> t.startsWith("物种名称：")));

        // The audit runs through the popup held in the private popupView field. The steps are:
        // open it, pick the audit option, open the level chooser and accept its preselected level,
        // commit, then confirm the final dialog.
        click(detail.findViewById(R.id.but));
        BasePopupView popup = ReflectionHelpers.getField(detail, "popupView");
        click(popup.findViewById(R.id.iv_auth));
        click(popup.findViewById(R.id.layout_level));
        Dialog levels = ShadowDialog.getLatestDialog();
        // Accepting without changing the selection is what makes the stored level 国家Ⅰ级, as
        // asserted below.
        click(findText(levels.getWindow().getDecorView(), "确定"));
        click(popup.findViewById(R.id.but_commit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(findText(confirm.getWindow().getDecorView(), "确定"));
        // The toast is the signal that the audit request has been answered, so the server is
        // queried only after it.
        waitFor(() -> "鉴定完成！".equals(latestToast()));

        JsonObject audited = post("/jz-api/app/camera/listAllRecords",
                "{\"curPage\":1,\"pageSize\":50,\"cameraNameList\":[\"05\"],\"status\":1}", token);
        boolean found = false;
        for (com.google.gson.JsonElement e : audited.getAsJsonObject("data").getAsJsonArray("list")) {
            // The audited photo must now be listed under status 1 with the chosen level. Its
            // auditor must be the name of the signed-in account.
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                found = true;
                assertEquals("国家Ⅰ级", e.getAsJsonObject().get("level").getAsString());
                assertEquals("张建国", e.getAsJsonObject().get("auditor").getAsString());
            }
        }
        assertTrue(found);
        assertEquals(validBefore + 1, post("/jz-api/app/camera/allTotal", "", token).getAsJsonObject("data").get("validCount").getAsInt());
        // Exactly one audit record is stored, so the screen sent the audit once.
        assertEquals(1, PatrolServer.get().stored("irAudits").size());
    }

    /** Warnings list offline and low-power cameras, rare animals and the seeded events, newest first. */
    @Test
    public void warningRecordsListTheCamerasWarnings() {
        WarningRecordActivity activity = Robolectric.buildActivity(WarningRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Twenty rows cover the offline and low-power cameras, the rare-animal warnings and the
        // seeded events together.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        List<String> rows = rowTexts(list);
        assertTrue(rows.contains("报警类型：电量不足"));
        assertTrue(rows.contains("报警类型：设备离线"));
        assertTrue(rows.contains("报警事件：03号红外相机在核心区拍到人员活动"));
    }

    /** The statistics page shows the totals and the per-camera and per-animal counts. */
    @Test
    public void dataAnalysisShowsTotalsAndCounts() {
        InfrareDataAnalysisActivity activity = Robolectric.buildActivity(InfrareDataAnalysisActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // 64 photos and 29 valid match the totals listAllRecords gives without a filter and with
        // status 1 in MonitorApiRulesTest.
        waitFor(() -> text(root, R.id.tv_pic_num).equals("64"));
        assertEquals("29", text(root, R.id.tv_valid_num));
        RecyclerView cameras = activity.findViewById(R.id.recycler_pic);
        // One row per infrared camera, 8 like the device list, and 7 rows of animal counts.
        waitFor(() -> cameras.getAdapter().getItemCount() == 8);
        RecyclerView animals = activity.findViewById(R.id.recycler_animal_num);
        waitFor(() -> animals.getAdapter().getItemCount() == 7);
        // the first animal of the counts is chosen for the month and hour charts
        waitFor(() -> text(root, R.id.tv_month_animal_name).equals("黄鼬"));
        assertEquals("黄鼬", text(root, R.id.tv_hour_animal_name));
    }
}
