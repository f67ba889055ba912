package com.zalnetor.thspatrol.report;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.freshStart;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static com.zalnetor.thspatrol.main.MainTestSupport.loginToMain;
import static com.zalnetor.thspatrol.main.MainTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.common.room.ReportedEvent;
import com.zalnetor.server.PatrolServer;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.MainActivity;
import com.zalnetor.thspatrol.activity.ReportTypeActivity;
import com.zalnetor.thspatrol.activity.ReportedEventActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A report made without network, from the ranger's home, kept and sent when the network is back. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OfflineReportTest {

    @Before
    public void setUp() {
        freshStart();
        BaseApplication.getBaseApplication().getReportedEventDao().removeAll();
    }

    /** The phone's network goes down or comes back; the system tells it with the sticky broadcast. */
    private static void network(boolean up) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    /** A ranger logged in with a GPS fix in the reserve. */
    private static MainActivity rangerAtTheReserve() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager gps = app.getSystemService(LocationManager.class);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = loginToMain("13800000002", "ranger123");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.3862);
        fix.setLongitude(113.3391);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(gps).simulateLocation(fix);
        return main;
    }

    /** 上报 on the home page, the first kind of event: its form, once its tags are loaded. */
    private static ReportedEventActivity openForm(ReportTypeActivity types) {
        GridView grid = types.findViewById(R.id.grid_view);
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.layout));
        ReportedEventActivity form = next(types, ReportedEventActivity.class);
        waitFor(() -> ReflectionHelpers.getField(form, "pvOptions") != null);
        return form;
    }

    private static List<String> keptMemos() {
        List<String> memos = new ArrayList<>();
        for (ReportedEvent event : BaseApplication.getBaseApplication().getReportedEventDao().getAll()) {
            memos.add(event.getMemo());
        }
        return memos;
    }

    /** The address typed in the form goes with the kept report, as it does with one sent online. */
    @Test
    public void keptReportKeepsTheTypedAddress() {
        MainActivity main = rangerAtTheReserve();
        network(false);

        click(main.getIndexFragment().getView().findViewById(R.id.layout_report));
        ReportedEventActivity form = openForm(next(main, ReportTypeActivity.class));
        ReportEventTest.fill(form, "沟谷溪边一群猕猴");
        ((EditText) form.findViewById(R.id.edit_address)).setText("修武县岸上乡东岭后村");
        click(form.findViewById(R.id.but_submit));
        click(ReportEventTest.dialogText("确定"));
        waitFor(() -> BaseApplication.getBaseApplication().getReportedEventDao().getAll().size() == 1);
        assertEquals(0, PatrolServer.get().stored("events").size());

        network(true);
        waitFor(() -> PatrolServer.get().stored("events").size() == 1);
        assertEquals("修武县岸上乡东岭后村", PatrolServer.get().stored("events").get(0).get("address").getAsString());
    }

    /** A report kept while the kept ones are being sent stays kept for the next time. */
    @Test
    public void reportKeptWhileSendingStaysKept() throws Exception {
        MainActivity main = rangerAtTheReserve();
        network(false);
        click(main.getIndexFragment().getView().findViewById(R.id.layout_report));
        ReportTypeActivity types = next(main, ReportTypeActivity.class);
        ReportedEventActivity first = openForm(types);
        ReportEventTest.fill(first, "沟谷溪边一群猕猴");
        click(first.findViewById(R.id.but_submit));
        click(ReportEventTest.dialogText("确定"));
        waitFor(() -> keptMemos().size() == 1);

        ReportedEventActivity second = openForm(types);
        ReportEventTest.fill(second, "北坡发现新伐树桩");
        click(second.findViewById(R.id.but_submit));
        View keep = ReportEventTest.dialogText("确定");
        // The network is back and the first report is on its way when the second one is kept.
        network(true);
        click(keep);
        // The second one is written on its own thread; the main looper waits for it.
        long end = System.currentTimeMillis() + 10_000;
        while (!keptMemos().contains("北坡发现新伐树桩") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        waitFor(() -> PatrolServer.get().stored("events").size() == 1 && !keptMemos().contains("沟谷溪边一群猕猴"));
        assertEquals(Arrays.asList("北坡发现新伐树桩"), keptMemos());
    }
}
