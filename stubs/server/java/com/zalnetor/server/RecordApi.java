package com.zalnetor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.zip.GZIPOutputStream;

/**
 * 巡护记录与统计: the patrol tracks (uploadTask, kept under "tasks", plus the seeded history of
 * records-tasks.json), the sign-ins (clockTask, "clocks", plus records-clocks.json), the track
 * details, the statistics and rankings computed from them, and the user's collections (the
 * favourites PatrolApi keeps under "favorites", plus the seeded points of records-favorites.json).
 *
 * Seeded records are dated relative to today: "daysAgo" and "time" give the start. Durations are
 * seconds, mileage km. A user sees the records of his department and the departments below it
 * (the leader at the top sees everyone); a deptIdList narrows that to the chosen departments and
 * those below them. Time filters (beginTime, endTime: "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss") are
 * whole days, both included, and match a track by its start and a sign-in by its time. Weeks
 * start on Monday.
 *
 * Grades go by mileage: 护林新人 below 300 km, 护林能手, 护林卫士 from 800 km, 森林骑士 from
 * 3000 km, 森林守护神 from 8000 km; the week's statistics grade the week's mileage (the app's
 * grade page counts the way to the next grade from it), the ranking the cumulative mileage. A
 * week's score (巡护分数, at most 100) is 5 per km, 5 per patrol, 5 per reported event and 2 per
 * recognition; "beat" is the share of the other active users whose score that week is lower.
 */
class RecordApi {

    /** Store kind of the favourites that PatrolApi's favorite/deleteFavorite keep. */
    static final String FAVORITES = "favorites";
    /** Store kind of the recognitions (识别动植物) that SpeciesApi's animal and plant recognition keep. */
    static final String RECOGNITIONS = "ocr";

    private static final String[] GRADES = {"护林新人", "护林能手", "护林卫士", "森林骑士", "森林守护神"};
    private static final double[] GRADE_KM = {300, 800, 3000, 8000};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TASK_NO = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    private final Store store;

    RecordApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("/jz-api/app/fruit/listTaskInfo", this::allTracks)
                .add("/jz-api/app/fruit/cloclList", this::allClocks)
                .add("/jz-api/app/fruit/myCloclList", this::myClocks)
                .add("/jz-api/app/fruit/taskByDate", this::periodTotals)
                .add("/jz-api/app/fruit/taskTopList", this::periodTop)
                .add("/jz-api/app/fruit/taskNumByMonth", this::monthTrend)
                .add("/jz-api/app/fruit/myStatics", this::myWeek)
                .add("/jz-api/app/fruit/taskTopNew", this::ranking)
                .add("/jz-api/app/api/getDeptTaskCount", this::deptTotals)
                .add("/jz-api/app/api/historyList", this::history)
                .add("/jz-api/app/api/myTaskInfo", this::myTracks)
                .add("/jz-api/app/api/myTaskInfoCount", this::myTotals)
                .add("/jz-api/app/api/patrolPeopleList", this::patrolPeople)
                .add("/jz-api/app/api/patrolPeopleTask", this::personTracks)
                .add("/jz-api/app/api/taskDetail", this::trackDetail)
                .add("/jz-api/app/api/myFavorite", this::myFavorites);
    }

    // ---- lists ----

    /**
     * 巡护记录 of everyone visible: {curPage, pageSize, beginTime, endTime, deptIdList} →
     * {"data":{"page":{"list":[{id, taskName, name, duration, mileage, beginTime, endTime,
     * clockNum}]}, "statics":{totalMileage (whole km), totalDuration, totalCount (patrol days),
     * clockNum}}}.
     */
    private Reply allTracks(Call call) {
        Query q = visible(call);
        List<Task> tasks = tasks(q.people, q.range);
        List<Clock> clocks = clocks(q.people, q.range);
        JsonArray list = new JsonArray();
        for (Task t : page(tasks, q.body)) {
            JsonObject o = t.row();
            o.addProperty("id", Long.parseLong(t.id));
            o.addProperty("name", t.userName);
            o.addProperty("clockNum", count(clocks, c -> c.userId.equals(t.userId)
                    && !c.time.isBefore(t.begin) && !c.time.isAfter(t.end)));
            list.add(o);
        }
        Totals totals = Totals.of(tasks);
        JsonObject statics = new JsonObject();
        statics.addProperty("totalMileage", Math.round(totals.mileage));
        statics.addProperty("totalDuration", String.valueOf(totals.duration));
        statics.addProperty("totalCount", String.valueOf(totals.days));
        statics.addProperty("clockNum", String.valueOf(clocks.size()));
        JsonObject data = new JsonObject();
        data.add("page", pageOf(list));
        data.add("statics", statics);
        return reply("data", data);
    }

    /** 签到记录 of everyone visible: {curPage, pageSize, beginTime, endTime, deptIdList}. */
    private Reply allClocks(Call call) {
        Query q = visible(call);
        return clockPage(clocks(q.people, q.range), q.body);
    }

    /** My sign-ins: {curPage, pageSize} (beginTime and endTime when given). */
    private Reply myClocks(Call call) {
        Query q = mine(call);
        return clockPage(clocks(q.people, q.range), q.body);
    }

    /** {"page":{"list":[{id, clockTime, lnglat, content, userName, taskClockAttachEntityList:[{url}]}]}} */
    private Reply clockPage(List<Clock> clocks, JsonObject body) {
        JsonArray list = new JsonArray();
        for (Clock c : page(clocks, body)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("clockTime", TIME.format(c.time));
            o.addProperty("lnglat", c.lnglat);
            o.addProperty("content", c.content);
            o.addProperty("userName", c.userName);
            JsonArray attach = new JsonArray();
            for (String url : c.urls) {
                JsonObject a = new JsonObject();
                a.addProperty("url", url);
                attach.add(a);
            }
            o.add("taskClockAttachEntityList", attach);
            list.add(o);
        }
        return pageReply(list);
    }

    /** My tracks: {curPage, pageSize, beginTime, endTime} → {"page":{"list":[{id, taskName, duration, mileage, beginTime, endTime}]}}. */
    private Reply myTracks(Call call) {
        Query q = mine(call);
        return trackPage(tasks(q.people, q.range), q.body);
    }

    /** One person's tracks: {curPage, pageSize, userId, beginTime, endTime}. */
    private Reply personTracks(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        String userId = AccountApi.text(body, "userId");
        if (userId.isEmpty()) {
            throw ApiException.fail("请选择巡护人员");
        }
        if (!visibleUsers(user).contains(userId)) {
            throw ApiException.fail("无权查看该人员的巡护记录");
        }
        return trackPage(tasks(Set.of(userId), range(body)), body);
    }

    private Reply trackPage(List<Task> tasks, JsonObject body) {
        JsonArray list = new JsonArray();
        for (Task t : page(tasks, body)) {
            list.add(t.row());
        }
        return pageReply(list);
    }

    /** Totals of my tracks: {beginTime, endTime} → {"count":{totalMileage, totalDuration, totalCount}}. */
    private Reply myTotals(Call call) {
        Query q = mine(call);
        Totals totals = Totals.of(tasks(q.people, q.range));
        JsonObject count = new JsonObject();
        count.addProperty("totalMileage", km(totals.mileage));
        count.addProperty("totalDuration", String.valueOf(totals.duration));
        count.addProperty("totalCount", String.valueOf(totals.count));
        return reply("count", count);
    }

    /**
     * 巡护人员 with their totals in the time: {curPage, pageSize, beginTime, endTime, deptIdList} →
     * {"page":{"list":[{userId, name, deptId, totalMileage, num, totalDuration}]}}, most mileage first.
     */
    private Reply patrolPeople(Call call) {
        Query q = visible(call);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : activeUsers(q.people)) {
            String id = AccountApi.text(u, "userId");
            Totals totals = Totals.of(tasks(Set.of(id), q.range));
            JsonObject o = new JsonObject();
            o.addProperty("userId", id);
            o.addProperty("name", AccountApi.text(u, "name"));
            o.addProperty("deptId", AccountApi.text(u, "deptId"));
            o.addProperty("totalMileage", km(totals.mileage));
            o.addProperty("num", String.valueOf(totals.count));
            o.addProperty("totalDuration", String.valueOf(totals.duration));
            o.addProperty("sortKm", totals.mileage);
            rows.add(o);
        }
        return rankedPage(rows, q.body);
    }

    /** Totals of the visible tracks: {beginTime, endTime, deptIdList} → {"statics":{totalDuration, totalMileage, totalCount}}. */
    private Reply deptTotals(Call call) {
        Query q = visible(call);
        Totals totals = Totals.of(tasks(q.people, q.range));
        JsonObject statics = new JsonObject();
        statics.addProperty("totalDuration", String.valueOf(totals.duration));
        statics.addProperty("totalMileage", km(totals.mileage));
        statics.addProperty("totalCount", String.valueOf(totals.count));
        return reply("statics", statics);
    }

    // ---- track details ----

    /**
     * taskDetail/{id} (the id also in the body): {"points": gzip+Base64 of the points
     * [{lat, lng, updateTime, pointflag}], "taskPointsEntityList":[{lat, lng, updateTime}], id,
     * taskName, userName, beginTime, endTime, duration, mileage}.
     */
    private Reply trackDetail(Call call) {
        JsonObject user = call.user();
        String id = call.rest.isEmpty() ? AccountApi.text(call.json(), "id") : call.rest;
        Task task = null;
        for (Task t : tasks(t -> true)) {
            if (t.id.equals(id)) {
                task = t;
            }
        }
        if (task == null) {
            throw ApiException.fail("轨迹不存在");
        }
        if (!visibleUsers(user).contains(task.userId)) {
            throw ApiException.fail("无权查看该轨迹");
        }
        JsonObject payload = task.row();
        payload.addProperty("userName", task.userName);
        payload.addProperty("points", task.points());
        JsonArray marks = new JsonArray();
        for (JsonElement e : task.uploadPoints) {
            JsonObject p = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("lat", AccountApi.text(p, "lat"));
            o.addProperty("lng", AccountApi.text(p, "lng"));
            o.addProperty("updateTime", AccountApi.text(p, "updateTime"));
            marks.add(o);
        }
        payload.add("taskPointsEntityList", marks);
        return Reply.ok(payload);
    }

    // ---- statistics ----

    /** Totals of a year, month or week: {type: year|month|week} → {"data":{totalMileage, totalDuration, taskNum (patrol days), clockNum}}. */
    private Reply periodTotals(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        Set<String> people = visibleUsers(user);
        Range range = period(AccountApi.text(body, "type"));
        Totals totals = Totals.of(tasks(people, range));
        JsonObject data = new JsonObject();
        data.addProperty("totalMileage", km(totals.mileage));
        data.addProperty("totalDuration", String.valueOf(totals.duration));
        data.addProperty("taskNum", String.valueOf(totals.days));
        data.addProperty("clockNum", String.valueOf(clocks(people, range).size()));
        return reply("data", data);
    }

    /**
     * 巡护排行 of a year, month or week: {curPage, pageSize, type, deptIdList} →
     * {"page":{"list":[{userId, name, totalMileage, taskNum (patrol days), clockNum}]}}; people
     * who neither patrolled nor signed in are left out.
     */
    private Reply periodTop(Call call) {
        Query q = visibleInPeriod(call);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : activeUsers(q.people)) {
            String id = AccountApi.text(u, "userId");
            Totals totals = Totals.of(tasks(Set.of(id), q.range));
            int clockNum = clocks(Set.of(id), q.range).size();
            if (totals.count == 0 && clockNum == 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("userId", id);
            o.addProperty("name", AccountApi.text(u, "name"));
            o.addProperty("totalMileage", km(totals.mileage));
            o.addProperty("taskNum", totals.days);
            o.addProperty("clockNum", clockNum);
            o.addProperty("sortKm", totals.mileage);
            rows.add(o);
        }
        return rankedPage(rows, q.body, Comparator.comparingInt(o -> -o.get("clockNum").getAsInt()));
    }

    /** Patrols per month of the last twelve months, oldest first: {"taskNum":[{rq:"yyyy-MM", num}]}. */
    private Reply monthTrend(Call call) {
        JsonObject user = call.user();
        Set<String> people = visibleUsers(user);
        List<Task> tasks = tasks(t -> people.contains(t.userId));
        JsonArray months = new JsonArray();
        YearMonth now = YearMonth.now();
        for (int i = 11; i >= 0; i--) {
            YearMonth m = now.minusMonths(i);
            JsonObject o = new JsonObject();
            o.addProperty("rq", m.toString());
            o.addProperty("num", count(tasks, t -> YearMonth.from(t.begin).equals(m)));
            months.add(o);
        }
        return reply("taskNum", months);
    }

    /** My week so far: {"currentWeek":{taskMileage, taskDuration, taskNum, eventNum, eventPic, eventVioce, eventVideo, ocrNum, clockNum, grade, beat, gradeType}}. */
    private Reply myWeek(Call call) {
        JsonObject user = call.user();
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        JsonObject week = week(AccountApi.text(user, "userId"), monday);
        week.addProperty("gradeType", grade(week.get("taskMileage").getAsDouble()));
        return reply("currentWeek", week);
    }

    /**
     * 历史记录: my weeks with any patrol, sign-in, event or recognition, newest first:
     * {curPage, pageSize} → {"page":{"list":[{createTime, beginDate, endDate, ...the week's figures}]}}.
     */
    private Reply history(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        String me = AccountApi.text(user, "userId");
        TreeSet<LocalDate> weeks = new TreeSet<>(Comparator.reverseOrder());
        for (Task t : tasks(t -> t.userId.equals(me))) {
            weeks.add(t.begin.toLocalDate().with(DayOfWeek.MONDAY));
        }
        for (Clock c : clocks(c -> c.userId.equals(me))) {
            weeks.add(c.time.toLocalDate().with(DayOfWeek.MONDAY));
        }
        for (Activity a : events()) {
            if (a.userId.equals(me)) {
                weeks.add(a.time.toLocalDate().with(DayOfWeek.MONDAY));
            }
        }
        for (Activity a : recognitions()) {
            if (a.userId.equals(me)) {
                weeks.add(a.time.toLocalDate().with(DayOfWeek.MONDAY));
            }
        }
        JsonArray list = new JsonArray();
        for (LocalDate monday : page(new ArrayList<>(weeks), body)) {
            JsonObject o = week(me, monday);
            o.addProperty("beginDate", DAY.format(monday));
            o.addProperty("endDate", DAY.format(monday.plusDays(6)));
            o.addProperty("createTime", TIME.format(monday.plusDays(6).atTime(23, 59, 59)));
            list.add(o);
        }
        return pageReply(list);
    }

    /** 排行榜: every active user by cumulative mileage, {curPage, pageSize} → {"page":{"list":[{userId, name, gradeType, totalMileage}]}}. */
    private Reply ranking(Call call) {
        call.user();
        JsonObject body = call.json();
        List<Task> all = tasks(t -> true);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : activeUsers()) {
            String id = AccountApi.text(u, "userId");
            double km = Totals.of(filter(all, t -> t.userId.equals(id))).mileage;
            JsonObject o = new JsonObject();
            o.addProperty("userId", id);
            o.addProperty("name", AccountApi.text(u, "name"));
            o.addProperty("gradeType", grade(km));
            o.addProperty("totalMileage", km(km));
            o.addProperty("sortKm", km);
            rows.add(o);
        }
        return rankedPage(rows, body);
    }

    /** One user's figures of the week starting on monday, with score and beat. */
    private JsonObject week(String userId, LocalDate monday) {
        Range range = new Range(monday, monday.plusDays(6));
        Map<String, Figures> all = new LinkedHashMap<>();
        for (JsonObject u : activeUsers()) {
            String id = AccountApi.text(u, "userId");
            all.put(id, figures(id, range));
        }
        Figures mine = all.containsKey(userId) ? all.get(userId) : figures(userId, range);
        int others = 0;
        int lower = 0;
        for (Map.Entry<String, Figures> e : all.entrySet()) {
            if (!e.getKey().equals(userId)) {
                others++;
                if (e.getValue().score() < mine.score()) {
                    lower++;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("taskMileage", km(mine.totals.mileage));
        o.addProperty("taskDuration", String.valueOf(mine.totals.duration));
        o.addProperty("taskNum", String.valueOf(mine.totals.count));
        o.addProperty("eventNum", String.valueOf(mine.events));
        o.addProperty("eventPic", String.valueOf(mine.pictures));
        o.addProperty("eventVioce", String.valueOf(mine.voices));
        o.addProperty("eventVideo", String.valueOf(mine.videos));
        o.addProperty("ocrNum", String.valueOf(mine.recognitions));
        o.addProperty("clockNum", String.valueOf(mine.clocks));
        o.addProperty("grade", String.valueOf(mine.score()));
        o.addProperty("beat", (others == 0 ? 0 : Math.round(100.0 * lower / others)) + "%");
        return o;
    }

    private Figures figures(String userId, Range range) {
        Figures f = new Figures();
        f.totals = Totals.of(tasks(Set.of(userId), range));
        f.clocks = clocks(Set.of(userId), range).size();
        for (Activity a : events()) {
            if (a.userId.equals(userId) && range.has(a.time)) {
                f.events++;
                f.pictures += a.pictures;
                f.voices += a.voices;
                f.videos += a.videos;
            }
        }
        for (Activity a : recognitions()) {
            if (a.userId.equals(userId) && range.has(a.time)) {
                f.recognitions++;
            }
        }
        return f;
    }

    static String grade(double km) {
        // sums of decimal km come out a hair off (299.99999...); grade the km as shown
        km = Math.round(km * 100) / 100.0;
        int i = 0;
        while (i < GRADE_KM.length && km >= GRADE_KM[i]) {
            i++;
        }
        return GRADES[i];
    }

    // ---- collections ----

    /**
     * 我的收藏: {type, curPage, pageSize}. Type 1, points: {"page":{"list":[{id, name, lat, lng,
     * createTime}]}}; type 2, tracks: {"page":{"list":[{id, taskId, createTime,
     * taskInfoEntity:{taskName, duration, mileage, beginTime, endTime}}]}}; newest first.
     */
    private Reply myFavorites(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        String me = AccountApi.text(user, "userId");
        String type = AccountApi.text(body, "type");
        if (!type.equals("1") && !type.equals("2")) {
            throw ApiException.fail("收藏类型不正确");
        }
        List<JsonObject> rows = new ArrayList<>();
        if (type.equals("1")) {
            for (JsonElement e : store.seedArray("records-favorites")) {
                JsonObject s = e.getAsJsonObject();
                if (me.equals(AccountApi.text(s, "userId"))) {
                    JsonObject o = new JsonObject();
                    for (String key : new String[]{"id", "name", "lat", "lng"}) {
                        o.addProperty(key, AccountApi.text(s, key));
                    }
                    o.addProperty("createTime", TIME.format(daysAgo(s)));
                    rows.add(o);
                }
            }
        }
        List<Task> tasks = tasks(t -> true);
        for (JsonObject f : store.stored(FAVORITES)) {
            if (!me.equals(AccountApi.text(f, "userId")) || !type.equals(AccountApi.text(f, "type"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", AccountApi.text(f, "id"));
            o.addProperty("createTime", AccountApi.text(f, "uploadTime"));
            if (type.equals("1")) {
                for (String key : new String[]{"name", "lat", "lng"}) {
                    o.addProperty(key, AccountApi.text(f, key));
                }
            } else {
                String taskId = AccountApi.text(f, "taskId");
                Task task = null;
                for (Task t : tasks) {
                    if (t.id.equals(taskId)) {
                        task = t;
                    }
                }
                // A collected track that is gone is not listed.
                if (task == null) {
                    continue;
                }
                o.addProperty("taskId", taskId);
                o.add("taskInfoEntity", task.row());
            }
            rows.add(o);
        }
        rows.sort((a, b) -> AccountApi.text(b, "createTime").compareTo(AccountApi.text(a, "createTime")));
        JsonArray list = new JsonArray();
        for (JsonObject o : page(rows, body)) {
            list.add(o);
        }
        return pageReply(list);
    }

    // ---- the records ----

    /** A patrol track, seeded or uploaded. */
    private static final class Task {
        String id;
        String userId;
        String userName;
        LocalDateTime begin;
        LocalDateTime end;
        long duration;
        double mileage;
        // gzip+Base64 of the points, as the app uploads them in dataList; seeded tracks keep
        // their points plain until asked
        String points;
        JsonArray plainPoints;
        JsonArray uploadPoints = new JsonArray();

        String points() {
            return points != null ? points : gzipBase64(plainPoints.toString());
        }

        /** {id, taskName, duration, mileage, beginTime, endTime} */
        JsonObject row() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("taskName", "XH" + TASK_NO.format(begin));
            o.addProperty("duration", String.valueOf(duration));
            o.addProperty("mileage", km(mileage));
            o.addProperty("beginTime", TIME.format(begin));
            o.addProperty("endTime", TIME.format(end));
            return o;
        }
    }

    /** A sign-in, seeded or uploaded. */
    private static final class Clock {
        String id;
        String userId;
        String userName;
        LocalDateTime time;
        String lnglat;
        String content;
        List<String> urls = new ArrayList<>();
    }

    /** A reported event or a recognition, counted in the statistics. */
    private static final class Activity {
        String userId;
        LocalDateTime time;
        int pictures;
        int voices;
        int videos;
    }

    private static final class Totals {
        int count;
        int days;
        long duration;
        double mileage;

        static Totals of(List<Task> tasks) {
            Totals t = new Totals();
            Set<LocalDate> days = new HashSet<>();
            for (Task task : tasks) {
                t.count++;
                t.duration += task.duration;
                t.mileage += task.mileage;
                days.add(task.begin.toLocalDate());
            }
            t.days = days.size();
            return t;
        }
    }

    private static final class Figures {
        Totals totals;
        int clocks;
        int events;
        int pictures;
        int voices;
        int videos;
        int recognitions;

        int score() {
            double s = totals.mileage * 5 + totals.count * 5 + events * 5 + recognitions * 2;
            return (int) Math.min(100, Math.round(s));
        }
    }

    /** Every track matching, newest first. */
    private List<Task> tasks(Predicate<Task> which) {
        List<Task> out = new ArrayList<>();
        for (JsonElement e : store.seedArray("records-tasks")) {
            JsonObject s = e.getAsJsonObject();
            Task t = new Task();
            t.id = AccountApi.text(s, "id");
            t.userId = AccountApi.text(s, "userId");
            t.userName = userName(t.userId);
            t.begin = daysAgo(s);
            t.duration = s.get("duration").getAsLong();
            t.end = t.begin.plusSeconds(t.duration);
            t.mileage = number(AccountApi.text(s, "mileage"));
            JsonArray points = new JsonArray();
            for (JsonElement p : s.getAsJsonArray("points")) {
                JsonObject sp = p.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("lng", sp.get("lng"));
                o.add("lat", sp.get("lat"));
                o.addProperty("updateTime", TIME.format(t.begin.plusSeconds(sp.get("t").getAsLong())));
                o.addProperty("pointflag", sp.get("pause").getAsBoolean());
                points.add(o);
            }
            t.plainPoints = points;
            for (JsonElement p : s.getAsJsonArray("uploadPoints")) {
                JsonObject sp = p.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("lat", sp.get("lat"));
                o.add("lng", sp.get("lng"));
                o.addProperty("updateTime", TIME.format(t.begin.plusSeconds(sp.get("t").getAsLong())));
                t.uploadPoints.add(o);
            }
            out.add(t);
        }
        for (JsonObject r : store.stored("tasks")) {
            Task t = new Task();
            t.id = AccountApi.text(r, "id");
            t.userId = AccountApi.text(r, "userId");
            t.userName = AccountApi.text(r, "userName");
            t.begin = time(AccountApi.text(r, "beginTime"), r.get("uploadTime").getAsString());
            t.end = time(AccountApi.text(r, "endTime"), TIME.format(t.begin));
            t.duration = (long) number(AccountApi.text(r, "duration"));
            t.mileage = number(AccountApi.text(r, "mileage"));
            t.points = AccountApi.text(r, "dataList");
            if (r.has("taskPointsEntities") && r.get("taskPointsEntities").isJsonArray()) {
                t.uploadPoints = r.getAsJsonArray("taskPointsEntities");
            }
            out.add(t);
        }
        out.removeIf(which.negate());
        out.sort(Comparator.comparing((Task t) -> t.begin).reversed()
                .thenComparing(t -> -Long.parseLong(t.id)));
        return out;
    }

    /** Every sign-in matching, newest first. */
    private List<Clock> clocks(Predicate<Clock> which) {
        List<Clock> out = new ArrayList<>();
        for (JsonElement e : store.seedArray("records-clocks")) {
            JsonObject s = e.getAsJsonObject();
            Clock c = new Clock();
            c.id = AccountApi.text(s, "id");
            c.userId = AccountApi.text(s, "userId");
            c.userName = userName(c.userId);
            c.time = daysAgo(s).plusSeconds(s.has("after") ? s.get("after").getAsLong() : 0);
            c.lnglat = AccountApi.text(s, "lnglat");
            c.content = AccountApi.text(s, "content");
            out.add(c);
        }
        for (JsonObject r : store.stored("clocks")) {
            Clock c = new Clock();
            c.id = AccountApi.text(r, "id");
            c.userId = AccountApi.text(r, "userId");
            c.userName = AccountApi.text(r, "userName");
            c.time = time(AccountApi.text(r, "clockTime"), r.get("uploadTime").getAsString());
            c.lnglat = AccountApi.text(r, "lnglat");
            c.content = AccountApi.text(r, "content");
            if (r.has("taskClockAttachVOList") && r.get("taskClockAttachVOList").isJsonArray()) {
                for (JsonElement a : r.getAsJsonArray("taskClockAttachVOList")) {
                    if (a.isJsonObject() && !AccountApi.text(a.getAsJsonObject(), "url").isEmpty()) {
                        c.urls.add(AccountApi.text(a.getAsJsonObject(), "url"));
                    }
                }
            }
            out.add(c);
        }
        out.removeIf(which.negate());
        out.sort(Comparator.comparing((Clock c) -> c.time).reversed()
                .thenComparing(c -> -Long.parseLong(c.id)));
        return out;
    }

    /** The tracks of the people that start in the range, newest first. */
    private List<Task> tasks(Set<String> people, Range range) {
        return tasks(t -> people.contains(t.userId) && range.has(t.begin));
    }

    /** The sign-ins of the people made in the range, newest first. */
    private List<Clock> clocks(Set<String> people, Range range) {
        return clocks(c -> people.contains(c.userId) && range.has(c.time));
    }

    /** The reported events (seeded in report-events.json, uploaded under "events") with their attachment counts. */
    private List<Activity> events() {
        List<Activity> out = new ArrayList<>();
        for (JsonElement e : store.seedArray("report-events")) {
            JsonObject s = e.getAsJsonObject();
            Activity a = new Activity();
            a.userId = AccountApi.text(s, "userId");
            String createTime = AccountApi.text(s, "createTime");
            a.time = createTime.isEmpty() ? daysAgo(s) : time(createTime, Store.now());
            attachments(a, s.get("attachments"));
            out.add(a);
        }
        for (JsonObject r : store.stored("events")) {
            Activity a = new Activity();
            a.userId = AccountApi.text(r, "userId");
            a.time = time(AccountApi.text(r, "createTime"), r.get("uploadTime").getAsString());
            attachments(a, r.get("attachVOS"));
            out.add(a);
        }
        return out;
    }

    /** Attachment type 1 is a picture, 2 a voice recording, 3 a video. */
    private static void attachments(Activity a, JsonElement list) {
        if (list == null || !list.isJsonArray()) {
            return;
        }
        for (JsonElement e : list.getAsJsonArray()) {
            if (!e.isJsonObject()) {
                continue;
            }
            switch (AccountApi.text(e.getAsJsonObject(), "type")) {
                case "1":
                    a.pictures++;
                    break;
                case "2":
                    a.voices++;
                    break;
                case "3":
                    a.videos++;
                    break;
                default:
                    break;
            }
        }
    }

    /** The recognitions the recognition endpoints kept. */
    private List<Activity> recognitions() {
        List<Activity> out = new ArrayList<>();
        for (JsonObject r : store.stored(RECOGNITIONS)) {
            Activity a = new Activity();
            a.userId = AccountApi.text(r, "userId");
            a.time = time(AccountApi.text(r, "createTime"), r.get("uploadTime").getAsString());
            out.add(a);
        }
        return out;
    }

    // ---- people ----

    private List<JsonObject> activeUsers() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.seedArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if ("1".equals(AccountApi.text(u, "status"))) {
                out.add(u);
            }
        }
        return out;
    }

    /** The active users among the people, in the order of users.json. */
    private List<JsonObject> activeUsers(Set<String> people) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : activeUsers()) {
            if (people.contains(AccountApi.text(u, "userId"))) {
                out.add(u);
            }
        }
        return out;
    }

    private String userName(String userId) {
        JsonObject u = store.find("users", "userId", userId);
        return u == null ? "" : AccountApi.text(u, "name");
    }

    /** The users of the caller's department and the departments below it. */
    private Set<String> visibleUsers(JsonObject user) {
        return usersIn(subtree(AccountApi.text(user, "deptId")));
    }

    /** The visible users, narrowed to the departments of the body's deptIdList (and those below them) when it has any. */
    private Set<String> people(JsonObject user, JsonObject body) {
        Set<String> visible = visibleUsers(user);
        JsonElement list = body.get("deptIdList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return visible;
        }
        Set<String> depts = new HashSet<>();
        for (JsonElement d : list.getAsJsonArray()) {
            if (!d.isJsonNull()) {
                depts.addAll(subtree(d.getAsString().trim()));
            }
        }
        Set<String> chosen = usersIn(depts);
        chosen.retainAll(visible);
        return chosen;
    }

    private Set<String> usersIn(Set<String> depts) {
        Set<String> out = new HashSet<>();
        for (JsonElement e : store.seedArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (depts.contains(AccountApi.text(u, "deptId"))) {
                out.add(AccountApi.text(u, "userId"));
            }
        }
        return out;
    }

    private Set<String> subtree(String deptId) {
        Set<String> out = new HashSet<>();
        if (store.find("depts", "deptId", deptId) == null) {
            return out;
        }
        out.add(deptId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonElement e : store.seedArray("depts")) {
                JsonObject d = e.getAsJsonObject();
                if (out.contains(AccountApi.text(d, "parentId")) && out.add(AccountApi.text(d, "deptId"))) {
                    grew = true;
                }
            }
        }
        return out;
    }

    // ---- helpers ----

    /** What a list asks for: the request body, whose records (people) and which days (range). */
    private static final class Query {
        final JsonObject body;
        final Set<String> people;
        final Range range;

        Query(JsonObject body, Set<String> people, Range range) {
            this.body = body;
            this.people = people;
            this.range = range;
        }
    }

    /** The visible people (narrowed by the body's deptIdList) in the body's beginTime..endTime. */
    private Query visible(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        return new Query(body, people(user, body), range(body));
    }

    /** The visible people (narrowed by the body's deptIdList) in the body's year, month or week (type). */
    private Query visibleInPeriod(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        return new Query(body, people(user, body), period(AccountApi.text(body, "type")));
    }

    /** The caller alone in the body's beginTime..endTime. */
    private Query mine(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        return new Query(body, Set.of(AccountApi.text(user, "userId")), range(body));
    }

    /** Whole days from..to, both included; null ends are open. */
    private static final class Range {
        final LocalDate from;
        final LocalDate to;

        Range(LocalDate from, LocalDate to) {
            this.from = from;
            this.to = to;
        }

        boolean has(LocalDateTime time) {
            LocalDate day = time.toLocalDate();
            return (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to));
        }
    }

    private static Range range(JsonObject body) {
        LocalDate from = day(body, "beginTime");
        LocalDate to = day(body, "endTime");
        if (from != null && to != null && to.isBefore(from)) {
            throw ApiException.fail("结束时间不能早于开始时间");
        }
        return new Range(from, to);
    }

    private static LocalDate day(JsonObject body, String key) {
        String s = AccountApi.text(body, key);
        if (s.isEmpty()) {
            return null;
        }
        try {
            return LocalDate.parse(s.length() > 10 ? s.substring(0, 10) : s, DAY);
        } catch (DateTimeParseException e) {
            throw ApiException.fail("时间格式不正确：" + s);
        }
    }

    /** This year, month or week up to today. */
    private static Range period(String type) {
        LocalDate today = LocalDate.now();
        switch (type) {
            case "year":
                return new Range(today.withDayOfYear(1), today);
            case "month":
                return new Range(today.withDayOfMonth(1), today);
            case "week":
                return new Range(today.with(DayOfWeek.MONDAY), today);
            default:
                throw ApiException.fail("统计类型不正确");
        }
    }

    /** The start of a seeded record: "daysAgo" days before today at "time". */
    private static LocalDateTime daysAgo(JsonObject s) {
        LocalTime at = s.has("time") ? LocalTime.parse(AccountApi.text(s, "time")) : LocalTime.of(9, 0);
        return LocalDate.now().minusDays(s.get("daysAgo").getAsLong()).atTime(at);
    }

    private static LocalDateTime time(String s, String fallback) {
        for (String candidate : new String[]{s, fallback}) {
            try {
                if (candidate.length() == 10) {
                    return LocalDate.parse(candidate, DAY).atStartOfDay();
                }
                return LocalDateTime.parse(candidate, TIME);
            } catch (DateTimeParseException | NullPointerException e) {
                // try the fallback
            }
        }
        return LocalDateTime.now();
    }

    private static double number(String s) {
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** km with at most two decimals, e.g. "12.5", "3.26", "0". */
    static String km(double km) {
        return BigDecimal.valueOf(km).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static <T> int count(List<T> list, Predicate<T> which) {
        int n = 0;
        for (T t : list) {
            if (which.test(t)) {
                n++;
            }
        }
        return n;
    }

    private static <T> List<T> filter(List<T> list, Predicate<T> which) {
        List<T> out = new ArrayList<>();
        for (T t : list) {
            if (which.test(t)) {
                out.add(t);
            }
        }
        return out;
    }

    /** The body's page (curPage from 1, pageSize 20 by default) of the list. */
    private static <T> List<T> page(List<T> all, JsonObject body) {
        int page = (int) Math.max(1, number(AccountApi.text(body, "curPage")));
        int size = (int) number(AccountApi.text(body, "pageSize"));
        if (size <= 0) {
            size = 20;
        }
        int from = (int) Math.min(all.size(), (long) (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static JsonObject pageOf(JsonArray list) {
        JsonObject page = new JsonObject();
        page.add("list", list);
        return page;
    }

    /** {"page":{"list":[...]}} */
    private static Reply pageReply(JsonArray list) {
        return reply("page", pageOf(list));
    }

    /** A success carrying the one field key. */
    private static Reply reply(String key, JsonElement value) {
        JsonObject payload = new JsonObject();
        payload.add(key, value);
        return Reply.ok(payload);
    }

    /** {"page":{"list":[...]}} of the body's page of the rows, most "sortKm" first, then by userId; sortKm is not answered. */
    private static Reply rankedPage(List<JsonObject> rows, JsonObject body) {
        return rankedPage(rows, body, (a, b) -> 0);
    }

    /** As rankedPage(rows, body), with the tie of equal mileage broken first by the given order, then by userId. */
    private static Reply rankedPage(List<JsonObject> rows, JsonObject body, Comparator<JsonObject> tie) {
        rows.sort(Comparator.comparingDouble((JsonObject o) -> -o.get("sortKm").getAsDouble())
                .thenComparing(tie)
                .thenComparing(o -> AccountApi.text(o, "userId")));
        JsonArray list = new JsonArray();
        for (JsonObject o : page(rows, body)) {
            o.remove("sortKm");
            list.add(o);
        }
        return pageReply(list);
    }

    /** The text gzipped and Base64 encoded, as the app's GZipUtil.compress packs the points. */
    static String gzipBase64(String text) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(text.getBytes(StandardCharsets.UTF_8));
            }
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
