package com.zalnetor.thspatrol.monitor;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnetor.thspatrol.main.MainTestSupport;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * What the monitoring tests share: a signed-in user, the device's part of the map view and of the
 * player's picture, requests to the backend stand-in, and the texts a screen or list shows.
 */
public final class MonitorTestSupport {

    static final String API = "https://www.patrolapp.example";

    private MonitorTestSupport() {
    }

    /** Logs a seeded user in on the login screen; the token the app got. */
    static String signIn(String userId) {
        return MainTestSupport.loginAs(userId);
    }

    /** POSTs a JSON body with the token and answers the reply (a failed HTTP status too). */
    static JsonObject post(String path, String json, String token) {
        Request.Builder request = new Request.Builder().url(API + path)
                .post(RequestBody.create(MediaType.get("application/json"), json));
        if (token != null) {
            request.header("token", token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** GETs a url and answers its HTTP status. */
    static int status(String url) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.code();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The device's part of AMap's map view: under Robolectric the map never draws a frame, so it
     * never reports itself loaded. This calls the OnMapLoadedListener the screen gave the map.
     */
    public static void mapLoaded(MapView mapView) {
        List<AMap.OnMapLoadedListener> found = listeners(mapView.getMap());
        if (found.isEmpty()) {
            throw new AssertionError("the screen set no OnMapLoadedListener on its map");
        }
        for (AMap.OnMapLoadedListener l : found) {
            l.onMapLoaded();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The device's part of a player's picture: its surface becomes available. */
    static void surfaceAvailable(TextureView view) {
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 750);
        ShadowLooper.idleMainLooper();
    }

    /** Texts of the shown TextViews under the view, top to bottom. */
    static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Every visible text under the view, top to bottom. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static List<AMap.OnMapLoadedListener> listeners(Object root) {
        Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        List<AMap.OnMapLoadedListener> found = new ArrayList<>();
        ArrayDeque<Object[]> queue = new ArrayDeque<>();
        queue.add(new Object[]{root, 0});
        while (!queue.isEmpty()) {
            Object[] next = queue.poll();
            Object o = next[0];
            int depth = (Integer) next[1];
            if (o == null || !seen.add(o) || depth > 8) {
                continue;
            }
            if (o instanceof AMap.OnMapLoadedListener) {
                found.add((AMap.OnMapLoadedListener) o);
                continue;
            }
            if (o instanceof Collection) {
                for (Object e : new ArrayList<>((Collection<?>) o)) {
                    queue.add(new Object[]{e, depth + 1});
                }
                continue;
            }
            if (o instanceof Map) {
                for (Object e : new ArrayList<>(((Map<?, ?>) o).values())) {
                    queue.add(new Object[]{e, depth + 1});
                }
                continue;
            }
            Class<?> type = o.getClass();
            if (type.isArray()) {
                if (!type.getComponentType().isPrimitive()) {
                    for (int i = 0; i < Array.getLength(o); i++) {
                        queue.add(new Object[]{Array.get(o, i), depth + 1});
                    }
                }
                continue;
            }
            // Only AMap's own objects are walked into.
            if (!type.getName().startsWith("com.amap.") && !type.getName().startsWith("com.autonavi.")) {
                continue;
            }
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive()) {
                        continue;
                    }
                    try {
                        f.setAccessible(true);
                        queue.add(new Object[]{f.get(o), depth + 1});
                    } catch (RuntimeException | IllegalAccessException e) {
                        // not reachable, skip
                    }
                }
            }
        }
        return found;
    }
}
