package com.zalnetor.thspatrol.species;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DoubleUtils;
import com.zalnetor.common.activity.LoginActivity;
import com.zalnetor.common.view.MyClearEditText;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * What the species, recognition and search tests share: logging in through the login screen, the
 * screens the app starts, the texts of lists and dialogs, picking a picture (the device's part of
 * PictureSelector) and direct calls to the backend stand-in.
 */
final class SpeciesTestSupport {

    static final String SERVER = "https://www.patrolapp.example";

    private SpeciesTestSupport() {
    }

    /** Logs in on the login screen (token and user flags saved); the intent it started for the main screen. */
    static Intent login(String account, String password) {
        routeFromThisApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((MyClearEditText) login.findViewById(R.id.edit_account)).setText(account);
        ((MyClearEditText) login.findViewById(R.id.edit_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login.findViewById(R.id.button_login));
        waitFor(login::isFinishing);
        return startedFromApp(MainActivity.class);
    }

    /**
     * ARouter keeps the application it was first set up with in a static field, while Robolectric
     * makes a new application for every test; the router is pointed at this test's application.
     */
    static void routeFromThisApplication() {
        try {
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            ReflectionHelpers.setStaticField(router, "mContext", RuntimeEnvironment.getApplication());
            ReflectionHelpers.setStaticField(router, "mHandler", new Handler(Looper.getMainLooper()));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static MainActivity loginToMain(String account, String password) {
        MainActivity main = open(MainActivity.class, login(account, password));
        layout(main);
        return main;
    }

    static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    /** The latest intent for the given activity that the app started without an activity of its own. */
    static Intent startedFromApp(Class<? extends Activity> type) {
        ShadowLooper.idleMainLooper();
        Application app = RuntimeEnvironment.getApplication();
        Intent found = null;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        assertNotNull("the app did not start " + type.getSimpleName(), found);
        return found;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity the given one started, created from that intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(type, nextIntent(from, type));
    }

    static Intent nextIntent(Activity from, Class<? extends Activity> type) {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The texts of a list's rows, each row's texts joined with " | ". */
    static List<String> rows(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, 40000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(recycler.getChildAt(i), texts);
            if (!texts.isEmpty()) {
                rows.add(String.join(" | ", texts));
            }
        }
        return rows;
    }

    /** The texts of a grid's cells, as its adapter makes them. */
    static List<String> cells(GridView grid) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(grid.getAdapter().getView(i, null, grid), texts);
            rows.add(String.join(" | ", texts));
        }
        return rows;
    }

    static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The showing dialog that holds the given text (XPopup shows its popups in dialogs). */
    static Dialog dialogWith(String label) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && withText(d.getWindow().getDecorView(), label) != null) {
                return d;
            }
        }
        return null;
    }

    static void clickInDialog(String label) {
        Dialog dialog = dialogWith(label);
        assertNotNull("no dialog with \"" + label + "\"", dialog);
        click(withText(dialog.getWindow().getDecorView(), label));
    }

    static View withText(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the view that opens PictureSelector, then gives the screen the picked file as the
     * selector would (the device's part).
     */
    static void pickPicture(View opener, File picture, String mimeType) {
        // The selector ignores a second open within 800 ms of the clock; the clock starts near 0 here.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", -100_000L);
        click(opener);
        OnResultCallbackListener<LocalMedia> listener = SelectorProviders.getInstance().getSelectorConfig().onResultCallListener;
        assertNotNull("the screen did not open the picture selector", listener);
        ArrayList<LocalMedia> result = new ArrayList<>();
        LocalMedia media = LocalMedia.generateLocalMedia(picture.getAbsolutePath(), mimeType);
        media.setRealPath(picture.getAbsolutePath());
        result.add(media);
        listener.onResult(result);
        ShadowLooper.idleMainLooper();
    }

    /** Clicks a child of the first cell of the upload grid (raiv_place opens the picker). */
    static View uploadCell(GridView grid, int position, int childId) {
        View cell = grid.getAdapter().getView(position, null, grid);
        return cell.findViewById(childId);
    }

    /** A file holding what the server serves at the path (e.g. a species picture). */
    static File download(String path, String name) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(body);
            }
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.write(file.toPath(), body.toByteArray());
            return file;
        } catch (Exception e) {
            throw new AssertionError("download of " + path + " failed", e);
        }
    }

    /** POSTs JSON to the backend stand-in with the saved token and returns the reply. */
    static JsonObject api(String path, String json) {
        return api(path, json, SPStaticUtils.getString("token"));
    }

    static JsonObject api(String path, String json, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            if (token != null && !token.isEmpty()) {
                c.setRequestProperty("token", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return new JsonParser().parse(body.toString("UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError("call to " + path + " failed", e);
        }
    }

    /** A token of the account, got from the login endpoint (for calls as another user). */
    static String tokenOf(String account, String password) {
        JsonObject reply = api("/jz-api/app/login", "{\"mobile\":\"" + account + "\",\"password\":\"" + password + "\"}", null);
        return reply.get("token").getAsString();
    }
}
