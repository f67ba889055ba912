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
import android.widget.EditText;
import android.widget.GridView;

import com.zalnetor.common.base.BaseApplication;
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

    /** The address typed in the form goes with the kept report, as it does with one sent online. */
    @Test
    public void keptReportKeepsTheTypedAddress() {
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
        network(false);

        click(main.getIndexFragment().getView().findViewById(R.id.layout_report));
        ReportTypeActivity types = next(main, ReportTypeActivity.class);
        GridView grid = types.findViewById(R.id.grid_view);
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.layout));
        ReportedEventActivity form = next(types, ReportedEventActivity.class);
        waitFor(() -> ReflectionHelpers.getField(form, "pvOptions") != null);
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
}
