package com.zalnetor.thspatrol.patrol;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.main.MainTestSupport.layout;
import static com.zalnetor.thspatrol.main.MainTestSupport.loginAs;
import static com.zalnetor.thspatrol.main.MainTestSupport.text;
import static com.zalnetor.thspatrol.records.RecordsTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DoubleUtils;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.MainActivity;
import com.zalnetor.thspatrol.fragment.TrackFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * What the patrol tests share: a signed-in ranger, the patrol map as MainActivity shows it, the
 * device's part (location permission, GPS fixes, the network going away and back, picked
 * photos, the screen turning off) and direct calls to the backend stand-in.
 */
public final class PatrolTestSupport {

    static final String API = "https://www.patrolapp.example";

    private PatrolTestSupport() {
    }

    /** Logs a seeded user in on the login screen; the token the app got. */
    static String signIn(String userId) {
        return loginAs(userId);
    }

    /** The device's part of a known place: GPS ready and a fix on the patrol map, the app's locator. */
    public static void locatedAt(double lat, double lng) {
        gpsReady();
        openMain();
        fix(lat, lng, System.currentTimeMillis());
    }

    /** Location permission granted and GPS switched on, as on a phone ready to patrol. */
    static void gpsReady() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** A GPS fix (WGS-84) at the given time, 5 m accurate. */
    static void fix(double lat, double lng, long time) {
        fix(lat, lng, time, 5f);
    }

    static void fix(double lat, double lng, long time, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(time);
        location.setAccuracy(accuracy);
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).simulateLocation(location);
        ShadowLooper.idleMainLooper();
    }

    /** Lets the given time pass on the main looper (the patrol's timer runs). */
    static void pass(int seconds) {
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
        // what falls due at the very end of that time
        ShadowLooper.idleMainLooper();
    }

    /** Opens the main screen from its intent and switches to the patrol tab; its TrackFragment. */
    static ActivityController<MainActivity> openMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        ShadowLooper.idleMainLooper();
        layout(controller.get());
        click(controller.get().findViewById(R.id.iv_track));
        layout(controller.get());
        return controller;
    }

    static TrackFragment trackFragment(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrackFragment && f.getView() != null) {
                return (TrackFragment) f;
            }
        }
        throw new AssertionError("the patrol map is not shown");
    }

    /** The next activity the app started (from any screen or the application). */
    static Intent started(Class<? extends Activity> type) {
        ShadowLooper.idleMainLooper();
        Intent found = null;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        assertNotNull("the app did not start " + type.getSimpleName(), found);
        return found;
    }

    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** The network goes away (or comes back) and the app hears of it as from the system. */
    public static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(connected ? info : null);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the view that opens PictureSelector and hands the screen a photo, as the gallery would. */
    static void pickPhoto(View opener) {
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        click(opener);
        OnResultCallbackListener<LocalMedia> listener = SelectorProviders.getInstance().getSelectorConfig().onResultCallListener;
        assertNotNull("the screen did not open the picture selector", listener);
        File file = picture();
        ArrayList<LocalMedia> result = new ArrayList<>();
        LocalMedia media = LocalMedia.generateLocalMedia(file.getAbsolutePath(), "image/png");
        media.setRealPath(file.getAbsolutePath());
        result.add(media);
        listener.onResult(result);
        ShadowLooper.idleMainLooper();
    }

    static File picture() {
        try {
            File file = File.createTempFile("signin", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
            }
            return file;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the button with this text on the latest dialog (XPopup's confirm, alerts). */
    static void clickDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View button = findText(dialog.getWindow().getDecorView(), label);
        assertNotNull("no " + label + " on the dialog", button);
        click(button);
    }

    /** POSTs JSON to the backend stand-in with the token; its reply. */
    static JsonObject post(String path, String json, String token) {
        Request.Builder request = new Request.Builder().url(API + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            request.header("token", token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static void assertText(String expected, View root, int id) {
        assertEquals(expected, text(root, id));
    }
}
