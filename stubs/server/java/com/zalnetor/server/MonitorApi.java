package com.zalnetor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 物联监测: video cameras (lists, counts, stream and playback urls, PTZ, recognition records),
 * infrared cameras (devices, photos, audits, warnings, statistics), ecology stations, the drone,
 * grids with their people and resources, and the people online. Seed data: monitor-*.json; times
 * in the seeds are relative to now (daysAgo + time, minutesAgo), so the data stays current.
 * Audits change the seeded photos in memory until the next reset, and so does the drone's flight,
 * which starts at the first question for its position; PTZ commands are kept under "ptz" and
 * "ptzZoom", audits under "irAudits".
 */
class MonitorApi {

    private static final String SEED_FILES = "/files/monitor-seed";
    private static final String STREAM = "/jz-api/app/equ/stream";
    private static final String AIR_PLAYBACK = "/jz-api/air/playback";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String ISO = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    private static final long MINUTE = 60_000L;
    private static final long DAY = 24 * 60 * MINUTE;
    // A person counts as online when the terminal was heard from within this time.
    private static final long ONLINE_WINDOW = 30 * MINUTE;
    private static final Set<String> PTZ_COMMANDS = new HashSet<>(Arrays.asList(
            "LEFT", "RIGHT", "UP", "DOWN", "LEFT_UP", "RIGHT_UP", "LEFT_DOWN", "RIGHT_DOWN", "ZOOM_IN", "ZOOM_OUT"));

    private final Store store;
    private final Path dataDir = Paths.get(System.getProperty("patrol.data", "stubs/server/data"));

    MonitorApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("/jz-api/app/equ/cameraAppCount", this::cameraCount)
                .add("/jz-api/app/equ/queryCameraType", this::cameraTypes)
                .add("/jz-api/app/equ/cameraList", this::cameraList)
                .add("/jz-api/app/equ/cameraConfig", this::cameraConfig)
                .add("/jz-api/app/equ/previewURLs", this::previewUrl)
                .add("/jz-api/app/equ/playbackURLs", this::playbackUrl)
                .add(STREAM, this::stream)
                .add("/jz-api/app/equ/controlling", this::ptzControl)
                .add("/jz-api/app/equ/selZoom", this::ptzZoom)
                .add("/jz-api/app/equ/zdrySearch", this::keyPersons)
                .add("/jz-api/app/equ/unknowSearch", this::strangers)
                .add("/jz-api/app/equ/getPicVehicleList", this::vehicles)
                .add("/jz-api/app/equ/deviceList", this::onlinePeople)
                .add("/jz-api/app/equ/deptList", this::deptNames)
                .add("/jz-api/app/camera/irCameraCount", this::irCount)
                .add("/jz-api/app/camera/irCameraList", this::irCameraList)
                .add("/jz-api/app/camera/listAllRecords", this::irRecords)
                .add("/jz-api/app/camera/auditPic", this::auditPic)
                .add("/jz-api/app/camera/allTotal", this::irTotals)
                .add("/jz-api/app/camera/cameraCount", this::irPerCamera)
                .add("/jz-api/app/camera/animalCount", this::animalCount)
                .add("/jz-api/app/camera/animalDiscoverMonth", this::animalByMonth)
                .add("/jz-api/app/camera/animalDiscoverHour", this::animalByHour)
                .add("/jz-api/app/camera/monthStatics", this::picsByMonth)
                .add("/jz-api/app/camera/messageList", this::warnings)
                .add("/jz-api/app/ecologyDevice/appDeviceList", this::ecDevices)
                .add("/jz-api/app/ecologyDevice/appWaterData", call -> ecReading(call, "water"))
                .add("/jz-api/app/ecologyDevice/appMeteorologyData", call -> ecReading(call, "weather"))
                .add("/jz-api/air/baseInfo", this::airBaseInfo)
                .add("/jz-api/air/lastLocation", this::airLastLocation)
                .add("/jz-api/air/airCountAll", this::airTotals)
                .add("/jz-api/air/record", this::airRecords)
                .add(AIR_PLAYBACK, this::airPlayback)
                .add("/jz-api/app/gridInfo/myGridInfo", this::myGrids)
                .add("/jz-api/app/gridInfo/myResource", this::myResources)
                .add("/jz-api/app/gridInfo/leaderList", this::gridLeaders)
                .add("/jz-api/app/gridInfo/childList", this::gridChildren)
                .add("/jz-api/app/gridInfo/queryGridListByName", this::gridsByName)
                .add(SEED_FILES, this::seedFile);
    }

    // ==================== video cameras ====================

    private JsonObject cameraData() {
        return store.seed("monitor-cameras").getAsJsonObject();
    }

    private List<JsonObject> cameras() {
        return objects(cameraData().getAsJsonArray("cameras"));
    }

    private JsonObject camera(String code) {
        for (JsonObject c : cameras()) {
            if (text(c, "code").equals(code)) {
                return c;
            }
        }
        return null;
    }

    private static boolean online(JsonObject camera) {
        return "0".equals(text(camera, "status"));
    }

    /** {"data":{"total","online","offline"}} */
    private Reply cameraCount(Call call) {
        call.user();
        int online = 0;
        List<JsonObject> all = cameras();
        for (JsonObject c : all) {
            if (online(c)) {
                online++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.addProperty("online", online);
        data.addProperty("offline", all.size() - online);
        return Reply.ok(with("data", data));
    }

    /** {"data":["高点监控",...]}: the camera types in use, in order of first appearance. */
    private Reply cameraTypes(Call call) {
        call.user();
        JsonArray types = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject c : cameras()) {
            if (seen.add(text(c, "type"))) {
                types.add(text(c, "type"));
            }
        }
        return Reply.ok(with("data", types));
    }

    /** Body {curPage,pageSize,deptName,type}; {"page":{"list":[camera...],"totalCount",...}}. */
    private Reply cameraList(Call call) {
        call.user();
        JsonObject body = call.json();
        String dept = text(body, "deptName");
        String type = text(body, "type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : cameras()) {
            if ((dept.isEmpty() || dept.equals(text(c, "deptName"))) && (type.isEmpty() || type.equals(text(c, "type")))) {
                JsonObject o = new JsonObject();
                for (String key : new String[]{"code", "name", "type", "deptName", "status", "lat", "lng", "address"}) {
                    o.addProperty(key, text(c, key));
                }
                o.addProperty("picUrl", seedUrl(text(c, "picUrl")));
                rows.add(o);
            }
        }
        return Reply.ok(with("page", page(rows, body)));
    }

    /** {"cameraInfo":"appKey|appSecret|host|port"} of the video platform. */
    private Reply cameraConfig(Call call) {
        call.user();
        JsonObject payload = new JsonObject();
        payload.addProperty("cameraInfo", text(cameraData(), "cameraInfo"));
        return Reply.ok(payload);
    }

    /** Body {code}; the live stream address, in "status" as the app reads it. */
    private Reply previewUrl(Call call) {
        call.user();
        JsonObject c = requireCamera(text(call.json(), "code"));
        JsonObject payload = new JsonObject();
        payload.addProperty("status", call.origin() + STREAM + "/" + text(c, "code") + "/preview.m3u8");
        return Reply.ok(payload);
    }

    /**
     * Body {code, beginTime:"yyyy-MM-dd" or null for today}; {"data":{"url","list":[{beginTime,
     * endTime}]}}: the recorded spans of that day. Without recordings the url is empty.
     */
    private Reply playbackUrl(Call call) {
        call.user();
        JsonObject body = call.json();
        JsonObject c = requireCamera(text(body, "code"));
        long day = startOfDay(System.currentTimeMillis());
        String date = text(body, "beginTime");
        if (!date.isEmpty()) {
            try {
                day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
            } catch (ParseException e) {
                throw ApiException.fail("回放日期格式不正确");
            }
        }
        JsonArray list = new JsonArray();
        for (long[] span : recordings(c, day)) {
            JsonObject s = new JsonObject();
            s.addProperty("beginTime", iso(span[0]));
            s.addProperty("endTime", iso(span[1]));
            list.add(s);
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", list.size() == 0 ? "" : call.origin() + STREAM + "/" + text(c, "code") + "/playback.m3u8");
        data.add("list", list);
        return Reply.ok(with("data", data));
    }

    /** The spans a camera recorded on the day starting at dayStart (its record plan, cut at now and at going offline). */
    private List<long[]> recordings(JsonObject camera, long dayStart) {
        List<long[]> spans = new ArrayList<>();
        long now = System.currentTimeMillis();
        long keep = cameraData().get("keepDays").getAsLong();
        if (dayStart < startOfDay(now) - keep * DAY || dayStart > now) {
            return spans;
        }
        long last = now;
        if (camera.has("offlineDaysAgo")) {
            last = now - camera.get("offlineDaysAgo").getAsLong() * DAY;
        }
        for (JsonElement e : camera.getAsJsonArray("recordHours")) {
            JsonArray hours = e.getAsJsonArray();
            long begin = dayStart + hours.get(0).getAsLong() * 60 * MINUTE;
            long end = Math.min(dayStart + hours.get(1).getAsLong() * 60 * MINUTE - 1000, last);
            if (end > begin) {
                spans.add(new long[]{begin, end});
            }
        }
        return spans;
    }

    /**
     * GET stream/<code>/preview.m3u8 or playback.m3u8?startTime=&endTime=: what the player opens.
     * Answers the stream's playlist when the camera sends at that time, 404 with the reason otherwise.
     */
    private Reply stream(Call call) {
        String[] parts = call.rest.split("/");
        JsonObject c = parts.length == 2 ? camera(parts[0]) : null;
        if (c == null) {
            return Reply.error(404, 404, "监控点不存在");
        }
        if (parts[1].equals("preview.m3u8")) {
            if (!online(c)) {
                return Reply.error(404, 404, "设备离线，取流失败");
            }
            return playlist(text(c, "code") + "-live", System.currentTimeMillis(), 3, 10, false);
        }
        if (parts[1].equals("playback.m3u8")) {
            long from = parseTime(call.param("startTime"));
            if (from < 0) {
                return Reply.error(404, 404, "回放时间不正确");
            }
            for (long[] span : recordings(c, startOfDay(from))) {
                if (from >= span[0] && from <= span[1]) {
                    // Ten-second segments up to the end of the span, at most five minutes per playlist.
                    int segments = (int) Math.max(1, Math.min(30, (span[1] - from) / 10_000));
                    return playlist(text(c, "code") + "-" + from / 1000, from, segments, 10, true);
                }
            }
            return Reply.error(404, 404, "该时间点没有录像");
        }
        return Reply.error(404, 404, "取流地址不正确");
    }

    /** An HLS playlist of equal segments; a recorded one ends, a live one does not. */
    private static Reply playlist(String name, long from, int segments, long seconds, boolean ended) {
        StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:").append(seconds).append('\n');
        m.append("#EXT-X-MEDIA-SEQUENCE:").append(from / 1000 / seconds).append('\n');
        for (int i = 0; i < segments; i++) {
            m.append("#EXTINF:").append(seconds).append(".0,\n").append(name).append('-').append(i).append(".ts\n");
        }
        if (ended) {
            m.append("#EXT-X-ENDLIST\n");
        }
        return Reply.bytes("application/vnd.apple.mpegurl", m.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject requireCamera(String code) {
        if (code.isEmpty()) {
            throw ApiException.fail("监控点编号不能为空");
        }
        JsonObject c = camera(code);
        if (c == null) {
            throw ApiException.fail("监控点不存在");
        }
        return c;
    }

    /** A camera that can be steered now: known, online and with a PTZ head. */
    private JsonObject ptzCamera(String code) {
        JsonObject c = requireCamera(code);
        if (!online(c)) {
            throw ApiException.fail("设备离线，无法控制云台");
        }
        if (!c.get("ptz").getAsBoolean()) {
            throw ApiException.fail("该监控点不支持云台控制");
        }
        return c;
    }

    /** Body {cameraIndexCode, action: 0 start / 1 stop, command, speed 1-100}. */
    private Reply ptzControl(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        ptzCamera(text(body, "cameraIndexCode"));
        String command = text(body, "command");
        if (!PTZ_COMMANDS.contains(command)) {
            throw ApiException.fail("云台指令不正确");
        }
        int action = intOf(body, "action", -1);
        if (action != 0 && action != 1) {
            throw ApiException.fail("云台动作不正确");
        }
        int speed = intOf(body, "speed", 50);
        if (speed < 1 || speed > 100) {
            throw ApiException.fail("云台速度应在1到100之间");
        }
        JsonObject kept = store.add("ptz", body, user);
        return Reply.ok(with("data", kept));
    }

    /** Body {cameraIndexCode, startX, startY, endX, endY}: a box in 0-255 coordinates to zoom into. */
    private Reply ptzZoom(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        ptzCamera(text(body, "cameraIndexCode"));
        int[] box = new int[4];
        String[] keys = {"startX", "startY", "endX", "endY"};
        for (int i = 0; i < 4; i++) {
            box[i] = intOf(body, keys[i], -1);
            if (box[i] < 0 || box[i] > 255) {
                throw ApiException.fail("放大区域超出画面");
            }
        }
        if (box[0] == box[2] || box[1] == box[3]) {
            throw ApiException.fail("请框选要放大的区域");
        }
        JsonObject kept = store.add("ptzZoom", body, user);
        return Reply.ok(with("data", kept));
    }

    // ---- recognition records (body {curPage,pageSize,beginTime,endTime}) ----

    private List<JsonObject> records(String kind, Call call) {
        JsonObject body = call.json();
        long[] range = range(body);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : objects(store.seed("monitor-camera-records").getAsJsonObject().getAsJsonArray(kind))) {
            long t = at(r);
            if (t >= range[0] && t <= range[1]) {
                JsonObject o = r.deepCopy();
                o.addProperty("millis", t);
                rows.add(o);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("millis").getAsLong()).reversed());
        return rows;
    }

    /** 重点人员: {"data":{"list":[{"snapInfo":{snapUrl,cameraName,eventTime,gender,glass,age},"personName"}]}} */
    private Reply keyPersons(Call call) {
        call.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : records("keyPersons", call)) {
            JsonObject o = new JsonObject();
            o.add("snapInfo", snap(r));
            o.addProperty("personName", text(r, "personName"));
            rows.add(o);
        }
        return Reply.ok(with("data", page(rows, call.json())));
    }

    /** 陌生人: {"data":{"list":[{snapUrl,cameraName,eventTime,gender,glass,age}]}} */
    private Reply strangers(Call call) {
        call.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : records("strangers", call)) {
            rows.add(snap(r));
        }
        return Reply.ok(with("data", page(rows, call.json())));
    }

    private JsonObject snap(JsonObject r) {
        JsonObject s = new JsonObject();
        s.addProperty("snapUrl", seedUrl(text(r, "snapUrl")));
        s.addProperty("cameraName", text(r, "cameraName"));
        s.addProperty("eventTime", iso(r.get("millis").getAsLong()));
        for (String key : new String[]{"gender", "glass", "age"}) {
            s.addProperty(key, text(r, key));
        }
        return s;
    }

    /** 过往车辆: {"page":{"list":[{plateNo,vehicleType,monitoringName,crossTime,carPicUri}]}} */
    private Reply vehicles(Call call) {
        call.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : records("vehicles", call)) {
            JsonObject o = new JsonObject();
            o.addProperty("plateNo", text(r, "plateNo"));
            o.addProperty("vehicleType", text(r, "vehicleType"));
            o.addProperty("monitoringName", text(r, "monitoringName"));
            o.addProperty("crossTime", iso(r.get("millis").getAsLong()));
            o.addProperty("carPicUri", seedUrl(text(r, "carPicUri")));
            rows.add(o);
        }
        return Reply.ok(with("page", page(rows, call.json())));
    }

    // ---- people online, departments ----

    /**
     * {"data":{"onlineList":[{userId,name,lat,lng,lastTime}],"offlineList":[...]}}: each user's
     * terminal at its last known place, from the seeds and the sign-ins and events the users sent
     * since; online when heard from within 30 minutes and the account is active.
     */
    private Reply onlinePeople(Call call) {
        call.user();
        Map<String, JsonObject> last = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        for (JsonObject p : objects(store.seedArray("monitor-people"))) {
            JsonObject o = new JsonObject();
            o.addProperty("lat", text(p, "lat"));
            o.addProperty("lng", text(p, "lng"));
            o.addProperty("millis", now - p.get("minutesAgo").getAsLong() * MINUTE);
            last.put(text(p, "userId"), o);
        }
        for (String kind : new String[]{"clocks", "events"}) {
            for (JsonObject r : store.stored(kind)) {
                long t = parseTime(text(r, "uploadTime"));
                String lat = text(r, "lat");
                String lng = text(r, "lng");
                JsonObject known = last.get(text(r, "userId"));
                if (!lat.isEmpty() && !lng.isEmpty() && (known == null || known.get("millis").getAsLong() <= t)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("lat", lat);
                    o.addProperty("lng", lng);
                    o.addProperty("millis", t);
                    last.put(text(r, "userId"), o);
                }
            }
        }
        JsonArray onlineList = new JsonArray();
        JsonArray offlineList = new JsonArray();
        for (JsonObject u : objects(store.seedArray("users"))) {
            JsonObject place = last.get(text(u, "userId"));
            if (place == null) {
                continue;
            }
            long t = place.get("millis").getAsLong();
            JsonObject o = new JsonObject();
            o.addProperty("userId", text(u, "userId"));
            o.addProperty("name", text(u, "name"));
            o.addProperty("lat", text(place, "lat"));
            o.addProperty("lng", text(place, "lng"));
            o.addProperty("lastTime", format(t));
            boolean on = "1".equals(text(u, "status")) && now - t <= ONLINE_WINDOW;
            (on ? onlineList : offlineList).add(o);
        }
        JsonObject data = new JsonObject();
        data.add("onlineList", onlineList);
        data.add("offlineList", offlineList);
        return Reply.ok(with("data", data));
    }

    /** {"list":["太行山保护区管理局",...]}: the department names, in their order. */
    private Reply deptNames(Call call) {
        call.user();
        List<JsonObject> depts = objects(store.seedArray("depts"));
        depts.sort(Comparator.comparingInt(d -> d.get("orderNum").getAsInt()));
        JsonArray names = new JsonArray();
        for (JsonObject d : depts) {
            names.add(text(d, "name"));
        }
        return Reply.ok(with("list", names));
    }

    // ==================== infrared cameras ====================

    private List<JsonObject> irCameras() {
        return objects(store.seedArray("monitor-ircameras"));
    }

    /** The seeded photos themselves (audits change them), newest first, each with "millis". */
    private List<JsonObject> irPics() {
        List<JsonObject> pics = objects(store.seedArray("monitor-irpics"));
        for (JsonObject p : pics) {
            p.addProperty("millis", at(p));
        }
        pics.sort(Comparator.comparingLong((JsonObject o) -> o.get("millis").getAsLong()).reversed());
        return pics;
    }

    private static int status(JsonObject o) {
        return o.has("status") ? o.get("status").getAsInt() : 0;
    }

    /** {"data":{"total","online","offline","days"}}; days since the first camera was put up. */
    private Reply irCount(Call call) {
        call.user();
        int online = 0;
        long days = 0;
        List<JsonObject> all = irCameras();
        for (JsonObject c : all) {
            if (status(c) == 1) {
                online++;
            }
            days = Math.max(days, c.get("installDaysAgo").getAsLong());
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.addProperty("online", online);
        data.addProperty("offline", all.size() - online);
        data.addProperty("days", days);
        return Reply.ok(with("data", data));
    }

    /** Body {curPage,pageSize}; {"data":{"list":[infrared camera...],"totalCount",...}}. */
    private Reply irCameraList(Call call) {
        call.user();
        List<JsonObject> pics = irPics();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : irCameras()) {
            rows.add(irCamera(c, pics));
        }
        return Reply.ok(with("data", page(rows, call.json())));
    }

    private JsonObject irCamera(JsonObject c, List<JsonObject> pics) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"cameraName", "cameraCode", "latitude", "longitude", "address"}) {
            o.addProperty(key, text(c, key));
        }
        o.addProperty("status", status(c));
        o.addProperty("batteryLevel", c.get("batteryLevel").getAsInt());
        o.addProperty("updateTime", format(System.currentTimeMillis() - c.get("heartbeatMinutesAgo").getAsLong() * MINUTE));
        int count = 0;
        String latest = "";
        for (JsonObject p : pics) {
            if (text(p, "cameraName").equals(text(c, "cameraName"))) {
                if (count == 0) {
                    latest = seedUrl(text(p, "url"));
                }
                count++;
            }
        }
        o.addProperty("picCount", count);
        o.addProperty("imgUrl", latest);
        return o;
    }

    /**
     * Body {curPage,pageSize,cameraNameList,beginTime,endTime,status}; {"data":{"list":[photo...]}}
     * newest first. An end day counts to its last second; status 1 valid, 2 invalid, 0 not audited.
     */
    private Reply irRecords(Call call) {
        call.user();
        JsonObject body = call.json();
        Set<String> names = new HashSet<>();
        JsonElement list = body.get("cameraNameList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                names.add(e.getAsString());
            }
        }
        JsonElement statusEl = body.get("status");
        boolean byStatus = statusEl != null && !statusEl.isJsonNull() && !statusEl.getAsString().isEmpty();
        long[] range = range(body);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : irPics()) {
            long t = p.get("millis").getAsLong();
            if ((names.isEmpty() || names.contains(text(p, "cameraName"))) && t >= range[0] && t <= range[1]
                    && (!byStatus || status(p) == statusEl.getAsInt())) {
                rows.add(irPic(p));
            }
        }
        return Reply.ok(with("data", page(rows, body)));
    }

    private JsonObject irPic(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", text(p, "id"));
        o.addProperty("cameraName", text(p, "cameraName"));
        o.addProperty("url", seedUrl(text(p, "url")));
        o.addProperty("autoUrl", text(p, "autoUrl").isEmpty() ? "" : seedUrl(text(p, "autoUrl")));
        o.addProperty("autoSimilar", text(p, "autoSimilar"));
        o.addProperty("createTime", format(p.get("millis").getAsLong()));
        o.addProperty("status", status(p));
        for (String key : new String[]{"similar", "level", "memo", "auditor"}) {
            o.addProperty(key, text(p, key));
        }
        o.addProperty("auditTime", auditTime(p));
        return o;
    }

    private static String auditTime(JsonObject p) {
        if (p.has("auditTime")) {
            return text(p, "auditTime");
        }
        if (p.has("auditDaysAgo")) {
            return format(System.currentTimeMillis() - p.get("auditDaysAgo").getAsLong() * DAY);
        }
        return "";
    }

    /**
     * Body {id, level, memo, similar, status: 1 valid / 2 invalid}: a leader's audit of a photo.
     * A valid photo without a species name takes the first one the recognition found.
     */
    private Reply auditPic(Call call) {
        JsonObject user = call.user();
        if (!isLeader(user)) {
            throw ApiException.fail("没有图片鉴定权限");
        }
        JsonObject body = call.json();
        String id = text(body, "id");
        JsonObject pic = null;
        for (JsonObject p : objects(store.seedArray("monitor-irpics"))) {
            if (text(p, "id").equals(id)) {
                pic = p;
            }
        }
        if (pic == null) {
            throw ApiException.fail("图片不存在");
        }
        int status = intOf(body, "status", -1);
        if (status != 1 && status != 2) {
            throw ApiException.fail("请确定图片是否有效");
        }
        String level = text(body, "level");
        if (level.isEmpty()) {
            throw ApiException.fail("请选择保护级别");
        }
        String similar = text(body, "similar");
        if (similar.isEmpty() && status == 1) {
            similar = firstSpecies(text(pic, "autoSimilar"));
        }
        if (status == 1 && similar.isEmpty()) {
            throw ApiException.fail("请填写物种名称");
        }
        pic.addProperty("status", status);
        pic.addProperty("level", level);
        pic.addProperty("similar", status == 1 ? similar : "");
        pic.addProperty("memo", text(body, "memo"));
        pic.addProperty("auditTime", Store.now());
        pic.addProperty("auditor", text(user, "name"));
        JsonObject audit = new JsonObject();
        audit.addProperty("picId", id);
        audit.addProperty("status", status);
        audit.addProperty("similar", text(pic, "similar"));
        audit.addProperty("level", level);
        store.add("irAudits", audit, user);
        return Reply.ok(with("data", irPic(withMillis(pic))));
    }

    private boolean isLeader(JsonObject user) {
        if (user.has("roleIds")) {
            for (JsonElement id : user.getAsJsonArray("roleIds")) {
                JsonObject role = store.find("roles", "roleId", id.getAsString());
                if (role != null && "1".equals(text(role, "isLeader"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first name of a recognition result such as {"野猪":2,"黄鼬":1}. */
    private static String firstSpecies(String autoSimilar) {
        if (autoSimilar.isEmpty()) {
            return "";
        }
        try {
            JsonObject o = new JsonParser().parse(autoSimilar).getAsJsonObject();
            return o.keySet().isEmpty() ? "" : o.keySet().iterator().next();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** {"data":{"picCount","validCount","animalCount"}}: all photos, valid ones, valid ones naming an animal. */
    private Reply irTotals(Call call) {
        call.user();
        int total = 0;
        int valid = 0;
        int animal = 0;
        for (JsonObject p : irPics()) {
            total++;
            if (status(p) == 1) {
                valid++;
                if (!text(p, "similar").isEmpty()) {
                    animal++;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("picCount", total);
        data.addProperty("validCount", valid);
        data.addProperty("animalCount", animal);
        return Reply.ok(with("data", data));
    }

    /** {"data":[{cameraName,total,validNum}]} for every infrared camera. */
    private Reply irPerCamera(Call call) {
        call.user();
        List<JsonObject> pics = irPics();
        JsonArray data = new JsonArray();
        for (JsonObject c : irCameras()) {
            int total = 0;
            int valid = 0;
            for (JsonObject p : pics) {
                if (text(p, "cameraName").equals(text(c, "cameraName"))) {
                    total++;
                    if (status(p) == 1) {
                        valid++;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("cameraName", text(c, "cameraName"));
            o.addProperty("total", total);
            o.addProperty("validNum", valid);
            data.add(o);
        }
        return Reply.ok(with("data", data));
    }

    /** {"data":[{similar,total}]}: valid photos per animal, most first. */
    private Reply animalCount(Call call) {
        call.user();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject p : irPics()) {
            String similar = text(p, "similar");
            if (status(p) == 1 && !similar.isEmpty()) {
                counts.merge(similar, 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray data = new JsonArray();
        for (Map.Entry<String, Integer> e : entries) {
            JsonObject o = new JsonObject();
            o.addProperty("similar", e.getKey());
            o.addProperty("total", e.getValue());
            data.add(o);
        }
        return Reply.ok(with("data", data));
    }

    /** Valid photos of the animal named in the body's "similar" (all animals when empty). */
    private List<Long> animalTimes(Call call) {
        String similar = text(call.json(), "similar");
        List<Long> times = new ArrayList<>();
        for (JsonObject p : irPics()) {
            if (status(p) == 1 && !text(p, "similar").isEmpty() && (similar.isEmpty() || similar.equals(text(p, "similar")))) {
                times.add(p.get("millis").getAsLong());
            }
        }
        return times;
    }

    /** {"data":[{"rq":"6月","num"}...]} for the last twelve months, oldest first. */
    private Reply animalByMonth(Call call) {
        call.user();
        List<Long> times = animalTimes(call);
        JsonArray data = new JsonArray();
        for (long[] month : lastMonths(12)) {
            int n = 0;
            for (long t : times) {
                if (t >= month[0] && t < month[1]) {
                    n++;
                }
            }
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(month[0]);
            data.add(row((c.get(Calendar.MONTH) + 1) + "月", n));
        }
        return Reply.ok(with("data", data));
    }

    /** {"data":[{"rq":"0时","num"}...]}: when in the day the animal was caught on camera. */
    private Reply animalByHour(Call call) {
        call.user();
        int[] hours = new int[24];
        for (long t : animalTimes(call)) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(t);
            hours[c.get(Calendar.HOUR_OF_DAY)]++;
        }
        JsonArray data = new JsonArray();
        for (int h = 0; h < 24; h++) {
            data.add(row(h + "时", hours[h]));
        }
        return Reply.ok(with("data", data));
    }

    /** {"list":[{"rq":"2024-06","num"}...]}: photos taken per month, the last twelve months. */
    private Reply picsByMonth(Call call) {
        call.user();
        List<JsonObject> pics = irPics();
        JsonArray list = new JsonArray();
        for (long[] month : lastMonths(12)) {
            int n = 0;
            for (JsonObject p : pics) {
                long t = p.get("millis").getAsLong();
                if (t >= month[0] && t < month[1]) {
                    n++;
                }
            }
            list.add(row(new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date(month[0])), n));
        }
        return Reply.ok(with("list", list));
    }

    /**
     * Body {curPage,pageSize}; {"page":{"list":[{deviceName,createTime,msgType,msgContent}]}}, newest
     * first: cameras gone offline, cameras low on power, rare animals caught on camera, and the
     * seeded events.
     */
    private Reply warnings(Call call) {
        call.user();
        JsonObject seed = store.seed("monitor-warnings").getAsJsonObject();
        long now = System.currentTimeMillis();
        int low = seed.get("lowBattery").getAsInt();
        Set<String> rare = new HashSet<>();
        for (JsonElement e : seed.getAsJsonArray("rareSpecies")) {
            rare.add(e.getAsString());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : irCameras()) {
            long heard = now - c.get("heartbeatMinutesAgo").getAsLong() * MINUTE;
            if (status(c) == 2) {
                rows.add(warning(text(c, "cameraName"), heard, "设备离线",
                        text(c, "cameraName") + "号红外相机已离线，最后通信时间" + format(heard)));
            } else if (c.get("batteryLevel").getAsInt() <= low) {
                rows.add(warning(text(c, "cameraName"), heard, "电量不足",
                        text(c, "cameraName") + "号红外相机电量剩余" + c.get("batteryLevel").getAsInt() * 10 + "%，请及时更换电池"));
            }
        }
        for (JsonObject p : irPics()) {
            String found = status(p) == 2 ? "" : text(p, "similar").isEmpty() ? firstSpecies(text(p, "autoSimilar")) : text(p, "similar");
            if (rare.contains(found)) {
                rows.add(warning(text(p, "cameraName"), p.get("millis").getAsLong(), "发现珍稀动物",
                        text(p, "cameraName") + "号红外相机拍到" + found));
            }
        }
        for (JsonObject e : objects(seed.getAsJsonArray("events"))) {
            rows.add(warning(text(e, "deviceName"), at(e), text(e, "msgType"), text(e, "msgContent")));
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("millis").getAsLong()).reversed());
        for (JsonObject o : rows) {
            o.remove("millis");
        }
        return Reply.ok(with("page", page(rows, call.json())));
    }

    private static JsonObject warning(String device, long millis, String type, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("deviceName", device);
        o.addProperty("createTime", format(millis));
        o.addProperty("msgType", type);
        o.addProperty("msgContent", content);
        o.addProperty("millis", millis);
        return o;
    }

    // ==================== ecology stations ====================

    /**
     * {"data":[{id,name,lat,lon,address,status,heartTime,cardUse}]}: status "" means judge by the heartbeat.
     * A body with curPage (and pageSize) gives that page of the stations, an empty body all of them.
     */
    private Reply ecDevices(Call call) {
        call.user();
        JsonArray data = new JsonArray();
        for (JsonObject d : objects(store.seedArray("monitor-ecdevices"))) {
            JsonObject o = new JsonObject();
            for (String key : new String[]{"id", "name", "lat", "lon", "address", "status", "cardUse"}) {
                o.addProperty(key, text(d, key));
            }
            o.addProperty("heartTime", format(System.currentTimeMillis() - d.get("heartMinutesAgo").getAsLong() * MINUTE));
            data.add(o);
        }
        JsonObject body = call.json();
        return Reply.ok(with("data", body.has("curPage") ? page(objects(data), body).get("list") : data));
    }

    /** {"data":{collectTime, readings...}}: the latest reading of the kind ("water", "weather"); data is absent without one. */
    private Reply ecReading(Call call, String kind) {
        call.user();
        JsonObject latest = null;
        for (JsonObject r : objects(store.seed("monitor-ecreadings").getAsJsonObject().getAsJsonArray(kind))) {
            if (latest == null || r.get("minutesAgo").getAsLong() < latest.get("minutesAgo").getAsLong()) {
                latest = r;
            }
        }
        if (latest == null) {
            return Reply.ok();
        }
        JsonObject data = latest.deepCopy();
        data.remove("minutesAgo");
        data.addProperty("collectTime", format(System.currentTimeMillis() - latest.get("minutesAgo").getAsLong() * MINUTE));
        return Reply.ok(with("data", data));
    }

    // ==================== drone ====================

    private JsonObject air() {
        return store.seed("monitor-aircraft").getAsJsonObject();
    }

    /** {"airInfo":{name,status: 1 online / 0 offline,rtmpUrl}} */
    private Reply airBaseInfo(Call call) {
        call.user();
        JsonObject info = air().getAsJsonObject("airInfo");
        JsonObject o = new JsonObject();
        o.addProperty("name", text(info, "name"));
        o.addProperty("status", info.get("status").getAsInt());
        o.addProperty("rtmpUrl", text(info, "rtmpUrl"));
        return Reply.ok(with("airInfo", o));
    }

    /** {"airInfoEntity":{"lnglat":"lng,lat","time"}}: where the flying drone is along its route now. */
    private Reply airLastLocation(Call call) {
        call.user();
        JsonObject info = air().getAsJsonObject("airInfo");
        if (info.get("status").getAsInt() != 1) {
            throw ApiException.fail("无人机当前不在线");
        }
        JsonArray track = info.getAsJsonArray("track");
        if (!info.has("startedAt")) {
            // The flight started startedMinutesAgo before the first question and flies on from there.
            info.addProperty("startedAt", System.currentTimeMillis() - info.get("startedMinutesAgo").getAsLong() * MINUTE);
        }
        long started = info.get("startedAt").getAsLong();
        long step = info.get("stepSeconds").getAsLong() * 1000;
        int index = (int) (((System.currentTimeMillis() - started) / step) % track.size());
        JsonArray point = track.get(index).getAsJsonArray();
        JsonObject o = new JsonObject();
        o.addProperty("lnglat", point.get(0).getAsString() + "," + point.get(1).getAsString());
        o.addProperty("time", Store.now());
        return Reply.ok(with("airInfoEntity", o));
    }

    private List<JsonObject> flights() {
        List<JsonObject> list = objects(air().getAsJsonArray("records"));
        list.sort(Comparator.comparingLong(MonitorApi::at).reversed());
        return list;
    }

    /** {"data":{"totalDuration":seconds,"totalMileage":km,"totalCount"}} over all flights. */
    private Reply airTotals(Call call) {
        call.user();
        long seconds = 0;
        double km = 0;
        List<JsonObject> all = flights();
        for (JsonObject f : all) {
            seconds += f.get("duration").getAsLong();
            km += f.get("mileage").getAsDouble();
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalDuration", String.valueOf(seconds));
        data.addProperty("totalMileage", String.format(Locale.ROOT, "%.1f", km));
        data.addProperty("totalCount", all.size());
        return Reply.ok(with("data", data));
    }

    /** Body {curPage,pageSize}; {"data":{"list":[{beginTime,endTime,duration,mileage,backUrl}]}} newest first. */
    private Reply airRecords(Call call) {
        call.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : flights()) {
            long begin = at(f);
            JsonObject o = new JsonObject();
            o.addProperty("beginTime", format(begin));
            o.addProperty("endTime", format(begin + f.get("duration").getAsLong() * 1000));
            o.addProperty("duration", text(f, "duration"));
            o.addProperty("mileage", text(f, "mileage"));
            o.addProperty("backUrl", call.origin() + AIR_PLAYBACK + "/" + text(f, "playback") + ".m3u8");
            rows.add(o);
        }
        return Reply.ok(with("data", page(rows, call.json())));
    }

    /** GET playback/<flight>.m3u8: the recorded video of one flight. */
    private Reply airPlayback(Call call) {
        String name = call.rest.replaceFirst("\\.m3u8$", "");
        for (JsonObject f : flights()) {
            if (text(f, "playback").equals(name)) {
                // The whole flight in 30 segments.
                long seconds = Math.max(1, f.get("duration").getAsLong() / 30);
                return playlist(name, at(f), 30, seconds, true);
            }
        }
        return Reply.error(404, 404, "录像不存在");
    }

    // ==================== grids ====================

    private List<JsonObject> grids() {
        return objects(store.seedArray("monitor-grids"));
    }

    /** A grid as the app reads it: no, name, level, dept, userName, mobile, area (㎡), points, duty. */
    private static JsonObject gridJson(JsonObject g) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "no", "name", "dept", "mobile", "points", "duty"}) {
            o.addProperty(key, text(g, key));
        }
        o.addProperty("level", g.get("level").getAsInt());
        o.addProperty("userName", text(g, "personName"));
        o.addProperty("area", String.valueOf(Math.round(area(polygon(g)))));
        return o;
    }

    private List<JsonObject> myGridList(JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject g : grids()) {
            if (text(g, "userId").equals(text(user, "userId"))) {
                mine.add(g);
            }
        }
        return mine;
    }

    /** {"gridInfo":[grid...]}: the grids the user is responsible for. */
    private Reply myGrids(Call call) {
        JsonObject user = call.user();
        JsonArray list = new JsonArray();
        for (JsonObject g : myGridList(user)) {
            list.add(gridJson(g));
        }
        return Reply.ok(with("gridInfo", list));
    }

    /**
     * {"data":{"cameraList":[...],"irCameraList":[...]}}: the devices standing inside the user's
     * grids. Video cameras have status 1 online / 0 offline and the number of the smallest grid
     * they stand in; infrared cameras status 1 online / 2 offline.
     */
    private Reply myResources(Call call) {
        JsonObject user = call.user();
        List<List<double[]>> mine = new ArrayList<>();
        for (JsonObject g : myGridList(user)) {
            mine.add(polygon(g));
        }
        long now = System.currentTimeMillis();
        JsonArray cameraList = new JsonArray();
        for (JsonObject c : cameras()) {
            double lng = Double.parseDouble(text(c, "lng"));
            double lat = Double.parseDouble(text(c, "lat"));
            if (inAny(mine, lng, lat)) {
                JsonObject o = new JsonObject();
                o.addProperty("name", text(c, "name"));
                o.addProperty("type", text(c, "type"));
                o.addProperty("status", online(c) ? 1 : 0);
                o.addProperty("lat", text(c, "lat"));
                o.addProperty("lng", text(c, "lng"));
                o.addProperty("deptName", text(c, "deptName"));
                o.addProperty("updateTime", format(c.has("offlineDaysAgo") ? now - c.get("offlineDaysAgo").getAsLong() * DAY : now));
                o.addProperty("gridId", smallestGrid(lng, lat));
                cameraList.add(o);
            }
        }
        List<JsonObject> pics = irPics();
        JsonArray irList = new JsonArray();
        for (JsonObject c : irCameras()) {
            if (inAny(mine, Double.parseDouble(text(c, "longitude")), Double.parseDouble(text(c, "latitude")))) {
                JsonObject o = irCamera(c, pics);
                o.addProperty("picCount", String.valueOf(o.get("picCount").getAsInt()));
                irList.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("cameraList", cameraList);
        data.add("irCameraList", irList);
        return Reply.ok(with("data", data));
    }

    private String smallestGrid(double lng, double lat) {
        String no = "";
        int level = 0;
        for (JsonObject g : grids()) {
            if (g.get("level").getAsInt() > level && inside(polygon(g), lng, lat)) {
                level = g.get("level").getAsInt();
                no = text(g, "no");
            }
        }
        return no;
    }

    /** {"data":[person...]}: the forest chiefs of the top-level grids. */
    private Reply gridLeaders(Call call) {
        call.user();
        JsonArray data = new JsonArray();
        for (JsonObject g : grids()) {
            if (g.get("level").getAsInt() == 1) {
                data.add(person(g));
            }
        }
        return Reply.ok(with("data", data));
    }

    /** Body {level, name}; {"data":[person...]}: the chiefs of the grids right under that person's grids. */
    private Reply gridChildren(Call call) {
        call.user();
        JsonObject body = call.json();
        String name = text(body, "name");
        int level = intOf(body, "level", -1);
        Set<String> parents = new HashSet<>();
        for (JsonObject g : grids()) {
            if (text(g, "personName").equals(name) && (level < 0 || g.get("level").getAsInt() == level)) {
                parents.add(text(g, "id"));
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject g : grids()) {
            if (parents.contains(text(g, "parentId"))) {
                data.add(person(g));
            }
        }
        return Reply.ok(with("data", data));
    }

    private static JsonObject person(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("name", text(g, "personName"));
        o.addProperty("level", g.get("level").getAsInt());
        o.addProperty("mobile", text(g, "mobile"));
        o.addProperty("gridName", text(g, "name"));
        o.addProperty("dept", text(g, "dept"));
        return o;
    }

    /** Body {name}; {"gridInfo":[grid...]}: the grids of the chief with that name. */
    private Reply gridsByName(Call call) {
        call.user();
        String name = text(call.json(), "name");
        JsonArray list = new JsonArray();
        for (JsonObject g : grids()) {
            if (!name.isEmpty() && text(g, "personName").equals(name)) {
                list.add(gridJson(g));
            }
        }
        return Reply.ok(with("gridInfo", list));
    }

    /** The grid's outline as {lng, lat} points, from "[[[lng,lat],...]]". */
    private static List<double[]> polygon(JsonObject g) {
        List<double[]> points = new ArrayList<>();
        JsonArray rings = new JsonParser().parse(text(g, "points")).getAsJsonArray();
        for (JsonElement p : rings.get(0).getAsJsonArray()) {
            JsonArray xy = p.getAsJsonArray();
            points.add(new double[]{xy.get(0).getAsDouble(), xy.get(1).getAsDouble()});
        }
        return points;
    }

    /** Square metres of a small outline on the earth (local flat projection, shoelace formula). */
    static double area(List<double[]> points) {
        double meanLat = 0;
        for (double[] p : points) {
            meanLat += p[1];
        }
        meanLat /= points.size();
        double kx = 111_320 * Math.cos(Math.toRadians(meanLat));
        double ky = 110_540;
        double sum = 0;
        for (int i = 0; i < points.size(); i++) {
            double[] a = points.get(i);
            double[] b = points.get((i + 1) % points.size());
            sum += a[0] * kx * b[1] * ky - b[0] * kx * a[1] * ky;
        }
        return Math.abs(sum) / 2;
    }

    /** Whether the point lies inside the outline (ray casting). */
    static boolean inside(List<double[]> polygon, double lng, double lat) {
        boolean in = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            double[] a = polygon.get(i);
            double[] b = polygon.get(j);
            if ((a[1] > lat) != (b[1] > lat) && lng < (b[0] - a[0]) * (lat - a[1]) / (b[1] - a[1]) + a[0]) {
                in = !in;
            }
        }
        return in;
    }

    private static boolean inAny(List<List<double[]>> polygons, double lng, double lat) {
        for (List<double[]> p : polygons) {
            if (inside(p, lng, lat)) {
                return true;
            }
        }
        return false;
    }

    // ==================== files and helpers ====================

    /** GET /files/monitor-seed/<file>: a seeded picture (data/<file>). */
    private Reply seedFile(Call call) throws IOException {
        String name = call.rest;
        Path file = dataDir.resolve(name);
        if (!name.matches("monitor-[\\w.-]+\\.png") || !Files.isRegularFile(file)) {
            return Reply.error(404, 404, "文件不存在");
        }
        return Reply.bytes("image/png", Files.readAllBytes(file));
    }

    private static String seedUrl(String name) {
        return name.isEmpty() ? "" : UploadApi.FILE_HOST + SEED_FILES + "/monitor-" + name;
    }

    /** One page of rows by the body's curPage and pageSize (defaults 1 and 20), with the totals. */
    private static JsonObject page(List<JsonObject> rows, JsonObject body) {
        int pageSize = Math.max(1, Math.min(500, intOf(body, "pageSize", 20)));
        int curPage = Math.max(1, intOf(body, "curPage", 1));
        JsonArray list = new JsonArray();
        for (int i = (curPage - 1) * pageSize; i < Math.min(rows.size(), curPage * pageSize); i++) {
            JsonObject o = rows.get(i).deepCopy();
            o.remove("millis");
            list.add(o);
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("totalCount", rows.size());
        page.addProperty("pageSize", pageSize);
        page.addProperty("currPage", curPage);
        page.addProperty("totalPage", (rows.size() + pageSize - 1) / pageSize);
        return page;
    }

    /** The body's beginTime/endTime as a range; an end day counts to its last second. */
    private static long[] range(JsonObject body) {
        long begin = parseTime(text(body, "beginTime"));
        long end = parseTime(text(body, "endTime"));
        if (end >= 0) {
            end = startOfDay(end) + DAY - 1;
        }
        return new long[]{begin < 0 ? Long.MIN_VALUE : begin, end < 0 ? Long.MAX_VALUE : end};
    }

    /** Millis of a seed entry's "daysAgo" + "time" (HH:mm:ss); a time still to come today means yesterday's. */
    private static long at(JsonObject o) {
        String[] hms = text(o, "time").split(":");
        long now = System.currentTimeMillis();
        long day = startOfDay(now) - o.get("daysAgo").getAsLong() * DAY;
        long t = day + ((Long.parseLong(hms[0]) * 60 + Long.parseLong(hms[1])) * 60 + Long.parseLong(hms[2])) * 1000;
        return t > now ? t - DAY : t;
    }

    private static JsonObject withMillis(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.addProperty("millis", at(p));
        return o;
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** [start, end) of each of the last n months, oldest first, ending with the current one. */
    private static List<long[]> lastMonths(int n) {
        List<long[]> months = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startOfDay(System.currentTimeMillis()));
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -(n - 1));
        for (int i = 0; i < n; i++) {
            long start = c.getTimeInMillis();
            c.add(Calendar.MONTH, 1);
            months.add(new long[]{start, c.getTimeInMillis()});
        }
        return months;
    }

    private static JsonObject row(String rq, int num) {
        JsonObject o = new JsonObject();
        o.addProperty("rq", rq);
        o.addProperty("num", num);
        return o;
    }

    static String format(long millis) {
        return new SimpleDateFormat(TIME, Locale.CHINA).format(new Date(millis));
    }

    static String iso(long millis) {
        return new SimpleDateFormat(ISO, Locale.CHINA).format(new Date(millis));
    }

    /** Millis of "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" or the ISO form; -1 when empty or unreadable. */
    static long parseTime(String s) {
        if (s == null || s.trim().isEmpty()) {
            return -1;
        }
        for (String pattern : new String[]{TIME, ISO, "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
                f.setLenient(false);
                return f.parse(s.trim()).getTime();
            } catch (ParseException e) {
                // next form
            }
        }
        return -1;
    }

    private static int intOf(JsonObject o, String key, int def) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return def;
        }
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    private static String text(JsonObject o, String key) {
        return AccountApi.text(o, key);
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject with(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value == null ? JsonNull.INSTANCE : value);
        return o;
    }
}
