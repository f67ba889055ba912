package com.zalnetor.thspatrol.species;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;

import org.robolectric.shadows.ShadowLooper;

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

/**
 * The device's part of AMap's map view: under Robolectric the map never draws a frame, so it never
 * reports itself loaded. This finds the OnMapLoadedListener the screen gave the map (inside AMap's
 * own objects) and calls it, as the map would after its first frame.
 */
final class SpeciesMaps {

    private SpeciesMaps() {
    }

    static void mapLoaded(MapView mapView) {
        List<AMap.OnMapLoadedListener> found = listeners(mapView.getMap());
        if (found.isEmpty()) {
            throw new AssertionError("the screen set no OnMapLoadedListener on its map");
        }
        for (AMap.OnMapLoadedListener l : found) {
            l.onMapLoaded();
        }
        ShadowLooper.idleMainLooper();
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
