package com.zalnetor.thspatrol.patrol;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.latestToast;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.layout;
import static com.zalnetor.thspatrol.main.MainTestSupport.login;
import static com.zalnetor.thspatrol.main.MainTestSupport.next;
import static com.zalnetor.thspatrol.main.MainTestSupport.text;
import static com.zalnetor.thspatrol.patrol.PatrolEndTest.longPress;
import static com.zalnetor.thspatrol.patrol.PatrolRulesTest.walk;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.gpsReady;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.open;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.started;
import static com.zalnetor.thspatrol.patrol.PatrolTestSupport.trackFragment;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.server.PatrolServer;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.MainActivity;
import com.zalnetor.thspatrol.activity.MyRecordActivity;
import com.zalnetor.thspatrol.activity.TrackEndActivity;
import com.zalnetor.thspatrol.fragment.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * A patrol the app was closed in goes on after the app starts again and the ranger logs in again
 * (the login screen clears the preferences): its mileage, time and start carry on to the end.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PatrolRestartTest {

    @Before
    public void setUp() {
        freshStart();
        gpsReady();
    }

    /** Logs the ranger in on the login screen and shows the patrol map. */
    private static ActivityController<MainActivity> loginToPatrolMap() {
        ActivityController<MainActivity> main = open(MainActivity.class, login("13800000002", "ranger123"));
        layout(main.get());
        click(main.get().findViewById(R.id.iv_track));
        return main;
    }

    @Test
    public void aPatrolGoesOnAfterALoginWithItsMileageTimeAndStart() {
        ActivityController<MainActivity> first = loginToPatrolMap();
        View page = trackFragment(first.get()).getView();
        long before = System.currentTimeMillis();
        click(page.findViewById(R.id.iv_start));
        long t = System.currentTimeMillis();
        // five fixes ~111 m apart, 30 s each, and a patrol point marked
        walk(0, 5, t);
        click(page.findViewById(R.id.iv_upload_location));
        assertEquals("0.45", text(page, R.id.tv_mileage));
        // the app is closed while patrolling, started again, and the ranger logs in
        first.pause().stop().destroy();
        MainActivity main = loginToPatrolMap().get();
        View again = trackFragment(main).getView();
        assertEquals("上次巡护未结束（已巡护0.45公里），是否继续巡护？", text(again, R.id.tv_top_tip2));
        click(again.findViewById(R.id.tv_continue_track));
        assertEquals("0.45", text(again, R.id.tv_mileage));
        assertEquals("00:02:30", text(again, R.id.tv_time));

        // walking on from the next fix adds one step
        walk(10, 12, t + 600_000);
        click(again.findViewById(R.id.iv_upload_location));
        assertEquals("0.56", text(again, R.id.tv_mileage));
        longPress(again.findViewById(R.id.iv_start));
        Intent intent = started(TrackEndActivity.class);
        long start = Long.parseLong(intent.getStringExtra("startTime"));
        assertTrue(start >= before && start <= t);
        open(TrackEndActivity.class, intent);
        waitFor(() -> PatrolServer.get().stored("tasks").size() == 1);
        JsonObject task = PatrolServer.get().stored("tasks").get(0);
        assertEquals("0.56", task.get("mileage").getAsString());
        // 150 s, then 60 s and the 1.5 s press
        assertEquals(211, task.get("duration").getAsLong());
        assertEquals(MyUtills.stampToDateTime2(String.valueOf(start)), task.get("beginTime").getAsString());
        // the points marked before and after the restart
        assertEquals(2, task.getAsJsonArray("taskPointsEntities").size());

        // 我的记录 lists it so
        View mine = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView();
        click(((RecyclerView) mine.findViewById(R.id.recycler)).getChildAt(0));
        MyRecordActivity records = next(main, MyRecordActivity.class);
        List<Fragment> pages = ReflectionHelpers.getField(records, "mFragments");
        RecyclerView list = pages.get(0).getView().findViewById(R.id.recycler);
        waitFor(() -> rowTexts(list).contains("0.56km"));
        assertTrue(rowTexts(list).contains(MyUtills.formatSeconds5(211)));
    }

    /** The prompt to continue stays while continuing is refused, and goes once a patrol has started. */
    @Test
    public void thePromptToContinueGoesOnlyWithAStartedPatrol() {
        ActivityController<MainActivity> first = loginToPatrolMap();
        click(trackFragment(first.get()).getView().findViewById(R.id.iv_start));
        walk(0, 3, System.currentTimeMillis());
        first.pause().stop().destroy();
        View page = trackFragment(loginToPatrolMap().get()).getView();
        View prompt = page.findViewById(R.id.tv_continue_track);
        shadowOf(PatrolTestSupport.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        click(prompt);
        assertEquals("请先打开GPS定位", latestToast());
        assertTrue(prompt.isShown());
        gpsReady();
        // a new patrol instead
        click(page.findViewById(R.id.iv_start));
        assertEquals("开始巡护", latestToast());
        assertEquals("0.00", text(page, R.id.tv_mileage));
        assertFalse(prompt.isShown());
    }
}
