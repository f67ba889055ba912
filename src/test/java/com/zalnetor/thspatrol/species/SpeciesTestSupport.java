package com.zalnetor.thspatrol.species;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static com.zalnetor.thspatrol.main.MainTestSupport.texts;
import static com.zalnetor.thspatrol.main.MainTestSupport.withText;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DoubleUtils;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.activity.MainActivity;
import com.zalnetor.thspatrol.fragment.MineFragment;
import com.zalnetor.thspatrol.main.MainTestSupport;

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

    /** Logs in on the login screen; the intent it started for the main screen. */
    static Intent login(String account, String password) {
        return MainTestSupport.login(account, password);
    }

    static MainActivity loginToMain(String account, String password) {
        MainActivity main = MainTestSupport.open(MainActivity.class, login(account, password));
        layout(main);
        return main;
    }

    /** Logs in, shows the Mine page and clicks its cell with the given text; the screen that opened. */
    static <T extends Activity> T openFromMine(String account, String password, String cell, Class<T> type) {
        MainActivity main = loginToMain(account, password);
        CommonTabLayout tabs = main.findViewById(R.id.tl);
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(MainActivity.TAB_MINE));
        layout(main);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                RecyclerView grid = f.getView().findViewById(R.id.recycler);
                MainTestSupport.rows(grid); // lays out every cell
                click((View) withText(grid, cell).getParent());
            }
        }
        return MainTestSupport.next(main, type);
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

    static <T extends Activity> T open(Class<T> type) {
        return MainTestSupport.open(type, new Intent(RuntimeEnvironment.getApplication(), type));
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
