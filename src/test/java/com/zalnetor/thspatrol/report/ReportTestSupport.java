package com.zalnetor.thspatrol.report;

import static com.zalnetor.thspatrol.AppTestSupport.click;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DoubleUtils;
import com.zalnetor.thspatrol.main.MainTestSupport;
import com.zalnetor.thspatrol.patrol.PatrolTestSupport;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * What the event reporting tests share: a logged-in user with a GPS fix, requests
 * straight to the backend stand-in, the texts a screen or list shows, and the device's part of
 * picking a photo.
 */
public final class ReportTestSupport {

    public static final String API = "https://www.patrolapp.example/jz-api/app/";

    private ReportTestSupport() {
    }

    /**
     * Logs a seeded user in on the login screen, then the GPS gives a fix near 西村乡 on the patrol
     * map (no address: AMap's reverse geocoder cannot be reached here). The token the app got.
     */
    public static String signIn(String userId) {
        String token = MainTestSupport.loginAs(userId);
        PatrolTestSupport.locatedAt(35.3862, 113.3391);
        return token;
    }

    /** POSTs a JSON body with the token and answers the reply. */
    public static JsonObject post(String path, String json, String token) {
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

    /** Lays a view tree out at phone size, so lists bind their rows. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        ShadowLooper.idleMainLooper();
    }

    /** Every visible text under root, top to bottom. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        layout(root);
        return texts(root);
    }

    /** The texts of a list's rows. */
    public static List<String> rowTexts(RecyclerView list) {
        layout(list);
        return texts(list);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first shown view under root with exactly this text. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A small PNG file to pick, as the gallery would hand it over. */
    public static File picture(String name) {
        try {
            File file = File.createTempFile(name, ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
            }
            return file;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clicks the view that opens PictureSelector, then hands the screen the picked file as the
     * selector would (the device's part).
     */
    public static void pick(View opener, File file, String mimeType) {
        // PictureSelector refuses a second open within a short time of the (fake) clock
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", -100_000_000L);
        click(opener);
        OnResultCallbackListener<LocalMedia> listener = SelectorProviders.getInstance().getSelectorConfig().onResultCallListener;
        assertNotNull("the screen did not open the picture selector", listener);
        ArrayList<LocalMedia> result = new ArrayList<>();
        LocalMedia media = LocalMedia.generateLocalMedia(file.getAbsolutePath(), mimeType);
        media.setRealPath(file.getAbsolutePath());
        result.add(media);
        listener.onResult(result);
        ShadowLooper.idleMainLooper();
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String t = ((TextView) view).getText().toString().trim();
            if (!t.isEmpty()) {
                out.add(t);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
