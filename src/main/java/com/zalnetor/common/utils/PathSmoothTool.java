package com.zalnetor.common.utils;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹平滑：drops GPS jumps, smooths the rest with a simple Kalman filter and thins out points that
 * add nothing to the line.
 * <ul>
 * <li>intensity: how many times the Kalman filter runs over the track (1 to 5, default 3);</li>
 * <li>threshhold: points closer than this many metres to the line of their neighbours are dropped
 * (0 keeps every point, default 0.3).</li>
 * </ul>
 */
public class PathSmoothTool {

    /** A point further than this from both neighbours, which lie close together, is a jump. */
    private static final double NOISE_METRES = 100;
    private static final double EARTH_RADIUS = 6378137.0;

    private int intensity = 3;
    private float threshhold = 0.3f;

    public int getIntensity() {
        return intensity;
    }

    public void setIntensity(int intensity) {
        this.intensity = Math.max(1, Math.min(5, intensity));
    }

    public float getThreshhold() {
        return threshhold;
    }

    public void setThreshhold(float threshhold) {
        this.threshhold = Math.max(0f, threshhold);
    }

    /** The smoothed track: jumps removed, filtered, then thinned. */
    public List<LatLng> pathOptimize(List<LatLng> track) {
        if (track == null || track.size() <= 2) {
            return track == null ? new ArrayList<>() : new ArrayList<>(track);
        }
        List<LatLng> list = removeNoisePoint(track);
        list = kalmanFilterPath(list);
        return reducerVerticalThreshold(list, threshhold);
    }

    /** Drops points that leap away from the track and come straight back (GPS jumps). */
    public List<LatLng> removeNoisePoint(List<LatLng> track) {
        List<LatLng> out = new ArrayList<>();
        for (int i = 0; i < track.size(); i++) {
            LatLng p = track.get(i);
            if (i > 0 && i < track.size() - 1) {
                LatLng prev = out.get(out.size() - 1);
                LatLng next = track.get(i + 1);
                double away = Math.min(distance(prev, p), distance(p, next));
                if (away > NOISE_METRES && away > 3 * distance(prev, next)) {
                    continue;
                }
            }
            out.add(p);
        }
        return out;
    }

    /** Runs the Kalman filter `intensity` times; the first and last point stay where they are. */
    public List<LatLng> kalmanFilterPath(List<LatLng> track) {
        List<LatLng> list = new ArrayList<>(track);
        for (int pass = 0; pass < intensity; pass++) {
            list = kalmanPass(list);
        }
        return list;
    }

    /**
     * One pass of a constant-position Kalman filter on latitude and longitude apart: the estimate
     * follows each measurement by the gain, which settles as the estimate's error shrinks.
     */
    private static List<LatLng> kalmanPass(List<LatLng> track) {
        List<LatLng> out = new ArrayList<>();
        // Process and measurement noise: the walker moves a little, the GPS errs more.
        final double q = 1e-10;
        final double r = 4e-10;
        double lat = track.get(0).latitude;
        double lng = track.get(0).longitude;
        double p = r;
        out.add(track.get(0));
        for (int i = 1; i < track.size() - 1; i++) {
            p += q;
            double gain = p / (p + r);
            lat += gain * (track.get(i).latitude - lat);
            lng += gain * (track.get(i).longitude - lng);
            p *= (1 - gain);
            out.add(new LatLng(lat, lng));
        }
        out.add(track.get(track.size() - 1));
        return out;
    }

    /** Drops every point closer than `metres` to the line from the last kept point to the next one. */
    public List<LatLng> reducerVerticalThreshold(List<LatLng> track, float metres) {
        if (track.size() <= 2 || metres <= 0) {
            return new ArrayList<>(track);
        }
        List<LatLng> out = new ArrayList<>();
        out.add(track.get(0));
        for (int i = 1; i < track.size() - 1; i++) {
            if (distanceToLine(track.get(i), out.get(out.size() - 1), track.get(i + 1)) >= metres) {
                out.add(track.get(i));
            }
        }
        out.add(track.get(track.size() - 1));
        return out;
    }

    /** Metres between two points (haversine). */
    static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Metres from p to the segment a-b, on a local flat projection around a. */
    static double distanceToLine(LatLng p, LatLng a, LatLng b) {
        double k = Math.cos(Math.toRadians(a.latitude));
        double px = (p.longitude - a.longitude) * k, py = p.latitude - a.latitude;
        double bx = (b.longitude - a.longitude) * k, by = b.latitude - a.latitude;
        double len = bx * bx + by * by;
        double t = len == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len));
        double dx = px - t * bx, dy = py - t * by;
        return Math.toRadians(Math.sqrt(dx * dx + dy * dy)) * EARTH_RADIUS;
    }
}
