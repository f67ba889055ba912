package com.zalnetor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The patrol map's backend: the reserve outline (GeoJSON), favourite places and tracks, the map
 * layers (units and people with their last position, devices by type, the user's interest
 * points), the positions the app reports while patrolling, and the recommended routes measured
 * from where the ranger is. Seed data: patrol-reserve.json, patrol-devices.json,
 * patrol-people.json, patrol-routes.json; favourites are kept under "favorites", reported
 * positions under "locations".
 */
class PatrolApi {

    // Minutes a reported position keeps a person "online".
    static final int ONLINE_MINUTES = 10;
    // Walking speed used for a route's time, km/h.
    static final double WALK_KMH = 3.0;
    static final int DEVICE_TYPES = 7;

    private final Store store;

    PatrolApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("/jiaozuo/reserve_gcj02.geojson", this::reserve)
                .add("/jz-api/app/api/favorite", this::favorite)
                .add("/jz-api/app/api/deleteFavorite", this::deleteFavorite)
                .add("/jz-api/app/layer/people", this::people)
                .add("/jz-api/app/layer/devices", this::devices)
                .add("/jz-api/app/layer/interestPoints", this::interestPoints)
                .add("/jz-api/app/layer/location", this::location)
                .add("/jz-api/app/layer/recommendTracks", this::recommendTracks);
    }

    /** The reserve's zones as a GeoJSON FeatureCollection of MultiPolygons (GCJ-02). */
    private Reply reserve(Call call) {
        return Reply.json(200, store.seed("patrol-reserve"));
    }

    /**
     * 收藏: {"type":2,"taskId"} a patrol the user uploaded, or {"type":1,"name","lat","lng","address"}
     * a place. Answers {"favId"}; a track already collected answers its favourite again.
     */
    private Reply favorite(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        String type = AccountApi.text(body, "type");
        String userId = AccountApi.text(user, "userId");
        JsonObject record = new JsonObject();
        if ("2".equals(type)) {
            String taskId = AccountApi.text(body, "taskId");
            JsonObject task = null;
            for (JsonObject t : store.stored("tasks")) {
                if (taskId.equals(AccountApi.text(t, "id")) && userId.equals(AccountApi.text(t, "userId"))) {
                    task = t;
                }
            }
            if (task == null) {
                throw ApiException.fail("巡护轨迹不存在");
            }
            for (JsonObject f : store.stored("favorites")) {
                if ("2".equals(AccountApi.text(f, "type")) && taskId.equals(AccountApi.text(f, "taskId"))
                        && userId.equals(AccountApi.text(f, "userId"))) {
                    return favId(f);
                }
            }
            record.addProperty("type", 2);
            record.addProperty("taskId", taskId);
        } else if ("1".equals(type)) {
            String name = AccountApi.text(body, "name");
            double[] latLng = latLng(body);
            if (name.isEmpty()) {
                throw ApiException.fail("名称不能为空");
            }
            if (latLng == null) {
                throw ApiException.fail("位置不正确");
            }
            record.addProperty("type", 1);
            record.addProperty("name", name);
            record.addProperty("lat", AccountApi.text(body, "lat"));
            record.addProperty("lng", AccountApi.text(body, "lng"));
            record.addProperty("address", AccountApi.text(body, "address"));
        } else {
            throw ApiException.fail("收藏类型不正确");
        }
        JsonObject stored = store.add("favorites", record, user);
        return favId(stored);
    }

    private static Reply favId(JsonObject favorite) {
        JsonObject payload = new JsonObject();
        payload.addProperty("favId", AccountApi.text(favorite, "id"));
        return Reply.ok(payload);
    }

    /** 取消收藏: /deleteFavorite/{favId}, only the user's own. */
    private Reply deleteFavorite(Call call) {
        JsonObject user = call.user();
        String favId = call.rest;
        for (JsonObject f : store.stored("favorites")) {
            if (favId.equals(AccountApi.text(f, "id")) && AccountApi.text(user, "userId").equals(AccountApi.text(f, "userId"))) {
                store.remove("favorites", favId);
                return Reply.ok();
            }
        }
        throw ApiException.fail("收藏不存在");
    }

    /**
     * 在线人员图层: {} gives the top units (level 1); {"level","name"} gives that unit's sub-units
     * (level + 1) and then its people (level 4) with their last position: the latest one the app
     * reported, else the seeded one. Online means reported within ONLINE_MINUTES.
     */
    private Reply people(Call call) {
        call.user();
        JsonObject body = call.json();
        String name = AccountApi.text(body, "name");
        JsonArray data = new JsonArray();
        if (name.isEmpty()) {
            for (JsonElement e : store.seedArray("depts")) {
                JsonObject d = e.getAsJsonObject();
                if ("0".equals(AccountApi.text(d, "parentId"))) {
                    data.add(unit(d, 1));
                }
            }
        } else {
            JsonObject dept = store.find("depts", "name", name);
            if (dept == null) {
                throw ApiException.fail("单位不存在");
            }
            int level;
            try {
                level = Integer.parseInt(AccountApi.text(body, "level"));
            } catch (NumberFormatException e) {
                level = depth(dept);
            }
            String deptId = AccountApi.text(dept, "deptId");
            for (JsonElement e : store.seedArray("depts")) {
                JsonObject d = e.getAsJsonObject();
                if (deptId.equals(AccountApi.text(d, "parentId"))) {
                    data.add(unit(d, Math.min(level + 1, 3)));
                }
            }
            Map<String, JsonObject> reported = latestLocations();
            for (JsonElement e : store.seedArray("users")) {
                JsonObject u = e.getAsJsonObject();
                if (deptId.equals(AccountApi.text(u, "deptId")) && "1".equals(AccountApi.text(u, "status"))) {
                    data.add(person(u, dept, reported.get(AccountApi.text(u, "userId"))));
                }
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("data", data);
        return Reply.ok(payload);
    }

    private int depth(JsonObject dept) {
        int depth = 1;
        JsonObject d = dept;
        while (d != null && !"0".equals(AccountApi.text(d, "parentId")) && depth < 3) {
            d = store.find("depts", "deptId", AccountApi.text(d, "parentId"));
            depth++;
        }
        return depth;
    }

    private static JsonObject unit(JsonObject dept, int level) {
        JsonObject o = new JsonObject();
        o.addProperty("id", AccountApi.text(dept, "deptId"));
        o.addProperty("name", AccountApi.text(dept, "name"));
        o.addProperty("level", level);
        return o;
    }

    private JsonObject person(JsonObject user, JsonObject dept, JsonObject reported) {
        JsonObject o = new JsonObject();
        o.addProperty("id", AccountApi.text(user, "userId"));
        o.addProperty("name", AccountApi.text(user, "name"));
        o.addProperty("level", 4);
        o.addProperty("deptName", AccountApi.text(dept, "name"));
        JsonObject where = reported;
        boolean online = false;
        if (where != null) {
            online = minutesAgo(AccountApi.text(where, "locationTime")) <= ONLINE_MINUTES;
        } else {
            where = store.find("patrol-people", "userId", AccountApi.text(user, "userId"));
        }
        o.addProperty("lat", where == null ? "" : AccountApi.text(where, "lat"));
        o.addProperty("lng", where == null ? "" : AccountApi.text(where, "lng"));
        o.addProperty("locationTime", where == null ? "" : AccountApi.text(where, "locationTime"));
        o.addProperty("online", online);
        return o;
    }

    private Map<String, JsonObject> latestLocations() {
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject l : store.stored("locations")) {
            latest.put(AccountApi.text(l, "userId"), l);
        }
        return latest;
    }

    private static long minutesAgo(String time) {
        try {
            long then = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
            return (System.currentTimeMillis() - then) / 60000;
        } catch (ParseException | RuntimeException e) {
            return Long.MAX_VALUE;
        }
    }

    /** 巡护位置上报: {"lat","lng"} (GCJ-02) while patrolling. */
    private Reply location(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        double[] latLng = latLng(body);
        if (latLng == null) {
            throw ApiException.fail("位置不正确");
        }
        JsonObject record = new JsonObject();
        record.addProperty("lat", String.valueOf(latLng[0]));
        record.addProperty("lng", String.valueOf(latLng[1]));
        record.addProperty("locationTime", Store.now());
        store.add("locations", record, user);
        return Reply.ok();
    }

    /** 设备图层: {"type":1..7} (红外相机、卡口相机、森林防火、制高点、科研监测、气象、水文). */
    private Reply devices(Call call) {
        call.user();
        String type = AccountApi.text(call.json(), "type");
        int t;
        try {
            t = Integer.parseInt(type);
        } catch (NumberFormatException e) {
            t = 0;
        }
        if (t < 1 || t > DEVICE_TYPES) {
            throw ApiException.fail("图层类型不正确");
        }
        JsonArray data = new JsonArray();
        for (JsonElement e : store.seedArray("patrol-devices")) {
            if (type.equals(AccountApi.text(e.getAsJsonObject(), "type"))) {
                data.add(e.deepCopy());
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("data", data);
        return Reply.ok(payload);
    }

    /** 兴趣点图层: the user's favourite places (type 1): the seeded ones, then those saved here. */
    private Reply interestPoints(Call call) {
        String userId = AccountApi.text(call.user(), "userId");
        JsonArray data = new JsonArray();
        // The places collected before (the records' seed), then the ones the app saved.
        try {
            for (JsonElement e : store.seedArray("records-favorites")) {
                JsonObject s = e.getAsJsonObject();
                if (userId.equals(AccountApi.text(s, "userId"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("favId", AccountApi.text(s, "id"));
                    for (String key : new String[]{"name", "lat", "lng"}) {
                        o.addProperty(key, AccountApi.text(s, key));
                    }
                    data.add(o);
                }
            }
        } catch (RuntimeException e) {
            // no seeded places
        }
        for (JsonObject f : store.stored("favorites")) {
            if ("1".equals(AccountApi.text(f, "type")) && userId.equals(AccountApi.text(f, "userId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("favId", AccountApi.text(f, "id"));
                for (String key : new String[]{"name", "lat", "lng", "address"}) {
                    o.addProperty(key, AccountApi.text(f, key));
                }
                o.addProperty("createTime", AccountApi.text(f, "uploadTime"));
                data.add(o);
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("data", data);
        return Reply.ok(payload);
    }

    /**
     * 推荐路线: the seeded routes, each with its length ("distance", km), walking time ("time",
     * hours at WALK_KMH) and, when the body has lat/lng, the distance to its start
     * ("startDistance", km); "minDistance" marks the route whose start is nearest.
     */
    private Reply recommendTracks(Call call) {
        call.user();
        double[] from = latLng(call.json());
        JsonObject routes = store.seed("patrol-routes").getAsJsonObject();
        JsonArray features = new JsonArray();
        int nearest = -1;
        double best = Double.MAX_VALUE;
        for (JsonElement e : routes.getAsJsonArray("features")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            List<double[]> line = new ArrayList<>();
            for (JsonElement p : f.getAsJsonObject("geometry").getAsJsonArray("coordinates")) {
                JsonArray pair = p.getAsJsonArray();
                line.add(new double[]{pair.get(1).getAsDouble(), pair.get(0).getAsDouble()});
            }
            double km = 0;
            for (int i = 1; i < line.size(); i++) {
                km += meters(line.get(i - 1), line.get(i)) / 1000;
            }
            f.addProperty("distance", String.format(Locale.US, "%.2f", km));
            f.addProperty("time", String.format(Locale.US, "%.1f", km / WALK_KMH));
            f.addProperty("minDistance", false);
            if (from != null && !line.isEmpty()) {
                double start = meters(from, line.get(0)) / 1000;
                f.addProperty("startDistance", String.format(Locale.US, "%.2f", start));
                if (start < best) {
                    best = start;
                    nearest = features.size();
                }
            }
            features.add(f);
        }
        if (nearest >= 0) {
            features.get(nearest).getAsJsonObject().addProperty("minDistance", true);
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("type", "FeatureCollection");
        payload.add("features", features);
        return Reply.ok(payload);
    }

    private static double[] latLng(JsonObject body) {
        try {
            double lat = Double.parseDouble(AccountApi.text(body, "lat"));
            double lng = Double.parseDouble(AccountApi.text(body, "lng"));
            if (lat < -90 || lat > 90 || lng < -180 || lng > 180) {
                return null;
            }
            return new double[]{lat, lng};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres between {lat, lng} pairs. */
    static double meters(double[] a, double[] b) {
        double r = 6371008.8;
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }
}
