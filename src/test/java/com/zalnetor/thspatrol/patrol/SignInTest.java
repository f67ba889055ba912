/*
 * Tests signing in at a point from the patrol map, first with network and then without it.
 * openSignIn first clicks sign-in before any fix, which is refused with a toast. It then feeds one
 * fix and clicks again to open SignInActivity. Online, a submit without a photo is refused, and a
 * described sign-in with one photo lands in the server's "clocks". The test then reads it back
 * through the record list and opens it in the details screen. Offline, the sign-in is confirmed
 * into Room with nothing sent. When the network returns it is sent once with its photo and removed
 * from Room.
 */
package com.zalnetor.thspatrol.patrol;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.layout;
import static com.zalnetor.thspatrol.main.MainTestSupport.text;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.clickDialog;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.fix;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.gpsReady;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.network;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.open;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.openMain;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.pickPhoto;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.post;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.signIn;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.started;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.trackFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalnetor.server.PatrolServer;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.MainActivity;
import com.zalnetor.thspatrol.activity.SignInActivity;
import com.zalnetor.thspatrol.activity.SignInDetailsActivity;
import com.zalnetor.thspatrol.base.Application;
import com.zalnetor.thspatrol.bean.AllSignInRecordBean;
import com.zalnetor.thspatrol.room.SignInEvent;
import com.zalnetor.uploadevent.view.ReportPictureVideo2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Signing in at a point from the patrol map: with photos, sent to clockTask and shown in the
 * sign-in details; without network kept in Room and sent when the network is back.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignInTest {

    /**
     * Token of user "2", kept so the record-list request below is made as the same user.
     */
    private String token;

    @Before
    public void setUp() {
        freshStart();
        token = signIn("2");
        gpsReady();
    }

    /** The patrol map with a GPS fix, then its sign-in button; the sign-in screen it opened. */
    private SignInActivity openSignIn(ActivityController<MainActivity> main) {
        View map = trackFragment(main.get()).getView();
        click(map.findViewById(R.id.iv_sign_in));
        // No fix has arrived yet, so the sign-in is refused with a toast and no screen opens.
        assertEquals("正在定位，请稍候再签到", latestToast());
        fix(35.330, 113.040, System.currentTimeMillis());
        // The fix must have stored "lat"; the second click relies on a position, and the online
        // test compares lnglat against these saved values.
        assertFalse(SPStaticUtils.getString("lat").isEmpty());
        click(map.findViewById(R.id.iv_sign_in));
        // started gives the intent the map fired; the activity is built from it and laid out so
        // its child views can be found and clicked.
        SignInActivity signIn = open(SignInActivity.class, started(SignInActivity.class)).get();
        layout(signIn);
        return signIn;
    }

    private static View photoOpener(SignInActivity signIn) {
        // The opener is raiv_place inside report_picture_video. Asserting it here makes a missing
        // view fail clearly instead of as a null passed to pickPhoto.
        View opener = signIn.findViewById(R.id.report_picture_video).findViewById(R.id.raiv_place);
        assertNotNull(opener);
        return opener;
    }

    @Test
    public void signInWithPhotoIsSentAndShownInDetails() {
        ActivityController<MainActivity> main = openMain();
        SignInActivity signIn = openSignIn(main);

        // a photo is needed
        click(signIn.findViewById(R.id.but_submit));
        // Submitting with no photo is refused before any text is entered, so the photo check alone
        // decides this toast.
        assertEquals("请上传视频、图片相关文件！", latestToast());

        ((EditText) signIn.findViewById(R.id.edit_describe)).setText("到达瞭望塔");
        // ReportPictureVideo2 keeps the picked files; online, each upload adds its URL to
        // getPicVideoUrl.
        ReportPictureVideo2 photos = signIn.findViewById(R.id.report_picture_video);
        pickPhoto(photoOpener(signIn));
        // Submit only once the photo's URL is back, so the clock goes out with exactly one
        // attachment.
        waitFor(() -> photos.getPicVideoUrl().size() == 1);

        click(signIn.findViewById(R.id.but_submit));
        // Sending happens off the test thread: wait for the stored clock, then for the success
        // toast. Only after that is the screen expected to be finishing.
        waitFor(() -> PatrolServer.get().stored("clocks").size() == 1);
        waitFor(() -> "签到成功！".equals(latestToast()));
        assertTrue(signIn.isFinishing());
        JsonObject clock = PatrolServer.get().stored("clocks").get(0);
        assertEquals("到达瞭望塔", clock.get("content").getAsString());
        // lnglat is "lng,lat", longitude first, built from the two saved preferences.
        assertEquals(SPStaticUtils.getString("lng") + "," + SPStaticUtils.getString("lat"), clock.get("lnglat").getAsString());
        assertEquals(1, clock.getAsJsonArray("taskClockAttachVOList").size());

        // my sign-in records list it; its row opens the details as the list does
        JsonObject reply = post("/jz-api/app/fruit/myCloclList", "{\"curPage\":1,\"pageSize\":20}", token);
        AllSignInRecordBean records = new Gson().fromJson(reply, AllSignInRecordBean.class);
        AllSignInRecordBean.PageBean.ListBean mine = null;
        // Picks the row by its content; if several match, the last one wins, and none makes the
        // assertNotNull below fail.
        for (AllSignInRecordBean.PageBean.ListBean row : records.getPage().getList()) {
            if ("到达瞭望塔".equals(row.getContent())) {
                mine = row;
            }
        }
        assertNotNull(mine);
        ArrayList<AllSignInRecordBean.PageBean.ListBean> one = new ArrayList<>();
        one.add(mine);
        // The details screen takes a list under "object"; here it holds just the one row.
        Intent details = new Intent(signIn, SignInDetailsActivity.class);
        details.putExtra("object", one);
        SignInDetailsActivity screen = open(SignInDetailsActivity.class, details).get();
        layout(screen);
        View root = screen.getWindow().getDecorView();
        assertEquals(mine.getClockTime(), text(root, R.id.tv_time));
        assertEquals("到达瞭望塔", text(root, R.id.tv_content));
        // The location text must contain a degree sign, i.e. it is shown as degrees.
        assertTrue(text(root, R.id.tv_location).contains("°"));
        RecyclerView pictures = screen.findViewById(R.id.recycler_picture_video);
        assertEquals(1, pictures.getAdapter().getItemCount());
    }

    @Test
    public void offlineSignInIsKeptAndSentWhenTheNetworkIsBack() {
        ActivityController<MainActivity> main = openMain();
        SignInActivity signIn = openSignIn(main);
        // The network is cut after the sign-in screen has opened, so the photo pick and submit
        // below both run offline.
        network(false);

        ((EditText) signIn.findViewById(R.id.edit_describe)).setText("断网签到");
        ReportPictureVideo2 photos = signIn.findViewById(R.id.report_picture_video);
        pickPhoto(photoOpener(signIn));
        // Offline, the photo is held in getHashMapList but has no uploaded URL yet.
        assertEquals(1, photos.getHashMapList().size());
        assertEquals(0, photos.getPicVideoUrl().size());

        click(signIn.findViewById(R.id.but_submit));
        // The submit raises a dialog that must be confirmed with 确定 before the sign-in is kept.
        clickDialog("确定");
        waitFor(() -> Application.getApplication().getSignInEventDao().getAll().size() == 1);
        SignInEvent kept = Application.getApplication().getSignInEventDao().getAll().get(0);
        assertEquals("断网签到", kept.getContent());
        assertEquals(1, kept.getMyattachVOS().size());
        // Nothing has reached the server while offline.
        assertEquals(0, PatrolServer.get().stored("clocks").size());

        // back online: the screen on top sends the kept sign-in with its photo, once
        network(true);
        waitFor(() -> PatrolServer.get().stored("clocks").size() == 1);
        waitFor(() -> Application.getApplication().getSignInEventDao().getAll().isEmpty());
        // Checked again after both waits, so a second send of the same sign-in would fail here.
        assertEquals(1, PatrolServer.get().stored("clocks").size());
        JsonObject clock = PatrolServer.get().stored("clocks").get(0);
        assertEquals("断网签到", clock.get("content").getAsString());
        assertEquals(1, clock.getAsJsonArray("taskClockAttachVOList").size());
        // The photo itself was uploaded once, together with the resent clock.
        List<JsonObject> files = PatrolServer.get().stored("files");
        assertEquals(1, files.size());
    }
}
