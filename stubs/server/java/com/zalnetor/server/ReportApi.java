package com.zalnetor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 事件上报：the reported events (what UploadApi stored under "events" plus the seeded ones of
 * report-events.json), their lists, details, the leaders' audits and the report statistics; the
 * event tags (report-tags.json); the department list for the filters (depts.json). The staff
 * of a department (org/queryUserBydeptId) is OfficeApi's.
 *
 * An event is 待处理 (status 0) until a leader finishes it (auditEvents type 1, status 1). A
 * leader may also hand it up (type 2): it stays 待处理 and goes to the parent department's
 * leaders (at the top department it stays there). A leader may audit the events of his
 * department and the departments below it. Audits are kept in the store under "eventAudits"
 * ({eventId, type, memo}); seeded events may carry their own "audits".
 *
 * A user sees the events of his department and of the departments below it (a ranger's station
 * is a leaf, so he sees his station's events); "eventList" is only his own. Time filters
 * (beginTime, endTime: "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss") are whole days, both included.
 * Report types: 1 正常巡护 (also events sent without a type), 2 异常行为, 3 疫源疫病, 4 紧急事件.
 */
class ReportApi {

    private static final String AUDITS = "eventAudits";
    private static final String SEED_FILES = "/files/report-seed";
    private static final String[] TYPE_NAMES = {"正常巡护", "异常行为", "疫源疫病", "紧急事件"};

    private final Store store;

    ReportApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("/jz-api/app/api/selectTags", this::tags)
                .add("/jz-api/app/api/eventList", this::myEvents)
                .add("/jz-api/app/api/incompleteUploadEvents", this::undoneEvents)
                .add("/jz-api/app/api/myAuditedEvents", this::auditedEvents)
                .add("/jz-api/app/api/getDeptEventsList", this::deptEvents)
                .add("/jz-api/app/api/eventUploadDetail", this::detail)
                .add("/jz-api/app/api/auditEvents", this::audit)
                .add("/jz-api/app/fruit/listEventInfo", this::allEvents)
                .add("/jz-api/app/fruit/eventStatics", this::totals)
                .add("/jz-api/app/fruit/eventTypeTagCount", this::tagCounts)
                .add("/jz-api/app/fruit/eventNumByMonth", this::monthCounts)
                .add("/jz-api/app/org/deptTree", this::deptTree)
                .add(SEED_FILES, this::seedFile);
    }

    // ---- tags ----

    /** {"tags":[{"value":"盗伐林木"}...]} */
    private Reply tags(Call call) {
        call.user();
        JsonArray tags = new JsonArray();
        for (JsonElement e : store.seedArray("report-tags")) {
            JsonObject t = new JsonObject();
            t.addProperty("value", e.getAsString());
            tags.add(t);
        }
        JsonObject p = new JsonObject();
        p.add("tags", tags);
        return Reply.ok(p);
    }

    // ---- lists ----

    /** The user's own events, newest first; optional status (0/1), beginTime, endTime. {"page":{...}} */
    private Reply myEvents(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        String uid = AccountApi.text(user, "userId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : events()) {
            if (uid.equals(AccountApi.text(e, "userId")) && statusMatches(e, body) && inRange(e, body)) {
                list.add(e);
            }
        }
        return pageReply(list, body);
    }

    /** 待处理: for a leader the pending events he may audit, for others their own pending events. */
    private Reply undoneEvents(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        boolean leader = isLeader(user);
        String uid = AccountApi.text(user, "userId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : events()) {
            if (e.get("status").getAsInt() == 0
                    && (leader ? canAudit(user, e) : uid.equals(AccountApi.text(e, "userId")))) {
                list.add(e);
            }
        }
        return pageReply(list, body);
    }

    /** 已处理 for a leader: the events he audited that are no longer waiting on him. */
    private Reply auditedEvents(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        String uid = AccountApi.text(user, "userId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : events()) {
            boolean audited = false;
            for (JsonElement a : e.getAsJsonArray("audits")) {
                audited |= uid.equals(AccountApi.text(a.getAsJsonObject(), "userId"));
            }
            boolean waiting = e.get("status").getAsInt() == 0 && canAudit(user, e);
            if (audited && !waiting) {
                list.add(e);
            }
        }
        return pageReply(list, body);
    }

    /**
     * The events of the user's departments; optional userIdList, beginTime, endTime. For the
     * people named in userIdList their events, {"page":{...}}; without it one row a reporter with
     * his counts per report type, {"page":{"list":[{userId, name, type1..type4}]}}.
     */
    private Reply deptEvents(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        List<JsonObject> events = filtered(user, body);
        if (body.has("userIdList") && body.get("userIdList").isJsonArray()) {
            return pageReply(events, body);
        }
        Map<String, JsonObject> people = new LinkedHashMap<>();
        for (JsonObject e : events) {
            JsonObject row = people.computeIfAbsent(AccountApi.text(e, "userId"), id -> {
                JsonObject o = new JsonObject();
                o.addProperty("userId", id);
                o.addProperty("name", AccountApi.text(e, "name"));
                for (int i = 1; i <= TYPE_NAMES.length; i++) {
                    o.addProperty("type" + i, "0");
                }
                return o;
            });
            String key = "type" + (typeIndex(e) + 1);
            row.addProperty(key, String.valueOf(row.get(key).getAsInt() + 1));
        }
        return pageReply(new ArrayList<>(people.values()), body);
    }

    /** 全部上报记录: as getDeptEventsList, in {"data":{"totalCount","list"}}. */
    private Reply allEvents(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        JsonObject page = page(filtered(user, body), body);
        JsonObject data = new JsonObject();
        data.add("totalCount", page.get("totalCount"));
        data.add("list", page.get("list"));
        JsonObject p = new JsonObject();
        p.add("data", data);
        return Reply.ok(p);
    }

    private List<JsonObject> filtered(JsonObject user, JsonObject body) {
        Set<String> people = null;
        JsonElement ids = body.get("userIdList");
        if (ids != null && ids.isJsonArray()) {
            people = new HashSet<>();
            for (JsonElement id : ids.getAsJsonArray()) {
                people.add(id.getAsString());
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : events()) {
            if (canSee(user, e) && inRange(e, body) && statusMatches(e, body)
                    && (people == null || people.contains(AccountApi.text(e, "userId")))) {
                list.add(e);
            }
        }
        return list;
    }

    // ---- one event ----

    /** eventUploadDetail/{id} (or "id" in the body): {"eventUpload":{...}} */
    private Reply detail(Call call) {
        JsonObject user = call.user();
        String id = call.rest.isEmpty() ? AccountApi.text(call.json(), "id") : call.rest;
        JsonObject e = visibleEvent(user, id);
        JsonObject d = item(e);
        boolean pending = e.get("status").getAsInt() == 0;
        boolean may = pending && canAudit(user, e);
        d.addProperty("isDeal", may ? "yes" : "no");
        d.addProperty("isReport", may && AccountApi.text(e, "auditTime").isEmpty() ? "yes" : "no");
        JsonObject p = new JsonObject();
        p.add("eventUpload", d);
        return Reply.ok(p);
    }

    /** {"id","type":1 处理完成|2 上报上级,"memo","dealResult"} */
    private Reply audit(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        String id = AccountApi.text(body, "id");
        String type = AccountApi.text(body, "type");
        String memo = AccountApi.text(body, "memo");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw ApiException.fail("处理类型不正确");
        }
        if (memo.isEmpty()) {
            throw ApiException.fail("请输入处理意见");
        }
        JsonObject e = visibleEvent(user, id);
        if (e.get("status").getAsInt() != 0) {
            throw ApiException.fail("该事件已处理");
        }
        if (!canAudit(user, e)) {
            throw ApiException.fail("无权处理该事件");
        }
        if ("2".equals(type) && !AccountApi.text(e, "auditTime").isEmpty()) {
            throw ApiException.fail("该事件已上报上级");
        }
        JsonObject a = new JsonObject();
        a.addProperty("eventId", AccountApi.text(e, "id"));
        a.addProperty("type", Integer.parseInt(type));
        a.addProperty("memo", memo);
        a.addProperty("dealResult", AccountApi.text(body, "dealResult"));
        store.add(AUDITS, a, user);
        return Reply.ok();
    }

    private JsonObject visibleEvent(JsonObject user, String id) {
        if (id == null || id.isEmpty()) {
            throw ApiException.fail("事件编号不能为空");
        }
        for (JsonObject e : events()) {
            if (id.equals(AccountApi.text(e, "id"))) {
                if (!canSee(user, e)) {
                    throw ApiException.fail("无权查看该事件");
                }
                return e;
            }
        }
        throw ApiException.fail("事件不存在");
    }

    // ---- statistics (the events the user sees) ----

    /** {"type":"year"|"month"} → {"data":{"normalNum","exceptionNum","total"}} of this year or month */
    private Reply totals(Call call) {
        JsonObject user = call.user();
        String type = AccountApi.text(call.json(), "type");
        String prefix = new SimpleDateFormat("month".equals(type) ? "yyyy-MM" : "yyyy").format(new Date());
        int normal = 0;
        int exception = 0;
        for (JsonObject e : events()) {
            if (canSee(user, e) && AccountApi.text(e, "createTime").startsWith(prefix)) {
                if (typeIndex(e) == 0) {
                    normal++;
                } else {
                    exception++;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("normalNum", normal);
        data.addProperty("exceptionNum", exception);
        data.addProperty("total", normal + exception);
        JsonObject p = new JsonObject();
        p.add("data", data);
        return Reply.ok(p);
    }

    /** {"list":[{"tag","count"}]}, most frequent first; events without a tag count as 其他. */
    private Reply tagCounts(Call call) {
        JsonObject user = call.user();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject e : events()) {
            if (canSee(user, e)) {
                String tag = AccountApi.text(e, "tag");
                counts.merge(tag.isEmpty() ? "其他" : tag, 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> en : entries) {
            JsonObject o = new JsonObject();
            o.addProperty("tag", en.getKey());
            o.addProperty("count", en.getValue());
            list.add(o);
        }
        JsonObject p = new JsonObject();
        p.add("list", list);
        return Reply.ok(p);
    }

    /** {"eventNum":[{"rq":"yyyy-MM","num"}]} for the last 12 months, oldest first. */
    private Reply monthCounts(Call call) {
        JsonObject user = call.user();
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM");
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -11);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (int i = 0; i < 12; i++) {
            counts.put(month.format(c.getTime()), 0);
            c.add(Calendar.MONTH, 1);
        }
        for (JsonObject e : events()) {
            String rq = AccountApi.text(e, "createTime");
            rq = rq.length() >= 7 ? rq.substring(0, 7) : rq;
            if (canSee(user, e) && counts.containsKey(rq)) {
                counts.merge(rq, 1, Integer::sum);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> en : counts.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("rq", en.getKey());
            o.addProperty("num", en.getValue());
            list.add(o);
        }
        JsonObject p = new JsonObject();
        p.add("eventNum", list);
        return Reply.ok(p);
    }

    // ---- departments and staff ----

    /** The user's department and those below it, top first: {"list":[{"deptId","parentId","name"}]} */
    private Reply deptTree(Call call) {
        JsonObject user = call.user();
        JsonArray list = new JsonArray();
        List<JsonObject> depts = new ArrayList<>();
        for (JsonElement d : store.seedArray("depts")) {
            depts.add(d.getAsJsonObject());
        }
        depts.sort(Comparator.comparingInt(d -> d.has("orderNum") ? d.get("orderNum").getAsInt() : 0));
        Set<String> mine = subtree(AccountApi.text(user, "deptId"));
        for (JsonObject d : depts) {
            if (mine.contains(AccountApi.text(d, "deptId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("deptId", Integer.parseInt(AccountApi.text(d, "deptId")));
                o.addProperty("parentId", Integer.parseInt(AccountApi.text(d, "parentId")));
                o.addProperty("name", AccountApi.text(d, "name"));
                list.add(o);
            }
        }
        JsonObject p = new JsonObject();
        p.add("list", list);
        return Reply.ok(p);
    }

    /** GET /files/report-seed/<name>: an attachment of a seeded event (data/<name>). */
    private Reply seedFile(Call call) throws IOException {
        String name = call.rest;
        if (!name.matches("report-[\\w.-]+")) {
            return Reply.error(404, 404, "文件不存在");
        }
        Path file = Paths.get(System.getProperty("patrol.data", "stubs/server/data")).resolve(name);
        if (!Files.isRegularFile(file)) {
            return Reply.error(404, 404, "文件不存在");
        }
        String type = URLConnection.guessContentTypeFromName(name);
        return Reply.bytes(type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    // ---- the events ----

    /**
     * Every event as the app reads it, newest first: {id, eventCode, userId, name, deptId,
     * deptName, createTime, address, lat, lng, eventDesc, tag, type, typeName, status, upload,
     * eventAttachEntities[{type, attachUrl}], auditTime, auditUserName, finishTime,
     * finishUserName, handleDeptId, audits[{userId, userName, type, memo, time}]}.
     */
    private List<JsonObject> events() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement s : store.seedArray("report-events")) {
            out.add(seedEvent(s.getAsJsonObject()));
        }
        for (JsonObject r : store.stored("events")) {
            out.add(storedEvent(r));
        }
        List<JsonObject> audits = store.stored(AUDITS);
        for (JsonObject e : out) {
            for (JsonObject a : audits) {
                if (AccountApi.text(e, "id").equals(AccountApi.text(a, "eventId"))) {
                    JsonObject step = new JsonObject();
                    step.addProperty("userId", AccountApi.text(a, "userId"));
                    step.addProperty("userName", AccountApi.text(a, "userName"));
                    step.addProperty("type", a.get("type").getAsInt());
                    step.addProperty("memo", AccountApi.text(a, "memo"));
                    step.addProperty("time", AccountApi.text(a, "uploadTime"));
                    e.getAsJsonArray("audits").add(step);
                }
            }
            applyAudits(e);
        }
        out.sort((a, b) -> {
            int c = AccountApi.text(b, "createTime").compareTo(AccountApi.text(a, "createTime"));
            return c != 0 ? c : Long.compare(Long.parseLong(AccountApi.text(b, "id")), Long.parseLong(AccountApi.text(a, "id")));
        });
        return out;
    }

    /** A seeded event; "daysAgo" (with optional "time") dates it relative to today. */
    private JsonObject seedEvent(JsonObject s) {
        JsonObject e = base(s);
        String createTime = AccountApi.text(s, "createTime");
        if (createTime.isEmpty()) {
            createTime = daysAgo(s.get("daysAgo").getAsInt(), s.has("time") ? AccountApi.text(s, "time") : "09:30:00");
        }
        e.addProperty("createTime", createTime);
        JsonArray attach = new JsonArray();
        if (s.has("attachments")) {
            for (JsonElement el : s.getAsJsonArray("attachments")) {
                JsonObject a = el.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("type", AccountApi.text(a, "type"));
                o.addProperty("attachUrl", UploadApi.FILE_HOST + SEED_FILES + "/" + AccountApi.text(a, "file"));
                attach.add(o);
            }
        }
        e.add("eventAttachEntities", attach);
        JsonArray audits = new JsonArray();
        if (s.has("audits")) {
            for (JsonElement el : s.getAsJsonArray("audits")) {
                JsonObject a = el.getAsJsonObject();
                JsonObject u = store.find("users", "userId", AccountApi.text(a, "userId"));
                JsonObject step = new JsonObject();
                step.addProperty("userId", AccountApi.text(a, "userId"));
                step.addProperty("userName", u == null ? "" : AccountApi.text(u, "name"));
                step.addProperty("type", a.get("type").getAsInt());
                step.addProperty("memo", AccountApi.text(a, "memo"));
                step.addProperty("time", daysAgo(a.get("daysAgo").getAsInt(), "16:00:00"));
                audits.add(step);
            }
        }
        e.add("audits", audits);
        return e;
    }

    /** An event the app uploaded (UploadApi, kind "events"). */
    private JsonObject storedEvent(JsonObject r) {
        JsonObject e = base(r);
        e.addProperty("createTime", AccountApi.text(r, "createTime"));
        JsonArray attach = new JsonArray();
        JsonElement vos = r.get("attachVOS");
        if (vos != null && vos.isJsonArray()) {
            for (JsonElement el : vos.getAsJsonArray()) {
                JsonObject a = el.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("type", AccountApi.text(a, "type"));
                o.addProperty("attachUrl", AccountApi.text(a, "url"));
                attach.add(o);
            }
        }
        e.add("eventAttachEntities", attach);
        e.add("audits", new JsonArray());
        return e;
    }

    private JsonObject base(JsonObject r) {
        JsonObject e = new JsonObject();
        String id = AccountApi.text(r, "id");
        String userId = AccountApi.text(r, "userId");
        JsonObject u = store.find("users", "userId", userId);
        String deptId = u != null ? AccountApi.text(u, "deptId") : AccountApi.text(r, "deptId");
        JsonObject dept = store.find("depts", "deptId", deptId);
        e.addProperty("id", id);
        e.addProperty("userId", userId);
        e.addProperty("name", u != null ? AccountApi.text(u, "name") : AccountApi.text(r, "userName"));
        e.addProperty("deptId", deptId);
        e.addProperty("deptName", dept == null ? "" : AccountApi.text(dept, "name"));
        for (String key : new String[]{"address", "lat", "lng", "eventDesc", "tag"}) {
            e.addProperty(key, AccountApi.text(r, key));
        }
        String type = AccountApi.text(r, "type");
        e.addProperty("type", type);
        e.addProperty("upload", true);
        e.addProperty("handleDeptId", deptId);
        return e;
    }

    /** Status, the 上报上级 and 处理完成 steps and the department now handling the event. */
    private void applyAudits(JsonObject e) {
        int status = 0;
        String handleDept = AccountApi.text(e, "handleDeptId");
        for (JsonElement el : e.getAsJsonArray("audits")) {
            JsonObject a = el.getAsJsonObject();
            if (a.get("type").getAsInt() == 2) {
                e.addProperty("auditTime", AccountApi.text(a, "time"));
                e.addProperty("auditUserName", AccountApi.text(a, "userName"));
                JsonObject auditor = store.find("users", "userId", AccountApi.text(a, "userId"));
                JsonObject dept = auditor == null ? null : store.find("depts", "deptId", AccountApi.text(auditor, "deptId"));
                String parent = dept == null ? "" : AccountApi.text(dept, "parentId");
                // Handed up to the auditor's parent department; the top department keeps it.
                if (!parent.isEmpty() && store.find("depts", "deptId", parent) != null) {
                    handleDept = parent;
                } else if (dept != null) {
                    handleDept = AccountApi.text(dept, "deptId");
                }
            } else {
                status = 1;
                e.addProperty("finishTime", AccountApi.text(a, "time"));
                e.addProperty("finishUserName", AccountApi.text(a, "userName"));
            }
        }
        e.addProperty("status", status);
        e.addProperty("handleDeptId", handleDept);
        String code = AccountApi.text(e, "createTime").replaceAll("[^0-9]", "");
        e.addProperty("eventCode", "SJ" + (code.length() >= 8 ? code.substring(0, 8) : code) + AccountApi.text(e, "id"));
        e.addProperty("typeName", TYPE_NAMES[typeIndex(e)]);
    }

    /** The list item / detail the app reads, without the server's own bookkeeping. */
    private static JsonObject item(JsonObject e) {
        JsonObject o = e.deepCopy();
        o.remove("audits");
        o.remove("handleDeptId");
        return o;
    }

    private static int typeIndex(JsonObject e) {
        String t = AccountApi.text(e, "type");
        return "2".equals(t) ? 1 : "3".equals(t) ? 2 : "4".equals(t) ? 3 : 0;
    }

    // ---- who sees and audits what ----

    private boolean isLeader(JsonObject user) {
        if (user.has("roleIds")) {
            for (JsonElement id : user.getAsJsonArray("roleIds")) {
                JsonObject role = store.find("roles", "roleId", id.getAsString());
                if (role != null && "1".equals(AccountApi.text(role, "isLeader"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean canSee(JsonObject user, JsonObject e) {
        return AccountApi.text(user, "userId").equals(AccountApi.text(e, "userId"))
                || subtree(AccountApi.text(user, "deptId")).contains(AccountApi.text(e, "deptId"))
                || canAudit(user, e);
    }

    private boolean canAudit(JsonObject user, JsonObject e) {
        return isLeader(user) && subtree(AccountApi.text(user, "deptId")).contains(AccountApi.text(e, "handleDeptId"));
    }

    /** The department and every department below it. */
    private Set<String> subtree(String deptId) {
        Set<String> out = new HashSet<>();
        if (deptId == null || deptId.isEmpty()) {
            return out;
        }
        out.add(deptId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonElement d : store.seedArray("depts")) {
                JsonObject o = d.getAsJsonObject();
                if (out.contains(AccountApi.text(o, "parentId")) && out.add(AccountApi.text(o, "deptId"))) {
                    grew = true;
                }
            }
        }
        return out;
    }

    // ---- filters and paging ----

    private static boolean statusMatches(JsonObject e, JsonObject body) {
        String status = AccountApi.text(body, "status");
        return status.isEmpty() || status.equals(AccountApi.text(e, "status"));
    }

    private static boolean inRange(JsonObject e, JsonObject body) {
        String day = AccountApi.text(e, "createTime");
        day = day.length() >= 10 ? day.substring(0, 10) : day;
        String begin = AccountApi.text(body, "beginTime");
        String end = AccountApi.text(body, "endTime");
        return (begin.length() < 10 || day.compareTo(begin.substring(0, 10)) >= 0)
                && (end.length() < 10 || day.compareTo(end.substring(0, 10)) <= 0);
    }

    private static Reply pageReply(List<JsonObject> list, JsonObject body) {
        JsonObject p = new JsonObject();
        p.add("page", page(list, body));
        return Reply.ok(p);
    }

    /** {"totalCount","pageSize","totalPage","currPage","list"} of curPage (from 1) with pageSize items. */
    private static JsonObject page(List<JsonObject> list, JsonObject body) {
        int size = Math.max(1, number(body, "pageSize", number(body, "limit", 20)));
        int cur = Math.max(1, number(body, "curPage", number(body, "page", 1)));
        JsonArray items = new JsonArray();
        for (int i = (cur - 1) * size; i < Math.min(list.size(), cur * size); i++) {
            items.add(item(list.get(i)));
        }
        JsonObject page = new JsonObject();
        page.addProperty("totalCount", list.size());
        page.addProperty("pageSize", size);
        page.addProperty("totalPage", (list.size() + size - 1) / size);
        page.addProperty("currPage", cur);
        page.add("list", items);
        return page;
    }

    private static int number(JsonObject body, String key, int def) {
        String v = AccountApi.text(body, key);
        try {
            return v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw ApiException.fail("分页参数不正确");
        }
    }

    private static String daysAgo(int days, String time) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " " + time;
    }
}
