package com.zalnetor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 任务：巡护任务（每日）、下发任务、预判火情与火情任务，以及我的待办 / 已办汇总与督办。
 *
 * Seed data: tasks-daily.json (patrol tasks of a day and their members), tasks-assignments.json
 * (sent tasks), tasks-fires.json (possible fires), tasks-fire-tasks.json (fires sent as tasks),
 * tasks-dicts.json (fire dictionaries). Times in the seeds may be relative to now: "-1d 08:00:00"
 * (a day at a time), "-2h" or "-30m". Tasks the app sends are kept in the store as "assignments"
 * and "fireTasks"; seeds and stored records are changed in place until the store is reset.
 *
 * A member has done a day's patrol task when the seed says so or when the member uploaded a
 * patrol track (store kind "tasks") that began inside the task's time.
 */
class TaskApi {

    private static final String FMT = "yyyy-MM-dd HH:mm:ss";
    private static final Pattern REL_DAY = Pattern.compile("([+-]\\d+)d (\\d{2}:\\d{2}(:\\d{2})?)");
    private static final Pattern REL_SPAN = Pattern.compile("([+-]\\d+)([hm])");
    private static final String[] DICT_TYPES = {"GRADE_TYPE", "FIRE_TYPE", "FIRE_STATUS", "RESOURCE_TYPE"};
    // confirmType 1..4 as the confirm screens list them.
    private static final String[] CONFIRM_NAMES = {"", "有火情", "非火情", "重复预警", "误报"};

    private final Store store;
    private final Path dataDir = Paths.get(System.getProperty("patrol.data", "stubs/server/data"));

    TaskApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("/jz-api/app/assignment/save", this::saveAssignment)
                .add("/jz-api/app/assignment/list", this::sentList)
                .add("/jz-api/app/assignment/myAssignmentList", this::receivedAssignments)
                .add("/jz-api/app/assignment/info", this::assignmentInfo)
                .add("/jz-api/app/assignment/finish", this::finishAssignment)
                .add("/jz-api/app/assignment/selectDept", this::selectDept)
                .add("/jz-api/app/assignment/selectPerson", this::selectPerson)
                .add("/jz-api/app/assignment/superviseList", call -> supervise(call, false))
                .add("/jz-api/app/assignment/superviseTodayList", call -> supervise(call, true))
                .add("/jz-api/app/assignment/superviseDetail", this::superviseDetail)
                .add("/jz-api/app/fire/getPossibleFire", this::fireList)
                .add("/jz-api/app/fire/fireDetail", this::fireDetail)
                .add("/jz-api/app/fire/confirmFire", this::confirmFire)
                .add("/jz-api/app/fire/delete", this::deleteFire)
                .add("/jz-api/app/fire/fireTask", this::sendFireTask)
                .add("/jz-api/app/fire/finishFire", this::finishFire)
                .add("/jz-api/app/fire/attach", this::fireAttach)
                .add("/jz-api/app/tasksummary/list", call -> summary(call, false))
                .add("/jz-api/app/tasksummary/finishedList", call -> summary(call, true))
                .add("/jz-api/app/tasksummary/getDailyTaskList", this::dailyList)
                .add("/jz-api/app/tasksummary/info", this::summaryInfo)
                .add("/jz-api/app/tasksummary/confirmFire", this::confirmFireTask)
                .add("/jz-api/app/tasksummary/dictList", this::dictList);
    }

    // ---------------------------------------------------------------- sent tasks (下发任务)

    /** 下发任务: {senderName, userId, name, finishTime, memo, assignmentUserEntityList:[{name,userId,mobile}]}. */
    private Reply saveAssignment(Call call) {
        JsonObject user = call.user();
        if (!canSend(user)) {
            throw ApiException.fail("您没有下发任务的权限");
        }
        JsonObject body = call.json();
        String name = text(body, "name");
        String memo = text(body, "memo");
        if (name.isEmpty()) {
            throw ApiException.fail("请填写任务名字");
        }
        Date finish = deadline(text(body, "finishTime"));
        if (memo.isEmpty()) {
            throw ApiException.fail("请填写任务内容");
        }
        JsonArray users = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        JsonElement list = body.get("assignmentUserEntityList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                String uid = e.isJsonObject() ? text(e.getAsJsonObject(), "userId") : "";
                if (uid.isEmpty() || !seen.add(uid)) {
                    continue;
                }
                activeUser(uid);
                JsonObject u = new JsonObject();
                u.addProperty("userId", uid);
                u.addProperty("status", 0);
                users.add(u);
            }
        }
        if (users.size() == 0) {
            throw ApiException.fail("请选择任务接收人员");
        }
        JsonObject record = new JsonObject();
        record.addProperty("name", name);
        record.addProperty("memo", memo);
        record.addProperty("createTime", Store.now());
        record.addProperty("finishTime", format(finish));
        record.add("users", users);
        JsonObject saved;
        synchronized (store) {
            saved = store.add("assignments", record, user);
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("assignmentId", saved.get("id").getAsString());
        return Reply.ok(payload);
    }

    /** 我下发的任务 {curPage, pageSize, status 0 进行中 / 1 已完成}: {"page":{"list":[{id,name,memo,createTime,finishTime,status,isFinish}]}}. */
    private Reply sentList(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        String status = text(body, "status");
        List<JsonObject> items = new ArrayList<>();
        synchronized (store) {
            for (JsonObject a : all("assignments")) {
                if (!uid(user).equals(text(a, "userId"))) {
                    continue;
                }
                boolean finished = assignmentFinished(a);
                if (!status.isEmpty() && finished != "1".equals(status)) {
                    continue;
                }
                JsonObject item = assignmentItem(a);
                item.addProperty("status", finished ? 1 : 0);
                item.addProperty("isFinish", finished ? "1" : "0");
                items.add(item);
            }
        }
        items.sort(newest("createTime"));
        return page(call, body, items);
    }

    /** 我接收的下发任务: isFinish is the caller's own part ("0"/"1"), unfinished ones first. */
    private Reply receivedAssignments(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        List<JsonObject> items = new ArrayList<>();
        synchronized (store) {
            for (JsonObject a : all("assignments")) {
                JsonObject mine = member(a, uid(user));
                if (mine == null) {
                    continue;
                }
                boolean done = memberDone(a, mine);
                JsonObject item = assignmentItem(a);
                item.addProperty("status", done ? 1 : 0);
                item.addProperty("isFinish", done ? "1" : "0");
                item.addProperty("senderName", text(a, "userName"));
                items.add(item);
            }
        }
        items.sort(Comparator.comparing((JsonObject o) -> text(o, "isFinish")).thenComparing(newest("createTime")));
        return page(call, body, items);
    }

    /** 任务详情 /info/{id}: {"assignment":{id,name,memo,createTime,finishTime,senderName,isFinish,assignmentUserEntityList}}. */
    private Reply assignmentInfo(Call call) {
        JsonObject user = call.user();
        String id = idOf(call);
        JsonObject out;
        synchronized (store) {
            JsonObject a = assignment(id);
            JsonObject mine = member(a, uid(user));
            if (mine == null && !uid(user).equals(text(a, "userId")) && !isLeader(user)) {
                throw ApiException.fail("无权查看该任务");
            }
            out = assignmentDetail(a);
            // The viewer's standpoint: a receiver sees the own part, anyone else the whole task.
            boolean done = mine != null ? memberDone(a, mine) : assignmentFinished(a);
            out.addProperty("isFinish", done ? "1" : "0");
        }
        JsonObject payload = new JsonObject();
        payload.add("assignment", out);
        return Reply.ok(payload);
    }

    /** 完成任务 /finish/{id}: a receiver finishes the own part; the sender closes the whole task. */
    private Reply finishAssignment(Call call) {
        JsonObject user = call.user();
        String id = idOf(call);
        synchronized (store) {
            JsonObject a = assignment(id);
            JsonObject mine = member(a, uid(user));
            if (mine != null) {
                if (memberDone(a, mine)) {
                    throw ApiException.fail("该任务已完成");
                }
                mine.addProperty("status", 1);
                mine.addProperty("completeTime", Store.now());
            } else if (uid(user).equals(text(a, "userId"))) {
                if (assignmentFinished(a)) {
                    throw ApiException.fail("该任务已完成");
                }
                a.addProperty("closeTime", Store.now());
            } else {
                throw ApiException.fail("您不是该任务的接收人员");
            }
        }
        return Reply.ok();
    }

    /** 可选择的部门: {"deptList":[{deptId,name,parentId}]} in their order. */
    private Reply selectDept(Call call) {
        call.user();
        List<JsonObject> depts = new ArrayList<>();
        for (JsonElement e : store.seedArray("depts")) {
            depts.add(e.getAsJsonObject());
        }
        depts.sort(Comparator.comparingInt(d -> d.has("orderNum") ? d.get("orderNum").getAsInt() : 0));
        JsonArray list = new JsonArray();
        for (JsonObject d : depts) {
            JsonObject o = new JsonObject();
            o.addProperty("deptId", Integer.parseInt(text(d, "deptId")));
            o.addProperty("name", text(d, "name"));
            o.addProperty("parentId", Integer.parseInt(text(d, "parentId")));
            list.add(o);
        }
        JsonObject payload = new JsonObject();
        payload.add("deptList", list);
        return Reply.ok(payload);
    }

    /** 部门人员 /selectPerson/{deptId}: {"personList":[{userId,name,mobile,deptId}]}, active users only. */
    private Reply selectPerson(Call call) {
        call.user();
        String deptId = idOf(call);
        if (store.find("depts", "deptId", deptId) == null) {
            throw ApiException.fail("部门不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : store.seedArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (deptId.equals(text(u, "deptId")) && "1".equals(text(u, "status"))) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", Integer.parseInt(text(u, "userId")));
                o.addProperty("name", text(u, "name"));
                o.addProperty("mobile", text(u, "mobile"));
                o.addProperty("deptId", Integer.parseInt(deptId));
                list.add(o);
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("personList", list);
        return Reply.ok(payload);
    }

    // ---------------------------------------------------------------- supervision (督办)

    /**
     * 督办 {curPage, pageSize, beginTime, endTime, type}: unfinished tasks the caller may see
     * (leaders all), either past their deadline or running today. Items {id,name,createTime,finishTime,type}.
     */
    private Reply supervise(Call call, boolean today) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        String begin = text(body, "beginTime");
        String end = text(body, "endTime");
        String type = text(body, "type");
        Date now = new Date();
        Date dayStart = dayStart(now);
        Date dayEnd = new Date(dayStart.getTime() + 24L * 3600 * 1000 - 1);
        List<JsonObject> items = new ArrayList<>();
        synchronized (store) {
            for (JsonObject t : all("daily")) {
                if (visibleDaily(t, user) && rate(t) < 100) {
                    items.add(superviseItem(text(t, "id"), dailyName(t) + "巡护任务", text(t, "beginTime"), text(t, "endTime"), "巡护任务"));
                }
            }
            for (JsonObject a : all("assignments")) {
                if (visibleAssignment(a, user) && !assignmentFinished(a)) {
                    items.add(superviseItem(text(a, "id"), text(a, "name"), text(a, "createTime"), text(a, "finishTime"), "下发任务"));
                }
            }
            for (JsonObject t : all("fireTasks")) {
                if (visibleFireTask(t, user) && intOf(t, "status") == 0) {
                    items.add(superviseItem(text(t, "id"), fireTaskName(t), text(t, "createTime"), text(t, "finishTime"), "火情任务"));
                }
            }
        }
        items.removeIf(o -> {
            Date start = parse(text(o, "createTime"));
            Date finish = parse(text(o, "finishTime"));
            if (start == null || finish == null) {
                return true;
            }
            boolean keep = today ? !start.after(dayEnd) && !finish.before(dayStart) : finish.before(now);
            if (!begin.isEmpty() && text(o, "createTime").compareTo(begin) < 0) {
                keep = false;
            }
            if (!end.isEmpty() && prefix(text(o, "createTime"), end.length()).compareTo(end) > 0) {
                keep = false;
            }
            if (!type.isEmpty() && !text(o, "type").contains(type) && !type.contains(text(o, "type").substring(0, 2))) {
                keep = false;
            }
            return !keep;
        });
        items.sort(newest("createTime"));
        return page(call, body, items);
    }

    /**
     * 任务详情 {id, type}: type with "火情" a fire task ({data:{...,fireInfoEntity}}); otherwise a
     * day's patrol task (by id or taskNo) or a sent task ({data:{...,assignmentUserEntityList}}).
     */
    private Reply superviseDetail(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        String id = text(body, "id");
        String type = text(body, "type");
        if (id.isEmpty()) {
            throw ApiException.fail("任务id不能为空");
        }
        JsonObject data;
        synchronized (store) {
            data = taskData(call, user, id, type);
        }
        JsonObject payload = new JsonObject();
        payload.add("data", data);
        return Reply.ok(payload);
    }

    /** 首页待办详情 {id, type 1/2/4}: {"info":{...}} in the shape of superviseDetail's data. */
    private Reply summaryInfo(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        String id = text(body, "id");
        String type = text(body, "type");
        String named = "4".equals(type) ? "火情" : "1".equals(type) ? "巡护" : "2".equals(type) ? "下发" : type;
        JsonObject data;
        synchronized (store) {
            data = taskData(call, user, id, named);
        }
        JsonObject payload = new JsonObject();
        payload.add("info", data);
        return Reply.ok(payload);
    }

    private JsonObject taskData(Call call, JsonObject user, String id, String type) {
        if (type.contains("火情")) {
            return fireTaskData(call, user, fireTask(id));
        }
        JsonObject daily = type.isEmpty() || type.contains("巡护") ? findDaily(id) : null;
        if (daily != null) {
            if (!visibleDaily(daily, user)) {
                throw ApiException.fail("无权查看该任务");
            }
            JsonObject out = new JsonObject();
            out.addProperty("id", text(daily, "id"));
            out.addProperty("taskNo", text(daily, "taskNo"));
            out.addProperty("name", dailyName(daily) + "巡护任务");
            out.addProperty("memo", dailyMemo(daily));
            out.addProperty("createTime", text(daily, "beginTime"));
            out.addProperty("finishTime", text(daily, "endTime"));
            out.addProperty("type", "巡护任务");
            out.add("assignmentUserEntityList", dailyMembers(daily));
            return out;
        }
        JsonObject a = find("assignments", id);
        if (a != null && !type.contains("巡护")) {
            if (!visibleAssignment(a, user)) {
                throw ApiException.fail("无权查看该任务");
            }
            JsonObject out = assignmentDetail(a);
            out.addProperty("type", "下发任务");
            return out;
        }
        JsonObject t = type.isEmpty() ? find("fireTasks", id) : null;
        if (t != null) {
            return fireTaskData(call, user, t);
        }
        throw ApiException.fail("任务不存在");
    }

    // ---------------------------------------------------------------- my tasks (待办 / 已办)

    /**
     * 我接收的待办 (finished=false) or 已办 {curPage, pageSize}: {"page":{"list":[{id,type,name,memo,createTime,userName}]}},
     * type 1 a day's patrol task, 2 a sent task, 4 a fire task; newest first.
     */
    private Reply summary(Call call, boolean finished) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        List<JsonObject> items;
        synchronized (store) {
            items = summaryItems(user, finished);
        }
        items.sort(newest(finished ? "doneTime" : "createTime"));
        for (JsonObject o : items) {
            o.remove("doneTime");
        }
        return page(call, body, items);
    }

    /** The caller's open (or finished) tasks, as tasksummary/list and finishedList give them. */
    List<JsonObject> summaryItems(JsonObject user, boolean finished) {
        String me = uid(user);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : all("daily")) {
            if (!members(t).contains(me)) {
                continue;
            }
            String done = dailyDoneTime(t, me);
            if ((done != null) == finished) {
                items.add(summaryItem(t, 1, dailyName(t), dailyMemo(t), text(t, "beginTime"), userName(text(t, "creatorId")), done));
            }
        }
        for (JsonObject a : all("assignments")) {
            JsonObject mine = member(a, me);
            if (mine == null) {
                continue;
            }
            if (memberDone(a, mine) == finished) {
                String done = text(mine, "completeTime").isEmpty() ? text(a, "closeTime") : text(mine, "completeTime");
                items.add(summaryItem(a, 2, text(a, "name"), text(a, "memo"), text(a, "createTime"), text(a, "userName"), done));
            }
        }
        for (JsonObject t : all("fireTasks")) {
            if (!me.equals(text(t, "receiverId"))) {
                continue;
            }
            if ((intOf(t, "status") == 1) == finished) {
                JsonObject fire = find("fires", text(t, "fireId"));
                String memo = fire == null ? "" : text(fire, "address");
                items.add(summaryItem(t, 4, fireTaskName(t), memo, text(t, "createTime"), text(t, "userName"), text(t, "completeTime")));
            }
        }
        return items;
    }

    /** Number of the caller's open tasks (what tasksummary/list pages through). */
    int undoCount(JsonObject user) {
        synchronized (store) {
            return summaryItems(user, false).size();
        }
    }

    /** 巡护任务 {curPage, pageSize}: {"page":{"list":[{id,taskNo,name,memo,beginTime,endTime,rate}]}}; rate 0..100. */
    private Reply dailyList(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        List<JsonObject> items = new ArrayList<>();
        synchronized (store) {
            for (JsonObject t : all("daily")) {
                if (!visibleDaily(t, user)) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", text(t, "id"));
                o.addProperty("taskNo", text(t, "taskNo"));
                o.addProperty("name", dailyName(t) + "巡护任务");
                o.addProperty("memo", dailyMemo(t));
                o.addProperty("beginTime", text(t, "beginTime"));
                o.addProperty("endTime", text(t, "endTime"));
                o.addProperty("rate", rateText(rate(t)));
                items.add(o);
            }
        }
        items.sort(newest("beginTime"));
        return page(call, body, items);
    }

    // ---------------------------------------------------------------- fires (火情)

    /** 预判火情 {curPage, pageSize, beginTime, endTime, status 0/1/2}: page of {id,userName,createTime,address,uploadType,lnglat,fireInfoAttachEntityList}. */
    private Reply fireList(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        String status = text(body, "status");
        String begin = text(body, "beginTime");
        String end = text(body, "endTime");
        List<JsonObject> items = new ArrayList<>();
        synchronized (store) {
            for (JsonObject f : all("fires")) {
                String created = text(f, "createTime");
                if (!status.isEmpty() && !status.equals(text(f, "status"))) {
                    continue;
                }
                if (!begin.isEmpty() && created.compareTo(begin) < 0) {
                    continue;
                }
                if (!end.isEmpty() && prefix(created, end.length()).compareTo(end) > 0) {
                    continue;
                }
                JsonObject o = new JsonObject();
                for (String key : new String[]{"id", "userName", "createTime", "address", "uploadType", "lnglat", "status"}) {
                    o.addProperty(key, text(f, key));
                }
                o.add("fireInfoAttachEntityList", attachments(call, f));
                items.add(o);
            }
        }
        items.sort(newest("createTime"));
        return page(call, body, items);
    }

    /** 火情详情 /fireDetail/{id}: {"data":{...,status,fireInfoAttachEntityList:[{type,url}]}}. */
    private Reply fireDetail(Call call) {
        call.user();
        String id = idOf(call);
        JsonObject data;
        synchronized (store) {
            data = fireData(call, fire(id));
        }
        JsonObject payload = new JsonObject();
        payload.add("data", data);
        return Reply.ok(payload);
    }

    /**
     * 火情确认 {id, confirmType 1有火情/2非火情/3重复预警/4误报, memo, gradeType, fireType, fireStatus,
     * resourceType, urlList}: a pending fire becomes 处理中 (1) or, when it is no fire, 已处理 (2).
     */
    private Reply confirmFire(Call call) {
        JsonObject user = call.user();
        requireFireRight(user);
        JsonObject body = call.json();
        synchronized (store) {
            JsonObject f = fire(text(body, "id"));
            if (!"0".equals(text(f, "status"))) {
                throw ApiException.fail("该火情已确认");
            }
            confirm(f, user, body);
        }
        return Reply.ok();
    }

    /** 删除火情: a JSON array of fire ids; only pending (待确认) fires can be deleted. */
    private Reply deleteFire(Call call) {
        JsonObject user = call.user();
        requireFireRight(user);
        JsonElement body;
        try {
            body = new JsonParser().parse(call.text().trim().isEmpty() ? "[]" : call.text());
        } catch (RuntimeException e) {
            throw ApiException.fail("请求参数格式不正确");
        }
        List<String> ids = new ArrayList<>();
        if (body.isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray()) {
                ids.add(e.getAsString());
            }
        }
        if (ids.isEmpty()) {
            throw ApiException.fail("请选择要删除的火情");
        }
        synchronized (store) {
            for (String id : ids) {
                if (!"0".equals(text(fire(id), "status"))) {
                    throw ApiException.fail("只能删除待确认的火情");
                }
            }
            for (String id : ids) {
                remove("fires", id);
            }
        }
        return Reply.ok();
    }

    /** 发布火情任务 {fireId, userId, finishTime}: the fire goes to the receiver as a fire task and becomes 处理中. */
    private Reply sendFireTask(Call call) {
        JsonObject user = call.user();
        requireFireRight(user);
        JsonObject body = call.json();
        String receiverId = text(body, "userId");
        if (receiverId.isEmpty() || "0".equals(receiverId)) {
            throw ApiException.fail("请选择任务接收人员");
        }
        JsonObject receiver = activeUser(receiverId);
        Date finish = deadline(text(body, "finishTime"));
        JsonObject saved;
        synchronized (store) {
            JsonObject f = fire(text(body, "fireId"));
            if ("2".equals(text(f, "status"))) {
                throw ApiException.fail("该火情已处理完成");
            }
            JsonObject task = new JsonObject();
            task.addProperty("fireId", text(f, "id"));
            task.addProperty("createTime", Store.now());
            task.addProperty("finishTime", format(finish));
            task.addProperty("receiverId", text(receiver, "userId"));
            task.addProperty("status", 0);
            saved = store.add("fireTasks", task, user);
            if ("0".equals(text(f, "status"))) {
                f.addProperty("status", "1");
            }
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("taskId", saved.get("id").getAsString());
        return Reply.ok(payload);
    }

    /** 完成处置 /finishFire/{id}: a fire 处理中 (1) becomes 已处理 (2). */
    private Reply finishFire(Call call) {
        JsonObject user = call.user();
        requireFireRight(user);
        String id = idOf(call);
        synchronized (store) {
            JsonObject f = fire(id);
            if (!"1".equals(text(f, "status"))) {
                throw ApiException.fail("该火情不在处理中");
            }
            f.addProperty("status", "2");
            f.addProperty("finishTime", Store.now());
        }
        return Reply.ok();
    }

    /**
     * 火情任务确认 {taskId, confirmType, memo, gradeType, fireType, fireStatus, resourceType, urlList}:
     * the receiver reports from the scene, with at least one picture or video; the task is done.
     */
    private Reply confirmFireTask(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        synchronized (store) {
            JsonObject t = fireTask(text(body, "taskId"));
            if (!uid(user).equals(text(t, "receiverId"))) {
                throw ApiException.fail("您不是该任务的接收人员");
            }
            if (intOf(t, "status") == 1) {
                throw ApiException.fail("该任务已确认");
            }
            if (urls(body).isEmpty()) {
                throw ApiException.fail("请上传图片或者视频");
            }
            JsonObject f = fire(text(t, "fireId"));
            confirm(f, user, body);
            t.addProperty("status", 1);
            t.addProperty("completeTime", Store.now());
            t.addProperty("confirmType", text(body, "confirmType"));
        }
        return Reply.ok();
    }

    /** 字典 /dictList/{type}: {"tags":[{type,value,label,sort}]}. */
    private Reply dictList(Call call) {
        call.user();
        String type = idOf(call);
        if (type.isEmpty()) {
            type = text(call.json(), "type");
        }
        JsonElement values = store.seed("tasks-dicts").getAsJsonObject().get(type);
        if (values == null) {
            throw ApiException.fail("字典类型不存在：" + type);
        }
        JsonArray tags = new JsonArray();
        int i = 0;
        for (JsonElement v : values.getAsJsonArray()) {
            JsonObject o = new JsonObject();
            o.addProperty("type", type);
            o.addProperty("value", v.getAsString());
            o.addProperty("label", v.getAsString());
            o.addProperty("sort", i++);
            tags.add(o);
        }
        JsonObject payload = new JsonObject();
        payload.add("tags", tags);
        return Reply.ok(payload);
    }

    /** GET /jz-api/app/fire/attach/<file>: the seeded fire pictures of the data directory. */
    private Reply fireAttach(Call call) throws IOException {
        String name = call.rest;
        if (!name.matches("tasks-fire-[\\w-]+\\.png")) {
            return Reply.error(404, 404, "文件不存在");
        }
        Path file = dataDir.resolve(name);
        if (!Files.isRegularFile(file)) {
            return Reply.error(404, 404, "文件不存在");
        }
        return Reply.bytes("image/png", Files.readAllBytes(file));
    }

    // ---------------------------------------------------------------- fire helpers

    private void confirm(JsonObject f, JsonObject user, JsonObject body) {
        int type;
        try {
            type = Integer.parseInt(text(body, "confirmType"));
        } catch (NumberFormatException e) {
            type = 0;
        }
        if (type < 1 || type > 4) {
            throw ApiException.fail("请选择有无火情");
        }
        if (type == 1) {
            String[][] fields = {{"gradeType", "GRADE_TYPE", "火情等级"}, {"fireType", "FIRE_TYPE", "火情类型"},
                    {"fireStatus", "FIRE_STATUS", "火情状态"}, {"resourceType", "RESOURCE_TYPE", "所属地资源类型"}};
            for (String[] field : fields) {
                String value = text(body, field[0]);
                if (!dictValues(field[1]).contains(value)) {
                    throw ApiException.fail("请选择" + field[2]);
                }
            }
            for (String[] field : fields) {
                f.addProperty(field[0], text(body, field[0]));
            }
            f.addProperty("status", "1");
        } else {
            f.addProperty("status", "2");
            f.addProperty("finishTime", Store.now());
        }
        f.addProperty("confirmType", String.valueOf(type));
        f.addProperty("confirmResult", CONFIRM_NAMES[type]);
        String memo = text(body, "memo");
        if (!memo.isEmpty()) {
            f.addProperty("memo", memo);
        }
        f.addProperty("confirmUserId", uid(user));
        f.addProperty("confirmTime", Store.now());
        JsonArray attach = f.has("attach") ? f.getAsJsonArray("attach") : new JsonArray();
        for (String url : urls(body)) {
            JsonObject a = new JsonObject();
            a.addProperty("type", "2");
            a.addProperty("url", url);
            attach.add(a);
        }
        f.add("attach", attach);
    }

    private JsonObject fireData(Call call, JsonObject f) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "uploadType", "userName", "createTime", "address", "lnglat", "gridId",
                "gradeType", "fireType", "fireStatus", "resourceType", "memo", "confirmTime", "finishTime", "status", "confirmResult"}) {
            o.addProperty(key, text(f, key));
        }
        o.addProperty("confirmUserName", userName(text(f, "confirmUserId")));
        JsonObject dept = store.find("depts", "deptId", text(f, "deptId"));
        o.addProperty("deptName", dept == null ? "" : text(dept, "name"));
        JsonObject manager = store.find("users", "userId", text(f, "managerId"));
        o.addProperty("manager", manager == null ? "" : text(manager, "name"));
        o.addProperty("mobile", manager == null ? "" : text(manager, "mobile"));
        o.add("fireInfoAttachEntityList", attachments(call, f));
        return o;
    }

    private JsonArray attachments(Call call, JsonObject f) {
        JsonArray out = new JsonArray();
        if (f.has("attach")) {
            for (JsonElement e : f.getAsJsonArray("attach")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("type", text(a, "type"));
                String url = text(a, "url");
                o.addProperty("url", url.isEmpty() ? call.origin() + "/jz-api/app/fire/attach/" + text(a, "file") : url);
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject fireTaskData(Call call, JsonObject user, JsonObject t) {
        if (!visibleFireTask(t, user)) {
            throw ApiException.fail("无权查看该任务");
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", text(t, "id"));
        out.addProperty("name", fireTaskName(t));
        out.addProperty("createTime", text(t, "createTime"));
        out.addProperty("finishTime", text(t, "finishTime"));
        out.addProperty("status", intOf(t, "status"));
        out.addProperty("type", "火情任务");
        JsonArray users = new JsonArray();
        users.add(memberJson(text(t, "receiverId"), intOf(t, "status"), text(t, "completeTime")));
        out.add("assignmentUserEntityList", users);
        JsonObject fire = find("fires", text(t, "fireId"));
        if (fire != null) {
            out.add("fireInfoEntity", fireData(call, fire));
        }
        return out;
    }

    private String fireTaskName(JsonObject t) {
        JsonObject fire = find("fires", text(t, "fireId"));
        return "火情处置：" + (fire == null ? "火情已删除" : text(fire, "address"));
    }

    private JsonObject fire(String id) {
        JsonObject f = find("fires", id);
        if (f == null) {
            throw ApiException.fail("火情不存在");
        }
        return f;
    }

    private JsonObject fireTask(String id) {
        JsonObject t = find("fireTasks", id);
        if (t == null) {
            throw ApiException.fail("任务不存在");
        }
        return t;
    }

    private void requireFireRight(JsonObject user) {
        if (!"1".equals(text(user, "acceptFire"))) {
            throw ApiException.fail("您没有处置火情的权限");
        }
    }

    private List<String> dictValues(String type) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : store.seed("tasks-dicts").getAsJsonObject().getAsJsonArray(type)) {
            out.add(e.getAsString());
        }
        return out;
    }

    private static List<String> urls(JsonObject body) {
        List<String> out = new ArrayList<>();
        JsonElement list = body.get("urlList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (e.isJsonPrimitive() && !e.getAsString().trim().isEmpty()) {
                    out.add(e.getAsString().trim());
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- patrol task helpers

    private JsonObject findDaily(String id) {
        for (JsonObject t : all("daily")) {
            if (id.equals(text(t, "id")) || id.equals(text(t, "taskNo"))) {
                return t;
            }
        }
        return null;
    }

    private static List<String> members(JsonObject t) {
        List<String> out = new ArrayList<>();
        if (t.has("userIds")) {
            for (JsonElement e : t.getAsJsonArray("userIds")) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    /** When the member finished the day's task (seeded, or the end of a track begun in its time), or null. */
    private String dailyDoneTime(JsonObject t, String userId) {
        if (t.has("done")) {
            for (JsonElement e : t.getAsJsonArray("done")) {
                if (userId.equals(text(e.getAsJsonObject(), "userId"))) {
                    return text(e.getAsJsonObject(), "completeTime");
                }
            }
        }
        Date begin = parse(text(t, "beginTime"));
        Date end = parse(text(t, "endTime"));
        for (JsonObject track : store.stored("tasks")) {
            Date started = parse(text(track, "beginTime"));
            if (userId.equals(text(track, "userId")) && started != null && begin != null && end != null
                    && !started.before(begin) && !started.after(end)) {
                String finished = text(track, "endTime");
                return finished.isEmpty() ? text(track, "uploadTime") : finished;
            }
        }
        return null;
    }

    private JsonArray dailyMembers(JsonObject t) {
        JsonArray out = new JsonArray();
        for (String userId : members(t)) {
            String done = dailyDoneTime(t, userId);
            out.add(memberJson(userId, done == null ? 0 : 1, done == null ? "" : done));
        }
        return out;
    }

    private double rate(JsonObject t) {
        List<String> members = members(t);
        if (members.isEmpty()) {
            return 0;
        }
        int done = 0;
        for (String userId : members) {
            if (dailyDoneTime(t, userId) != null) {
                done++;
            }
        }
        return done * 100.0 / members.size();
    }

    private static String rateText(double rate) {
        return rate == Math.rint(rate) ? String.valueOf((long) rate) : String.format("%.1f", rate);
    }

    private static String dailyName(JsonObject t) {
        Date d = parse(text(t, "beginTime"));
        return d == null ? "" : new SimpleDateFormat("M月d日").format(d);
    }

    private static String dailyMemo(JsonObject t) {
        return text(t, "memo");
    }

    private boolean visibleDaily(JsonObject t, JsonObject user) {
        return isLeader(user) || members(t).contains(uid(user)) || uid(user).equals(text(t, "creatorId"));
    }

    // ---------------------------------------------------------------- sent task helpers

    private JsonObject assignment(String id) {
        JsonObject a = find("assignments", id);
        if (a == null) {
            throw ApiException.fail("任务不存在");
        }
        return a;
    }

    private static JsonObject member(JsonObject a, String userId) {
        if (a.has("users")) {
            for (JsonElement e : a.getAsJsonArray("users")) {
                if (userId.equals(text(e.getAsJsonObject(), "userId"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A receiver's part is done when finished by the receiver or when the sender closed the task. */
    private static boolean memberDone(JsonObject a, JsonObject member) {
        return intOf(member, "status") == 1 || !text(a, "closeTime").isEmpty();
    }

    private static boolean assignmentFinished(JsonObject a) {
        if (!text(a, "closeTime").isEmpty()) {
            return true;
        }
        for (JsonElement e : a.getAsJsonArray("users")) {
            if (intOf(e.getAsJsonObject(), "status") != 1) {
                return false;
            }
        }
        return true;
    }

    private boolean visibleAssignment(JsonObject a, JsonObject user) {
        return isLeader(user) || uid(user).equals(text(a, "userId")) || member(a, uid(user)) != null;
    }

    private boolean visibleFireTask(JsonObject t, JsonObject user) {
        return isLeader(user) || uid(user).equals(text(t, "userId")) || uid(user).equals(text(t, "receiverId"));
    }

    private static JsonObject assignmentItem(JsonObject a) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "name", "memo", "createTime", "finishTime"}) {
            o.addProperty(key, text(a, key));
        }
        return o;
    }

    private JsonObject assignmentDetail(JsonObject a) {
        JsonObject o = assignmentItem(a);
        o.addProperty("senderName", text(a, "userName"));
        o.addProperty("closeTime", text(a, "closeTime"));
        JsonArray users = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("users")) {
            JsonObject m = e.getAsJsonObject();
            boolean done = memberDone(a, m);
            String time = text(m, "completeTime").isEmpty() && done ? text(a, "closeTime") : text(m, "completeTime");
            users.add(memberJson(text(m, "userId"), done ? 1 : 0, time));
        }
        o.add("assignmentUserEntityList", users);
        return o;
    }

    // ---------------------------------------------------------------- common helpers

    private JsonObject memberJson(String userId, int status, String completeTime) {
        JsonObject o = new JsonObject();
        JsonObject u = store.find("users", "userId", userId);
        o.addProperty("userId", userId);
        o.addProperty("name", u == null ? "" : text(u, "name"));
        o.addProperty("mobile", u == null ? "" : text(u, "mobile"));
        o.addProperty("status", status);
        o.addProperty("completeTime", completeTime == null ? "" : completeTime);
        return o;
    }

    private static JsonObject summaryItem(JsonObject src, int type, String name, String memo, String createTime, String userName, String doneTime) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Long.parseLong(text(src, "id")));
        o.addProperty("type", type);
        o.addProperty("name", name);
        o.addProperty("memo", memo);
        o.addProperty("createTime", createTime);
        o.addProperty("userName", userName);
        o.addProperty("doneTime", doneTime == null ? "" : doneTime);
        return o;
    }

    private static JsonObject superviseItem(String id, String name, String createTime, String finishTime, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("createTime", createTime);
        o.addProperty("finishTime", finishTime);
        o.addProperty("type", type);
        return o;
    }

    private String userName(String userId) {
        JsonObject u = store.find("users", "userId", userId);
        return u == null ? "" : text(u, "name");
    }

    private JsonObject activeUser(String userId) {
        JsonObject u = store.find("users", "userId", userId);
        if (u == null || !"1".equals(text(u, "status"))) {
            throw ApiException.fail("接收人员不存在或已停用");
        }
        return u;
    }

    private boolean isLeader(JsonObject user) {
        for (JsonObject role : roles(user)) {
            if ("1".equals(text(role, "isLeader"))) {
                return true;
            }
        }
        return false;
    }

    private boolean canSend(JsonObject user) {
        for (JsonObject role : roles(user)) {
            if (role.has("menuAppList")) {
                for (JsonElement m : role.getAsJsonArray("menuAppList")) {
                    if ("task".equals(text(m.getAsJsonObject(), "path"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private List<JsonObject> roles(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        if (user.has("roleIds")) {
            for (JsonElement id : user.getAsJsonArray("roleIds")) {
                JsonObject role = store.find("roles", "roleId", id.getAsString());
                if (role != null) {
                    out.add(role);
                }
            }
        }
        return out;
    }

    private static String uid(JsonObject user) {
        return text(user, "userId");
    }

    /** The seeds of a kind (times made absolute the first time) followed by what the app stored. */
    private List<JsonObject> all(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seedOf(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("_resolved")) {
                resolveTimes(o);
                o.addProperty("_resolved", true);
            }
            out.add(o);
        }
        out.addAll(store.stored(kind));
        return out;
    }

    private JsonArray seedOf(String kind) {
        switch (kind) {
            case "daily":
                return store.seedArray("tasks-daily");
            case "assignments":
                return store.seedArray("tasks-assignments");
            case "fires":
                return store.seedArray("tasks-fires");
            case "fireTasks":
                return store.seedArray("tasks-fire-tasks");
            default:
                throw new IllegalArgumentException(kind);
        }
    }

    private JsonObject find(String kind, String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (JsonObject o : all(kind)) {
            if (id.equals(text(o, "id"))) {
                return o;
            }
        }
        return null;
    }

    private void remove(String kind, String id) {
        JsonArray seeds = seedOf(kind);
        for (int i = 0; i < seeds.size(); i++) {
            if (id.equals(text(seeds.get(i).getAsJsonObject(), "id"))) {
                seeds.remove(i);
                return;
            }
        }
        store.remove(kind, id);
    }

    /** The id at the end of the path (".../info/12"), else the body's "id". */
    private static String idOf(Call call) {
        if (!call.rest.isEmpty()) {
            return call.rest.split("/")[0];
        }
        String id = text(call.json(), "id");
        return id.isEmpty() && call.param("id") != null ? call.param("id") : id;
    }

    private static Reply page(Call call, JsonObject body, List<JsonObject> items) {
        int page = Math.max(1, number(body, call, 1, "curPage", "pageNum", "page"));
        int size = Math.max(1, number(body, call, 10, "pageSize", "limit"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            list.add(items.get(i));
        }
        JsonObject p = new JsonObject();
        p.addProperty("totalCount", items.size());
        p.addProperty("pageSize", size);
        p.addProperty("totalPage", (items.size() + size - 1) / size);
        p.addProperty("currPage", page);
        p.add("list", list);
        JsonObject payload = new JsonObject();
        payload.add("page", p);
        return Reply.ok(payload);
    }

    private static int number(JsonObject body, Call call, int fallback, String... keys) {
        for (String key : keys) {
            String v = text(body, key);
            if (v.isEmpty() && call.param(key) != null) {
                v = call.param(key);
            }
            if (!v.isEmpty()) {
                try {
                    return (int) Double.parseDouble(v);
                } catch (NumberFormatException e) {
                    throw ApiException.fail("分页参数不正确");
                }
            }
        }
        return fallback;
    }

    private static Comparator<JsonObject> newest(String key) {
        return (a, b) -> text(b, key).compareTo(text(a, key));
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    private static int intOf(JsonObject o, String key) {
        String v = text(o, key);
        try {
            return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String prefix(String s, int n) {
        return s.length() <= n ? s : s.substring(0, n);
    }

    // ---------------------------------------------------------------- times

    /** A deadline the app sent: required, a known format and not already past. */
    private static Date deadline(String value) {
        if (value.isEmpty()) {
            throw ApiException.fail("请选择截止时间");
        }
        Date d = parse(value);
        if (d == null) {
            throw ApiException.fail("截止时间格式不正确");
        }
        if (d.before(new Date())) {
            throw ApiException.fail("截止时间不能早于当前时间");
        }
        return d;
    }

    static Date parse(String s) {
        if (s == null || s.isEmpty()) {
            return null;
        }
        for (String f : new String[]{FMT, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"}) {
            SimpleDateFormat fmt = new SimpleDateFormat(f);
            fmt.setLenient(false);
            try {
                Date d = fmt.parse(s);
                if (fmt.format(d).length() == s.length()) {
                    return d;
                }
            } catch (ParseException e) {
                // next format
            }
        }
        return null;
    }

    static String format(Date d) {
        return new SimpleDateFormat(FMT).format(d);
    }

    private static Date dayStart(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** Makes the relative times of a seed object absolute ("-1d 08:00:00", "-2h", "-30m"), nested ones too. */
    private static void resolveTimes(JsonObject o) {
        for (String key : new ArrayList<>(o.keySet())) {
            JsonElement e = o.get(key);
            if (e.isJsonObject()) {
                resolveTimes(e.getAsJsonObject());
            } else if (e.isJsonArray()) {
                for (JsonElement item : e.getAsJsonArray()) {
                    if (item.isJsonObject()) {
                        resolveTimes(item.getAsJsonObject());
                    }
                }
            } else if (key.endsWith("Time") && e.isJsonPrimitive()) {
                o.addProperty(key, relative(e.getAsString()));
            }
        }
    }

    private static String relative(String s) {
        Matcher day = REL_DAY.matcher(s);
        if (day.matches()) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, Integer.parseInt(day.group(1)));
            String clock = day.group(3) == null ? day.group(2) + ":00" : day.group(2);
            return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " " + clock;
        }
        Matcher span = REL_SPAN.matcher(s);
        if (span.matches()) {
            Calendar c = Calendar.getInstance();
            c.add("h".equals(span.group(2)) ? Calendar.HOUR_OF_DAY : Calendar.MINUTE, Integer.parseInt(span.group(1)));
            return format(c.getTime());
        }
        return s;
    }
}
