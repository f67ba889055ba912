package com.zalnetor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UncheckedIOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 主页与我的：修改密码；首页的新闻、通知栏目与列表；我的消息（列表、未读数、详情即已读）；待办任务数；
 * 首页统计数；语音对讲。
 *
 * Seed data: main-content-types.json (columns; "news" ones feed the latest news, the "notify"
 * one is the unit notice column), main-contents.json (news and notices), main-messages.json
 * (messages of each user), main-config.json (the monthly patrol target of a ranger). Seeds give
 * times as daysAgo + time.
 *
 * The home numbers count the last 30 days: the patrol tracks (records-tasks.json plus what the
 * app uploaded, store "tasks"), sign-ins (records-clocks.json plus "clocks") and reported events
 * (report-events.json plus "events"). A leader (a role with isLeader "1") counts his department
 * and the departments below it, anyone else himself. The open tasks are TaskApi's.
 *
 * A voice sent by a user with the "/voice" menu is kept under "voices" and becomes an unread
 * "语音对讲" message (store "messages") of every other active user of the sender's department,
 * the departments below it and the departments above it.
 */
class MainApi {

    private static final String FMT = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY = 24L * 3600 * 1000;
    // The home numbers look back this many days.
    private static final int STAT_DAYS = 30;

    private final Store store;

    MainApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("/jz-api/app/user/password", this::updatePassword)
                .add("/jz-api/app/content/indexList", this::indexList)
                .add("/jz-api/app/content/contentList", this::contentList)
                .add("/jz-api/app/content/notifyContentType", this::notifyContentType)
                .add("/jz-api/app/myMessageList", this::messageList)
                .add("/jz-api/app/myMessageCount", this::messageCount)
                .add("/jz-api/app/messageInfo", this::messageInfo)
                .add("/jz-api/app/tasksummary/undoTaskCount", this::undoTaskCount)
                .add("/jz-api/app/fruit/taskStationStatics", this::stationStatics)
                .add("/jz-api/app/voiceSend", this::voiceSend);
    }

    // ------------------------------------------------------------------ password

    /** {oldPassword, newPassword}: the old one must match; the user's token then stops working. */
    private Reply updatePassword(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        String oldPassword = text(body, "oldPassword");
        String newPassword = text(body, "newPassword");
        if (oldPassword.isEmpty() || newPassword.isEmpty()) {
            throw ApiException.fail("旧密码和新密码不能为空");
        }
        synchronized (store) {
            if (!oldPassword.equals(text(user, "password"))) {
                throw ApiException.fail("旧密码不正确");
            }
            if (newPassword.length() < 6) {
                throw ApiException.fail("新密码不能少于6位");
            }
            if (newPassword.equals(oldPassword)) {
                throw ApiException.fail("新密码不能与旧密码相同");
            }
            // The seed user itself changes, so the next login needs the new password.
            user.addProperty("password", newPassword);
        }
        store.dropToken(call.header("token"));
        return Reply.ok();
    }

    // ------------------------------------------------------------------ news and notices

    /** content/indexList/{num} (or {"num"}): {"data":[...]} the newest items of the news columns. */
    private Reply indexList(Call call) {
        call.user();
        int num = intOr(call.rest, intOr(text(call.json(), "num"), 5));
        Set<Integer> news = new LinkedHashSet<>();
        for (JsonElement e : store.seedArray("main-content-types")) {
            if (bool(e.getAsJsonObject(), "news")) {
                news.add(e.getAsJsonObject().get("id").getAsInt());
            }
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : contents()) {
            if (news.contains(c.get("contentType").getAsInt())) {
                items.add(c);
            }
        }
        JsonArray data = new JsonArray();
        for (int i = 0; i < items.size() && i < Math.max(num, 0); i++) {
            data.add(listItem(items.get(i)));
        }
        JsonObject payload = new JsonObject();
        payload.add("data", data);
        return Reply.ok(payload);
    }

    /** {curPage, pageSize, contentType}: {"page":{list, totalCount, ...}}; no type (or 0) lists all. */
    private Reply contentList(Call call) {
        call.user();
        JsonObject body = call.json();
        int type = intOr(text(body, "contentType"), 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : contents()) {
            if (type == 0 || c.get("contentType").getAsInt() == type) {
                items.add(listItem(c));
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("page", page(items, body, "list", "totalCount", "pageSize", "currPage", "totalPage"));
        return Reply.ok(payload);
    }

    /** {"data":{"id","typeName"}}: the column of the unit notices. */
    private Reply notifyContentType(Call call) {
        call.user();
        for (JsonElement e : store.seedArray("main-content-types")) {
            JsonObject t = e.getAsJsonObject();
            if (bool(t, "notify")) {
                JsonObject data = new JsonObject();
                data.addProperty("id", t.get("id").getAsInt());
                data.addProperty("typeName", text(t, "typeName"));
                JsonObject payload = new JsonObject();
                payload.add("data", data);
                return Reply.ok(payload);
            }
        }
        throw ApiException.fail("未设置单位通知栏目");
    }

    /** News and notices, newest first, with createTime worked out from the seed's daysAgo and time. */
    private List<JsonObject> contents() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.seedArray("main-contents")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("createTime", format(seedTime(c)));
            list.add(c);
        }
        list.sort(Comparator.comparing((JsonObject c) -> text(c, "createTime")).reversed()
                .thenComparing(c -> -c.get("id").getAsInt()));
        return list;
    }

    /** What the lists show of an item: no body. */
    private JsonObject listItem(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.get("id").getAsInt());
        o.addProperty("contentType", c.get("contentType").getAsInt());
        o.addProperty("contentTitle", text(c, "contentTitle"));
        o.addProperty("contentImg", text(c, "contentImg"));
        o.addProperty("source", text(c, "source"));
        o.addProperty("createTime", text(c, "createTime"));
        return o;
    }

    // ------------------------------------------------------------------ messages

    /** {curPage, pageSize}: {"page":{records, total, size, current, pages}}, newest first. */
    private Reply messageList(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        List<JsonObject> items = new ArrayList<>();
        synchronized (store) {
            for (JsonObject m : messagesOf(user)) {
                items.add(messageItem(m));
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("page", page(items, body, "records", "total", "size", "current", "pages"));
        return Reply.ok(payload);
    }

    /** {"data": the number of unread messages}. */
    private Reply messageCount(Call call) {
        JsonObject user = call.user();
        int unread = 0;
        synchronized (store) {
            for (JsonObject m : messagesOf(user)) {
                if (intOr(text(m, "status"), 0) == 0) {
                    unread++;
                }
            }
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("data", unread);
        return Reply.ok(payload);
    }

    /** {id}: {"data":{id, msgType, msgContent, createTime, status}}; the message is read from now on. */
    private Reply messageInfo(Call call) {
        JsonObject user = call.user();
        String id = text(call.json(), "id");
        if (id.isEmpty()) {
            id = call.rest;
        }
        synchronized (store) {
            for (JsonObject m : messagesOf(user)) {
                if (id.equals(text(m, "id"))) {
                    m.addProperty("status", 1);
                    JsonObject payload = new JsonObject();
                    payload.add("data", messageItem(m));
                    return Reply.ok(payload);
                }
            }
        }
        throw ApiException.fail("消息不存在");
    }

    /**
     * The user's messages, newest first: the seeded ones and those the store keeps. The objects
     * themselves, so marking one read lasts until the store is reset.
     */
    private List<JsonObject> messagesOf(JsonObject user) {
        String me = text(user, "userId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.seedArray("main-messages")) {
            JsonObject m = e.getAsJsonObject();
            if (me.equals(text(m, "userId"))) {
                if (!m.has("createTime")) {
                    m.addProperty("createTime", format(seedTime(m)));
                }
                list.add(m);
            }
        }
        for (JsonObject m : store.stored("messages")) {
            if (me.equals(text(m, "receiverId"))) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparing((JsonObject m) -> text(m, "createTime")).reversed()
                .thenComparing(m -> -intOr(text(m, "id"), 0)));
        return list;
    }

    private JsonObject messageItem(JsonObject m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", intOr(text(m, "id"), 0));
        o.addProperty("msgType", text(m, "msgType"));
        o.addProperty("msgContent", text(m, "msgContent"));
        o.addProperty("createTime", text(m, "createTime"));
        o.addProperty("status", intOr(text(m, "status"), 0));
        return o;
    }

    // ------------------------------------------------------------------ tasks and numbers

    /** {"data": the number of the user's open tasks}, the same TaskApi's tasksummary/list pages. */
    private Reply undoTaskCount(Call call) {
        JsonObject user = call.user();
        JsonObject payload = new JsonObject();
        payload.addProperty("data", new TaskApi(store).undoCount(user));
        return Reply.ok(payload);
    }

    /**
     * {"data":{measureNum, progress, eventNum, totalMileage, totalDuration, taskNum, clockNum}}
     * over the last 30 days; measureNum is the patrol target of the people counted, progress the
     * share of it done (0..100), totalMileage in km, totalDuration in seconds.
     */
    private Reply stationStatics(Call call) {
        JsonObject user = call.user();
        Set<String> people = scope(user);
        long since = System.currentTimeMillis() - STAT_DAYS * DAY;
        int tasks = 0;
        double mileage = 0;
        long duration = 0;
        int clocks = 0;
        int events = 0;
        synchronized (store) {
            for (JsonObject t : records("records-tasks", "tasks", "beginTime")) {
                if (people.contains(text(t, "userId")) && time(t) >= since) {
                    tasks++;
                    mileage += number(text(t, "mileage"));
                    duration += (long) number(text(t, "duration"));
                }
            }
            for (JsonObject c : records("records-clocks", "clocks", "clockTime")) {
                if (people.contains(text(c, "userId")) && time(c) >= since) {
                    clocks++;
                }
            }
            for (JsonObject e : records("report-events", "events", "createTime")) {
                if (people.contains(text(e, "userId")) && time(e) >= since) {
                    events++;
                }
            }
        }
        int target = store.seed("main-config").getAsJsonObject().get("monthlyPatrolTarget").getAsInt();
        int measure = target * people.size();
        int progress = measure == 0 ? 0 : (int) Math.min(100, Math.round(tasks * 100.0 / measure));
        JsonObject data = new JsonObject();
        data.addProperty("measureNum", measure);
        data.addProperty("progress", progress);
        data.addProperty("eventNum", String.valueOf(events));
        data.addProperty("totalMileage", (int) Math.round(mileage));
        data.addProperty("totalDuration", String.valueOf(duration));
        data.addProperty("taskNum", String.valueOf(tasks));
        data.addProperty("clockNum", String.valueOf(clocks));
        JsonObject payload = new JsonObject();
        payload.add("data", data);
        return Reply.ok(payload);
    }

    /**
     * Seeded records of one file (kept by another part; none when it is missing) and what the
     * store keeps under one kind, each with "_time" in milliseconds.
     */
    private List<JsonObject> records(String seed, String kind, String timeKey) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray seeds;
        try {
            seeds = store.seedArray(seed);
        } catch (UncheckedIOException e) {
            seeds = new JsonArray();
        }
        for (JsonElement e : seeds) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("_time", seedTime(o).getTime());
            list.add(o);
        }
        for (JsonObject o : store.stored(kind)) {
            JsonObject r = o.deepCopy();
            long t = parseTime(text(r, timeKey));
            r.addProperty("_time", t > 0 ? t : parseTime(text(r, "uploadTime")));
            list.add(r);
        }
        return list;
    }

    private static long time(JsonObject record) {
        return record.get("_time").getAsLong();
    }

    /** The user ids a user's numbers count: a leader's department tree, or the user alone. */
    private Set<String> scope(JsonObject user) {
        Set<String> people = new LinkedHashSet<>();
        if (!isLeader(user)) {
            people.add(text(user, "userId"));
            return people;
        }
        Set<String> depts = subtree(text(user, "deptId"));
        for (JsonElement e : store.seedArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if ("1".equals(text(u, "status")) && depts.contains(text(u, "deptId"))) {
                people.add(text(u, "userId"));
            }
        }
        return people;
    }

    private boolean isLeader(JsonObject user) {
        return roles(user).stream().anyMatch(r -> "1".equals(text(r, "isLeader")));
    }

    private List<JsonObject> roles(JsonObject user) {
        List<JsonObject> roles = new ArrayList<>();
        if (user.has("roleIds")) {
            for (JsonElement id : user.getAsJsonArray("roleIds")) {
                JsonObject role = store.find("roles", "roleId", id.getAsString());
                if (role != null) {
                    roles.add(role);
                }
            }
        }
        return roles;
    }

    /** A department and every department below it. */
    private Set<String> subtree(String deptId) {
        Set<String> out = new LinkedHashSet<>();
        out.add(deptId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonElement e : store.seedArray("depts")) {
                JsonObject d = e.getAsJsonObject();
                if (out.contains(text(d, "parentId")) && out.add(text(d, "deptId"))) {
                    grew = true;
                }
            }
        }
        return out;
    }

    /** The departments above a department. */
    private Set<String> ancestors(String deptId) {
        Set<String> out = new LinkedHashSet<>();
        JsonObject d = store.find("depts", "deptId", deptId);
        while (d != null && out.add(text(d, "parentId"))) {
            d = store.find("depts", "deptId", text(d, "parentId"));
        }
        return out;
    }

    // ------------------------------------------------------------------ voice

    /** {url, duration}: {"data":{"id", "receivers"}}; needs the "/voice" menu. */
    private Reply voiceSend(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        boolean allowed = false;
        for (JsonObject role : roles(user)) {
            if (role.has("menuAppList")) {
                for (JsonElement m : role.getAsJsonArray("menuAppList")) {
                    allowed |= "/voice".equals(text(m.getAsJsonObject(), "path"));
                }
            }
        }
        if (!allowed) {
            throw ApiException.fail("没有语音对讲权限");
        }
        String url = text(body, "url");
        if (url.isEmpty()) {
            throw ApiException.fail("请先录制语音");
        }
        long seconds = (long) number(text(body, "duration"));
        Set<String> depts = subtree(text(user, "deptId"));
        depts.addAll(ancestors(text(user, "deptId")));
        JsonObject voice;
        int receivers = 0;
        synchronized (store) {
            voice = store.add("voices", body, user);
            for (JsonElement e : store.seedArray("users")) {
                JsonObject u = e.getAsJsonObject();
                if (text(u, "userId").equals(text(user, "userId")) || !"1".equals(text(u, "status"))
                        || !depts.contains(text(u, "deptId"))) {
                    continue;
                }
                JsonObject m = new JsonObject();
                m.addProperty("receiverId", text(u, "userId"));
                m.addProperty("msgType", "语音对讲");
                m.addProperty("msgContent", text(user, "name") + "发来一段语音（" + seconds + "秒）：" + url);
                m.addProperty("status", 0);
                m.addProperty("voiceId", voice.get("id").getAsString());
                m.addProperty("createTime", Store.now());
                store.add("messages", m, user);
                receivers++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", voice.get("id").getAsString());
        data.addProperty("receivers", receivers);
        JsonObject payload = new JsonObject();
        payload.add("data", data);
        return Reply.ok(payload);
    }

    // ------------------------------------------------------------------ helpers

    /** One page (curPage from 1, pageSize, default 20) under the given key names. */
    private static JsonObject page(List<JsonObject> items, JsonObject body, String listKey, String totalKey,
                                   String sizeKey, String pageKey, String pagesKey) {
        int size = Math.max(1, intOr(text(body, "pageSize"), intOr(text(body, "limit"), 20)));
        int cur = Math.max(1, intOr(text(body, "curPage"), intOr(text(body, "page"), 1)));
        JsonArray list = new JsonArray();
        for (int i = (cur - 1) * size; i < items.size() && i < cur * size; i++) {
            list.add(items.get(i));
        }
        JsonObject p = new JsonObject();
        p.add(listKey, list);
        p.addProperty(totalKey, items.size());
        p.addProperty(sizeKey, size);
        p.addProperty(pageKey, cur);
        p.addProperty(pagesKey, (items.size() + size - 1) / size);
        return p;
    }

    /** A seed's time: "daysAgo" days before today at "time" (HH:mm:ss), never in the future. */
    private static Date seedTime(JsonObject o) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -intOr(text(o, "daysAgo"), 0));
        String[] hms = (text(o, "time").isEmpty() ? "08:00:00" : text(o, "time")).split(":");
        c.set(Calendar.HOUR_OF_DAY, intOr(hms[0], 8));
        c.set(Calendar.MINUTE, hms.length > 1 ? intOr(hms[1], 0) : 0);
        c.set(Calendar.SECOND, hms.length > 2 ? intOr(hms[2], 0) : 0);
        c.set(Calendar.MILLISECOND, 0);
        // A time later today than now is yesterday's.
        if (c.getTimeInMillis() > System.currentTimeMillis()) {
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return c.getTime();
    }

    /** "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" or milliseconds; 0 when none. */
    private static long parseTime(String s) {
        if (s.isEmpty()) {
            return 0;
        }
        if (s.matches("\\d{10,}")) {
            return Long.parseLong(s);
        }
        for (String f : new String[]{FMT, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat df = new SimpleDateFormat(f);
                df.setLenient(false);
                return df.parse(s).getTime();
            } catch (ParseException e) {
                // next format
            }
        }
        return 0;
    }

    private static String format(Date d) {
        return new SimpleDateFormat(FMT).format(d);
    }

    private static double number(String s) {
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int intOr(String s, int fallback) {
        try {
            return s == null || s.trim().isEmpty() ? fallback : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    static String text(JsonObject o, String key) {
        return AccountApi.text(o, key);
    }
}
