package com.zalnetor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 办公：通讯录、文件资料、审批，以及音视频通话前用到的 IM 签名、IM 在线状态（腾讯 IM REST）和极光推送
 * （JPush REST）。
 *
 * Seed data: office-doc-types.json (folders: typeId, parentId "0" for top folders, name),
 * office-documents.json (documents: documentId, typeId, name, file of the data directory),
 * office-audit-types.json (approval types with their approvers, in order) and office-audits.json
 * (applications with their steps), office-content-attachments.json (files attached to news and
 * notices, by content id). News and notices themselves are MainApi's seeds main-content-types.json
 * and main-contents.json, read here the same way. Seeds are changed in place until the store is reset: folders
 * added, renamed and deleted, documents uploaded and deleted, applications made and approved.
 * Pushes are kept in the store as "pushes", IM signatures as "imSigs".
 *
 * Contacts are the active users of users.json (status "1"); a user's IM account is the mobile
 * number, the push alias the username.
 */
class OfficeApi {

    private static final String SEED_FILES = "/files/office-seed";
    // The IM app administrator the app signs REST calls as (MyConstant.ADMIN).
    private static final String IM_ADMIN = "administrator";
    private static final long SIG_SECONDS = 24 * 3600;

    private final Store store;
    private final Path dataDir = Paths.get(System.getProperty("patrol.data", "stubs/server/data"));

    OfficeApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("/jz-api/app/org/deptList", this::deptList)
                .add("/jz-api/app/org/queryUserBydeptId", this::people)
                .add("/jz-api/app/document/documentTypeList", this::typeList)
                .add("/jz-api/app/document/saveType", this::saveType)
                .add("/jz-api/app/document/updateType", this::updateType)
                .add("/jz-api/app/document/deleteType", this::deleteType)
                .add("/jz-api/app/document/documentInfolist", this::documentList)
                .add("/jz-api/app/document/saveAttach", this::saveAttach)
                .add("/jz-api/app/document/deleteDocument", this::deleteDocuments)
                .add(SEED_FILES, this::seedFile)
                .add("/jz-api/app/audit/getAuditList", this::auditTypes)
                .add("/jz-api/app/audit/applyAudit", this::apply)
                .add("/jz-api/app/audit/auditList", call -> auditList(call, false))
                .add("/jz-api/app/audit/myApplyList", call -> auditList(call, true))
                .add("/jz-api/app/audit/detail", this::auditDetail)
                .add("/jz-api/app/audit/auditSave", this::auditSave)
                .add("/jz-api/app/content/deptTypes", this::newsColumns)
                .add("/jz-api/app/content/info", this::contentInfo)
                .add("/jzApp/news_detail.html", this::newsPage)
                .add("/jz-api/app/im/genUserSig2", this::userSig)
                .add("/v4/openim/query_online_status", this::onlineStatus)
                .add("/v3/push", this::push);
    }

    // ---------------------------------------------------------------- contacts (通讯录)

    /** 部门: {"list":[{deptId, parentId, name, orderNum, peopleCount}]} by orderNum. */
    private Reply deptList(Call call) {
        call.user();
        List<JsonObject> depts = new ArrayList<>();
        for (JsonElement e : store.seedArray("depts")) {
            depts.add(e.getAsJsonObject());
        }
        depts.sort(Comparator.comparingInt(d -> d.has("orderNum") ? d.get("orderNum").getAsInt() : 0));
        JsonArray list = new JsonArray();
        for (JsonObject d : depts) {
            JsonObject o = new JsonObject();
            for (String key : new String[]{"deptId", "parentId", "name"}) {
                o.addProperty(key, text(d, key));
            }
            o.addProperty("orderNum", d.has("orderNum") ? d.get("orderNum").getAsInt() : 0);
            int count = 0;
            for (JsonObject u : activeUsers()) {
                if (text(d, "deptId").equals(text(u, "deptId"))) {
                    count++;
                }
            }
            o.addProperty("peopleCount", count);
            list.add(o);
        }
        JsonObject p = new JsonObject();
        p.add("list", list);
        return Reply.ok(p);
    }

    /**
     * 人员: by "deptId" (a department's people) or by "name" (a part of the name, all departments;
     * empty lists everyone). Both may come as JSON body or as form/query parameters.
     * {"list":[{userId, username, name, mobile, deptId, deptName}]}.
     */
    private Reply people(Call call) {
        call.user();
        JsonObject body = call.json();
        String deptId = text(body, "deptId");
        if (deptId.isEmpty() && call.param("deptId") != null) {
            deptId = call.param("deptId").trim();
        }
        String name = text(body, "name");
        if (name.isEmpty() && call.param("name") != null) {
            name = call.param("name").trim();
        }
        JsonArray list = new JsonArray();
        for (JsonObject u : activeUsers()) {
            if (!deptId.isEmpty() && !deptId.equals(text(u, "deptId"))) {
                continue;
            }
            if (!name.isEmpty() && !text(u, "name").contains(name)) {
                continue;
            }
            JsonObject o = new JsonObject();
            for (String key : new String[]{"userId", "username", "name", "mobile", "deptId"}) {
                o.addProperty(key, text(u, key));
            }
            JsonObject dept = store.find("depts", "deptId", text(u, "deptId"));
            o.addProperty("deptName", dept == null ? "" : text(dept, "name"));
            list.add(o);
        }
        JsonObject p = new JsonObject();
        p.add("list", list);
        return Reply.ok(p);
    }

    private List<JsonObject> activeUsers() {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement e : store.seedArray("users")) {
            if ("1".equals(text(e.getAsJsonObject(), "status"))) {
                users.add(e.getAsJsonObject());
            }
        }
        return users;
    }

    // ---------------------------------------------------------------- files (文件资料)

    /** 文件夹: {"list":[{typeId, parentId, name, createTime}]}, every level; the app filters by parentId. */
    private Reply typeList(Call call) {
        call.user();
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (JsonElement e : store.seedArray("office-doc-types")) {
                list.add(e.getAsJsonObject().deepCopy());
            }
        }
        JsonObject p = new JsonObject();
        p.add("list", list);
        return Reply.ok(p);
    }

    /** 新建文件夹 {name, parentId}: leaders only; names are unique among a folder's children. */
    private Reply saveType(Call call) {
        JsonObject user = call.user();
        requireLeader(user);
        JsonObject body = call.json();
        String name = text(body, "name");
        String parentId = text(body, "parentId");
        if (name.isEmpty()) {
            throw ApiException.fail("请输入文件夹名称");
        }
        if (parentId.isEmpty()) {
            parentId = "0";
        }
        synchronized (store) {
            if (!"0".equals(parentId) && type(parentId) == null) {
                throw ApiException.fail("上级文件夹不存在");
            }
            checkUniqueName(parentId, name, null);
            JsonObject t = new JsonObject();
            t.addProperty("typeId", store.newId());
            t.addProperty("parentId", parentId);
            t.addProperty("name", name);
            t.addProperty("createTime", Store.now());
            t.addProperty("createUserName", text(user, "name"));
            store.seedArray("office-doc-types").add(t);
            JsonObject p = new JsonObject();
            p.addProperty("typeId", text(t, "typeId"));
            return Reply.ok(p);
        }
    }

    /** 重命名文件夹 {typeId, name, parentId}: leaders only. */
    private Reply updateType(Call call) {
        requireLeader(call.user());
        JsonObject body = call.json();
        String typeId = text(body, "typeId");
        String name = text(body, "name");
        if (name.isEmpty()) {
            throw ApiException.fail("请输入文件夹名称");
        }
        synchronized (store) {
            JsonObject t = type(typeId);
            if (t == null) {
                throw ApiException.fail("文件夹不存在");
            }
            checkUniqueName(text(t, "parentId"), name, typeId);
            t.addProperty("name", name);
            return Reply.ok();
        }
    }

    /** 删除文件夹 /deleteType/<typeId> (also {"typeId"}): leaders only; its subfolders and documents go with it. */
    private Reply deleteType(Call call) {
        requireLeader(call.user());
        String typeId = call.rest.isEmpty() ? text(call.json(), "typeId") : call.rest;
        synchronized (store) {
            if (type(typeId) == null) {
                throw ApiException.fail("文件夹不存在");
            }
            List<String> gone = new ArrayList<>();
            gone.add(typeId);
            // Children come after their parents, so one pass over a growing list finds them all.
            JsonArray types = store.seedArray("office-doc-types");
            for (int i = 0; i < gone.size(); i++) {
                for (JsonElement e : types) {
                    if (gone.get(i).equals(text(e.getAsJsonObject(), "parentId"))) {
                        gone.add(text(e.getAsJsonObject(), "typeId"));
                    }
                }
            }
            removeWhere(types, "typeId", gone);
            removeWhere(store.seedArray("office-documents"), "typeId", gone);
            return Reply.ok();
        }
    }

    /**
     * 文件列表 {curPage, pageSize, typeId, name}: the documents of one folder (or all), those whose
     * name holds `name`, newest first. {"page":{list:[{documentId, typeId, name, url, fileSize,
     * createTime, createUserName}], totalCount, pageSize, totalPage, currPage}}.
     */
    private Reply documentList(Call call) {
        call.user();
        JsonObject body = call.json();
        String typeId = text(body, "typeId");
        String name = text(body, "name");
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.seedArray("office-documents")) {
                JsonObject d = e.getAsJsonObject();
                if (!typeId.isEmpty() && !typeId.equals(text(d, "typeId"))) {
                    continue;
                }
                if (!name.isEmpty() && !text(d, "name").toLowerCase().contains(name.toLowerCase())) {
                    continue;
                }
                list.add(document(d));
            }
        }
        list.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
        JsonObject p = new JsonObject();
        p.add("page", page(list, body));
        return Reply.ok(p);
    }

    /**
     * 上传文件: multipart, "attachParams" the folder's typeId and one file part; leaders only.
     * {"data":{documentId, typeId, name, url, fileSize, createTime}}.
     */
    private Reply saveAttach(Call call) {
        JsonObject user = call.user();
        requireLeader(user);
        String typeId = call.param("attachParams") == null ? "" : call.param("attachParams").trim();
        if (call.files.isEmpty()) {
            throw ApiException.fail("请选择要上传的文件");
        }
        Call.Part part = call.files.get(0);
        String name = part.fileName.replaceAll(".*[/\\\\]", "");
        if (name.isEmpty()) {
            throw ApiException.fail("文件名不能为空");
        }
        synchronized (store) {
            if (type(typeId) == null) {
                throw ApiException.fail("文件夹不存在");
            }
            Store.StoredFile f = store.addFile(name, contentType(part.contentType, name), part.data);
            JsonObject d = new JsonObject();
            d.addProperty("documentId", Integer.parseInt(store.newId()));
            d.addProperty("typeId", typeId);
            d.addProperty("name", name);
            d.addProperty("fileId", f.id);
            d.addProperty("fileSize", part.data.length);
            d.addProperty("createTime", Store.now());
            d.addProperty("createUserName", text(user, "name"));
            store.seedArray("office-documents").add(d);
            JsonObject p = new JsonObject();
            p.add("data", document(d));
            return Reply.ok(p);
        }
    }

    /** 删除文件: body a JSON array of documentIds; leaders only; all must exist. */
    private Reply deleteDocuments(Call call) {
        requireLeader(call.user());
        List<String> ids = new ArrayList<>();
        try {
            JsonElement body = new JsonParser().parse(call.text().trim());
            JsonArray arr = body.isJsonArray() ? body.getAsJsonArray()
                    : body.getAsJsonObject().getAsJsonArray("documentIds");
            for (JsonElement e : arr) {
                ids.add(e.getAsString());
            }
        } catch (RuntimeException e) {
            throw ApiException.fail("请求参数格式不正确");
        }
        if (ids.isEmpty()) {
            throw ApiException.fail("请选择要删除的文件");
        }
        synchronized (store) {
            JsonArray docs = store.seedArray("office-documents");
            for (String id : ids) {
                if (find(docs, "documentId", id) == null) {
                    throw ApiException.fail("文件不存在或已删除");
                }
            }
            removeWhere(docs, "documentId", ids);
            return Reply.ok();
        }
    }

    /** GET /files/office-seed/<file>: a seeded document or attachment (data/<file>). */
    private Reply seedFile(Call call) throws IOException {
        String name = call.rest;
        Path file = dataDir.resolve(name);
        if (!name.matches("office-[\\w.-]+") || !Files.isRegularFile(file)) {
            return Reply.error(404, 404, "文件不存在");
        }
        return Reply.bytes(contentType(null, name), Files.readAllBytes(file));
    }

    /** A document as the app reads it; the url serves the uploaded bytes or the seed's file. */
    private JsonObject document(JsonObject d) {
        JsonObject o = new JsonObject();
        o.addProperty("documentId", d.get("documentId").getAsInt());
        for (String key : new String[]{"typeId", "name", "createTime", "createUserName"}) {
            o.addProperty(key, text(d, key));
        }
        String url;
        long size;
        if (d.has("fileId")) {
            url = UploadApi.FILE_HOST + "/files/" + text(d, "fileId") + "/" + encode(text(d, "name"));
            size = d.get("fileSize").getAsLong();
        } else {
            url = UploadApi.FILE_HOST + SEED_FILES + "/" + text(d, "file");
            try {
                size = Files.size(dataDir.resolve(text(d, "file")));
            } catch (IOException e) {
                size = 0;
            }
        }
        o.addProperty("url", url);
        o.addProperty("fileSize", size);
        return o;
    }

    private JsonObject type(String typeId) {
        return typeId.isEmpty() ? null : find(store.seedArray("office-doc-types"), "typeId", typeId);
    }

    private void checkUniqueName(String parentId, String name, String exceptTypeId) {
        for (JsonElement e : store.seedArray("office-doc-types")) {
            JsonObject t = e.getAsJsonObject();
            if (parentId.equals(text(t, "parentId")) && name.equals(text(t, "name"))
                    && !text(t, "typeId").equals(exceptTypeId)) {
                throw ApiException.fail("该文件夹下已有同名文件夹");
            }
        }
    }

    // ---------------------------------------------------------------- approvals (审批)

    /** 审批类型: {"list":[{auditId, name}]}. */
    private Reply auditTypes(Call call) {
        call.user();
        JsonArray list = new JsonArray();
        for (JsonElement e : store.seedArray("office-audit-types")) {
            JsonObject o = new JsonObject();
            o.addProperty("auditId", e.getAsJsonObject().get("auditId").getAsInt());
            o.addProperty("name", text(e.getAsJsonObject(), "name"));
            list.add(o);
        }
        JsonObject p = new JsonObject();
        p.add("list", list);
        return Reply.ok(p);
    }

    /**
     * 申请 {auditId, auditName, memo, urlList}: the application goes to the type's approvers in
     * order; the applicant never approves their own. {"taskId"}.
     */
    private Reply apply(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        JsonObject auditType = find(store.seedArray("office-audit-types"), "auditId", text(body, "auditId"));
        if (auditType == null) {
            throw ApiException.fail("请选择审批类型");
        }
        String memo = text(body, "memo");
        if (memo.isEmpty()) {
            throw ApiException.fail("请填写申请内容");
        }
        JsonArray steps = new JsonArray();
        for (JsonElement a : auditType.getAsJsonArray("approvers")) {
            if (!a.getAsString().equals(text(user, "userId"))) {
                JsonObject step = new JsonObject();
                step.addProperty("userId", a.getAsString());
                step.addProperty("status", "0");
                steps.add(step);
            }
        }
        if (steps.size() == 0) {
            throw ApiException.fail("该审批类型没有其他审批人，无法提交");
        }
        JsonArray urls = new JsonArray();
        JsonElement urlList = body.get("urlList");
        if (urlList != null && urlList.isJsonArray()) {
            for (JsonElement u : urlList.getAsJsonArray()) {
                if (!u.isJsonNull() && !u.getAsString().trim().isEmpty()) {
                    urls.add(u.getAsString().trim());
                }
            }
        }
        JsonObject task = new JsonObject();
        task.addProperty("taskId", store.newId());
        task.addProperty("auditId", auditType.get("auditId").getAsInt());
        task.addProperty("applyUserId", text(user, "userId"));
        task.addProperty("memo", memo);
        task.addProperty("createTime", Store.now());
        task.add("urls", urls);
        task.add("steps", steps);
        synchronized (store) {
            store.seedArray("office-audits").add(task);
        }
        JsonObject p = new JsonObject();
        p.addProperty("taskId", text(task, "taskId"));
        return Reply.ok(p);
    }

    /**
     * 待我审批 (mine = false) or 我的申请 (mine = true), newest first. status 0: still waiting (for
     * me, or my application not decided yet); status 1: done (I decided, or my application was
     * approved or rejected). Filters: beginTime, endTime (dates or times), applyUserName.
     */
    private Reply auditList(Call call, boolean mine) {
        JsonObject user = call.user();
        String me = text(user, "userId");
        JsonObject body = call.json();
        String status = text(body, "status");
        String begin = text(body, "beginTime");
        String end = text(body, "endTime");
        String applicant = text(body, "applyUserName");
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.seedArray("office-audits")) {
                JsonObject task = e.getAsJsonObject();
                boolean done;
                if (mine) {
                    if (!me.equals(text(task, "applyUserId"))) {
                        continue;
                    }
                    done = !"0".equals(taskStatus(task));
                } else {
                    JsonObject step = stepOf(task, me);
                    if (step == null) {
                        continue;
                    }
                    boolean waiting = step == currentStep(task);
                    done = !"0".equals(text(step, "status"));
                    // Steps not reached yet and steps skipped by a rejection are no one's business.
                    if (!waiting && !done) {
                        continue;
                    }
                }
                if (!status.isEmpty() && done != "1".equals(status)) {
                    continue;
                }
                String created = text(task, "createTime");
                if (!begin.isEmpty() && created.compareTo(begin) < 0) {
                    continue;
                }
                if (!end.isEmpty() && created.substring(0, Math.min(created.length(), end.length())).compareTo(end) > 0) {
                    continue;
                }
                JsonObject item = summary(task);
                if (!applicant.isEmpty() && !text(item, "applyUserName").contains(applicant)) {
                    continue;
                }
                list.add(item);
            }
        }
        list.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
        JsonObject p = new JsonObject();
        p.add("page", page(list, body));
        return Reply.ok(p);
    }

    /**
     * 审批详情 {taskId}: for the applicant and the task's approvers. {"data":{taskId, auditId,
     * auditName, applyUserName, memo, createTime, status, canAudit, auditTaskDetailEntityList:[
     * {userId, userName, auditTime, status, auditMemo}], auditTaskAttachEntityList:[{url}]}}.
     */
    private Reply auditDetail(Call call) {
        JsonObject user = call.user();
        String me = text(user, "userId");
        JsonObject task;
        JsonObject data;
        synchronized (store) {
            task = task(call.json());
            if (!me.equals(text(task, "applyUserId")) && stepOf(task, me) == null) {
                throw ApiException.fail("您无权查看该审批");
            }
            data = summary(task);
            data.addProperty("memo", text(task, "memo"));
            JsonObject current = currentStep(task);
            data.addProperty("canAudit", current != null && me.equals(text(current, "userId")));
            JsonArray progress = new JsonArray();
            // The applicant's row first (status 3), then each approver's.
            JsonObject first = new JsonObject();
            first.addProperty("userId", text(task, "applyUserId"));
            first.addProperty("userName", userName(text(task, "applyUserId")));
            first.addProperty("auditTime", text(task, "createTime"));
            first.addProperty("status", "3");
            first.addProperty("auditMemo", text(task, "memo"));
            progress.add(first);
            for (JsonElement s : task.getAsJsonArray("steps")) {
                JsonObject step = s.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("userId", text(step, "userId"));
                row.addProperty("userName", userName(text(step, "userId")));
                row.addProperty("auditTime", text(step, "auditTime"));
                row.addProperty("status", text(step, "status"));
                row.addProperty("auditMemo", text(step, "auditMemo"));
                progress.add(row);
                if ("2".equals(text(step, "status"))) {
                    break;
                }
            }
            data.add("auditTaskDetailEntityList", progress);
            JsonArray attach = new JsonArray();
            for (JsonElement u : task.getAsJsonArray("urls")) {
                JsonObject a = new JsonObject();
                String url = u.getAsString();
                a.addProperty("url", url.startsWith("http") ? url : UploadApi.FILE_HOST + SEED_FILES + "/" + url);
                attach.add(a);
            }
            data.add("auditTaskAttachEntityList", attach);
        }
        JsonObject p = new JsonObject();
        p.add("data", data);
        return Reply.ok(p);
    }

    /** 审批 {taskId, status (1 同意, 2 拒绝), auditMemo}: only the approver the task waits for. */
    private Reply auditSave(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        String result = text(body, "status");
        if (!"1".equals(result) && !"2".equals(result)) {
            throw ApiException.fail("请选择同意或拒绝");
        }
        synchronized (store) {
            JsonObject task = task(body);
            JsonObject current = currentStep(task);
            if (current == null || !text(user, "userId").equals(text(current, "userId"))) {
                throw ApiException.fail("该申请当前不需要您审批");
            }
            current.addProperty("status", result);
            current.addProperty("auditTime", Store.now());
            current.addProperty("auditMemo", text(body, "auditMemo"));
        }
        return Reply.ok();
    }

    private JsonObject task(JsonObject body) {
        String taskId = text(body, "taskId");
        if (taskId.isEmpty()) {
            taskId = text(body, "id");
        }
        JsonObject task = taskId.isEmpty() ? null : find(store.seedArray("office-audits"), "taskId", taskId);
        if (task == null) {
            throw ApiException.fail("审批不存在");
        }
        return task;
    }

    /** {taskId, auditId, auditName, applyUserId, applyUserName, createTime, status}. */
    private JsonObject summary(JsonObject task) {
        JsonObject o = new JsonObject();
        o.addProperty("taskId", text(task, "taskId"));
        o.addProperty("auditId", task.get("auditId").getAsInt());
        JsonObject type = find(store.seedArray("office-audit-types"), "auditId", text(task, "auditId"));
        o.addProperty("auditName", type == null ? "" : text(type, "name"));
        o.addProperty("applyUserId", text(task, "applyUserId"));
        o.addProperty("applyUserName", userName(text(task, "applyUserId")));
        o.addProperty("createTime", text(task, "createTime"));
        o.addProperty("status", taskStatus(task));
        return o;
    }

    /** "2" once a step rejected, "1" when every step agreed, else "0". */
    private static String taskStatus(JsonObject task) {
        boolean all = true;
        for (JsonElement s : task.getAsJsonArray("steps")) {
            String st = text(s.getAsJsonObject(), "status");
            if ("2".equals(st)) {
                return "2";
            }
            all &= "1".equals(st);
        }
        return all ? "1" : "0";
    }

    /** The step the task waits for: the first undecided one, while none rejected. */
    private static JsonObject currentStep(JsonObject task) {
        for (JsonElement s : task.getAsJsonArray("steps")) {
            String st = text(s.getAsJsonObject(), "status");
            if ("2".equals(st)) {
                return null;
            }
            if ("0".equals(st)) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject stepOf(JsonObject task, String userId) {
        for (JsonElement s : task.getAsJsonArray("steps")) {
            if (userId.equals(text(s.getAsJsonObject(), "userId"))) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    private String userName(String userId) {
        JsonObject u = store.find("users", "userId", userId);
        return u == null ? "" : text(u, "name");
    }

    // ---------------------------------------------------------------- news (新闻、通知)

    /** 单位新闻栏目: the news columns of main-content-types.json, {"list":[{id, typeName}]}. */
    private Reply newsColumns(Call call) {
        call.user();
        JsonArray list = new JsonArray();
        for (JsonElement e : store.seedArray("main-content-types")) {
            JsonObject t = e.getAsJsonObject();
            if (t.has("news") && t.get("news").getAsBoolean()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", t.get("id").getAsInt());
                o.addProperty("typeName", text(t, "typeName"));
                list.add(o);
            }
        }
        JsonObject p = new JsonObject();
        p.add("list", list);
        return Reply.ok(p);
    }

    /**
     * 新闻、通知详情 {id, type}: {"contentInfo":{id, contentType, contentTitle, contentBody,
     * contentImg, createTime, source, informationAttachEntities:[{name, url}]}}.
     */
    private Reply contentInfo(Call call) {
        call.user();
        String id = text(call.json(), "id");
        if (id.isEmpty()) {
            id = call.rest;
        }
        JsonObject c = content(id);
        if (c == null) {
            throw ApiException.fail("内容不存在或已删除");
        }
        JsonObject p = new JsonObject();
        p.add("contentInfo", c);
        return Reply.ok(p);
    }

    /** The shared page of a news item (?id=): the web page a share opens. */
    private Reply newsPage(Call call) {
        String id = call.param("id") == null ? "" : call.param("id").trim();
        JsonObject c = content(id);
        String html;
        int status = 200;
        if (c == null) {
            status = 404;
            html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>巡护通</title></head>"
                    + "<body><p>内容不存在或已删除</p></body></html>";
        } else {
            html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                    + "<title>" + escape(text(c, "contentTitle")) + "</title></head><body>"
                    + "<h2>" + escape(text(c, "contentTitle")) + "</h2>"
                    + "<p>发布时间：" + escape(text(c, "createTime")) + "　来源：" + escape(text(c, "source")) + "</p>"
                    + text(c, "contentBody") + "</body></html>";
        }
        return new Reply(status, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A news item or notice of main-contents.json with its time worked out and its attachments. */
    private JsonObject content(String id) {
        JsonObject seed = id.isEmpty() ? null : find(store.seedArray("main-contents"), "id", id);
        if (seed == null) {
            return null;
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", seed.get("id").getAsInt());
        c.addProperty("contentType", seed.get("contentType").getAsInt());
        for (String key : new String[]{"contentTitle", "contentBody", "contentImg", "source"}) {
            c.addProperty(key, text(seed, key));
        }
        c.addProperty("createTime", seedTime(seed));
        JsonArray attach = new JsonArray();
        for (JsonElement e : store.seedArray("office-content-attachments")) {
            JsonObject a = e.getAsJsonObject();
            if (id.equals(text(a, "contentId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("name", text(a, "name"));
                o.addProperty("url", UploadApi.FILE_HOST + SEED_FILES + "/" + text(a, "file"));
                attach.add(o);
            }
        }
        c.add("informationAttachEntities", attach);
        return c;
    }

    /** A seed's daysAgo + time as "yyyy-MM-dd HH:mm:ss", as MainApi lists it. */
    private static String seedTime(JsonObject o) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        String days = text(o, "daysAgo");
        c.add(java.util.Calendar.DAY_OF_MONTH, -(days.isEmpty() ? 0 : Integer.parseInt(days)));
        String time = text(o, "time").isEmpty() ? "08:00:00" : text(o, "time");
        String[] hms = (time + ":00:00").split(":");
        c.set(java.util.Calendar.HOUR_OF_DAY, Integer.parseInt(hms[0]));
        c.set(java.util.Calendar.MINUTE, Integer.parseInt(hms[1]));
        c.set(java.util.Calendar.SECOND, Integer.parseInt(hms[2]));
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- IM and push

    /**
     * IM 签名 /genUserSig2/<identifier>: a signed-in user may sign as themselves (their mobile
     * number) or as the app administrator. {"sign"}; valid for a day.
     */
    private Reply userSig(Call call) {
        JsonObject user = call.user();
        String identifier = call.rest.isEmpty() ? text(call.json(), "message") : call.rest;
        if (!IM_ADMIN.equals(identifier) && !identifier.equals(text(user, "mobile"))) {
            throw ApiException.fail("无权获取该账号的签名");
        }
        long expire = System.currentTimeMillis() / 1000 + SIG_SECONDS;
        // Tencent IM expects a UserSig signed with the app's secret key. This sign is only a
        // Base64 of the identifier, expiry and a random UUID. Tencent's own servers would not
        // accept it; only onlineStatus here does.
        String sig = Base64.getUrlEncoder().withoutPadding().encodeToString(
                (identifier + ":" + expire + ":" + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8));
        JsonObject record = new JsonObject();
        record.addProperty("identifier", identifier);
        record.addProperty("sig", sig);
        record.addProperty("expire", expire);
        store.add("imSigs", record, user);
        JsonObject p = new JsonObject();
        p.addProperty("sign", sig);
        return Reply.ok(p);
    }

    /**
     * 腾讯 IM REST query_online_status (?identifier=&usersig=…, body {"To_Account":[…]}): as the
     * app administrator with a signature this server gave. An account (a user's mobile number) is
     * "PushOnline" while its user is signed in to the app, else "Offline"; unknown accounts are
     * listed in ErrorList with 70107.
     */
    private Reply onlineStatus(Call call) {
        // Tencent's REST URLs also carry sdkappid, random and contenttype. This stub reads only
        // identifier and usersig and ignores the rest.
        String identifier = call.param("identifier") == null ? "" : call.param("identifier");
        String sig = call.param("usersig") == null ? "" : call.param("usersig");
        if (!IM_ADMIN.equals(identifier)) {
            return imFail(60003, "identifier is not an app admin");
        }
        boolean valid = false;
        long now = System.currentTimeMillis() / 1000;
        // Tencent IM verifies the usersig against the app's key. Here a signature counts only if
        // userSig stored it for this identifier and it has not expired. A well-formed but
        // unrecorded signature fails with 70003.
        for (JsonObject r : store.stored("imSigs")) {
            if (identifier.equals(text(r, "identifier")) && sig.equals(text(r, "sig"))
                    && r.get("expire").getAsLong() > now) {
                valid = true;
            }
        }
        if (!valid) {
            return imFail(70003, "usersig invalid");
        }
        JsonArray accounts;
        try {
            accounts = new JsonParser().parse(call.text()).getAsJsonObject().getAsJsonArray("To_Account");
        } catch (RuntimeException e) {
            accounts = null;
        }
        if (accounts == null || accounts.size() == 0) {
            return imFail(90001, "To_Account is empty");
        }
        JsonArray results = new JsonArray();
        JsonArray errors = new JsonArray();
        for (JsonElement a : accounts) {
            String account = a.getAsString();
            JsonObject user = store.find("users", "mobile", account);
            if (user == null || account.isEmpty()) {
                JsonObject err = new JsonObject();
                err.addProperty("To_Account", account);
                err.addProperty("ErrorCode", 70107);
                errors.add(err);
                continue;
            }
            JsonObject r = new JsonObject();
            r.addProperty("To_Account", account);
            // Tencent IM reports "Online", "PushOnline" or "Offline". This stub never answers
            // "Online": a signed-in user is always "PushOnline".
            r.addProperty("Status", signedIn(text(user, "userId")) ? "PushOnline" : "Offline");
            results.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("ActionStatus", "OK");
        o.addProperty("ErrorInfo", "");
        o.addProperty("ErrorCode", 0);
        o.add("QueryResult", results);
        if (errors.size() > 0) {
            o.add("ErrorList", errors);
        }
        return Reply.json(200, o);
    }

    private static Reply imFail(int code, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("ActionStatus", "FAIL");
        o.addProperty("ErrorInfo", info);
        o.addProperty("ErrorCode", code);
        return Reply.json(200, o);
    }

    /** Whether the user holds a valid login token (Store keeps them privately, per user). */
    @SuppressWarnings("unchecked")
    private boolean signedIn(String userId) {
        try {
            Field f = Store.class.getDeclaredField("tokenOfUser");
            f.setAccessible(true);
            String token;
            synchronized (store) {
                token = ((Map<String, String>) f.get(store)).get(userId);
            }
            return token != null && store.userOfToken(token) != null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 极光推送 REST v3/push {platform, audience:{alias:[…]}, notification, options}: aliases are
     * the users' usernames. Kept as "pushes" with the users reached; {"sendno","msg_id"}. JPush's
     * error shape {"error":{"code","message"}} with HTTP 400 for a bad request or no user found.
     */
    private Reply push(Call call) {
        // JPush's push API requires HTTP Basic authentication with the AppKey and Master Secret.
        // This stub checks no Authorization header and delivers nothing; it only keeps the request
        // in the store as "pushes".
        JsonObject body;
        try {
            body = call.json();
        } catch (ApiException e) {
            return pushFail(1003, "Message content is not a valid JSON");
        }
        // JPush requires platform to be "all" or a list of platform names. This stub checks only
        // that the key is present, not its value.
        if (!body.has("platform")) {
            return pushFail(1003, "platform is required");
        }
        if (!body.has("notification") && !body.has("message")) {
            return pushFail(1003, "notification or message is required");
        }
        JsonElement audience = body.get("audience");
        // JPush also accepts audience "all" and tag, registration_id and other targets. This stub
        // accepts only a non-empty alias list and answers 1003 for anything else.
        JsonArray aliases = audience != null && audience.isJsonObject() && audience.getAsJsonObject().has("alias")
                ? audience.getAsJsonObject().getAsJsonArray("alias") : null;
        if (aliases == null || aliases.size() == 0) {
            return pushFail(1003, "audience is invalid");
        }
        JsonArray targets = new JsonArray();
        for (JsonElement a : aliases) {
            if (a.isJsonNull()) {
                continue;
            }
            JsonObject user = store.find("users", "username", a.getAsString());
            if (user != null && "1".equals(text(user, "status"))) {
                targets.add(text(user, "userId"));
            }
        }
        if (targets.size() == 0) {
            return pushFail(1011, "cannot find user by this audience");
        }
        JsonObject record = body.deepCopy();
        record.add("targetUserIds", targets);
        JsonObject kept = store.add("pushes", record, null);
        JsonObject o = new JsonObject();
        o.addProperty("sendno", body.has("options") && body.getAsJsonObject("options").has("sendno")
                ? text(body.getAsJsonObject("options"), "sendno") : "0");
        o.addProperty("msg_id", text(kept, "id"));
        return Reply.json(200, o);
    }

    private static Reply pushFail(int code, String message) {
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("error", err);
        return Reply.json(400, o);
    }

    // ---------------------------------------------------------------- helpers

    private void requireLeader(JsonObject user) {
        if (user.has("roleIds")) {
            for (JsonElement id : user.getAsJsonArray("roleIds")) {
                JsonObject role = store.find("roles", "roleId", id.getAsString());
                if (role != null && "1".equals(text(role, "isLeader"))) {
                    return;
                }
            }
        }
        throw ApiException.fail("您没有管理文件资料的权限");
    }

    /** {"totalCount","pageSize","totalPage","currPage","list"} of curPage (from 1) with pageSize items. */
    private static JsonObject page(List<JsonObject> list, JsonObject body) {
        int size = Math.max(1, number(body, "pageSize", 20));
        int cur = Math.max(1, number(body, "curPage", 1));
        JsonArray items = new JsonArray();
        for (int i = (cur - 1) * size; i < Math.min(list.size(), cur * size); i++) {
            items.add(list.get(i));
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
        String v = text(body, key);
        try {
            return v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw ApiException.fail("分页参数不正确");
        }
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (value.equals(text(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void removeWhere(JsonArray array, String key, List<String> values) {
        for (int i = array.size() - 1; i >= 0; i--) {
            if (values.contains(text(array.get(i).getAsJsonObject(), key))) {
                array.remove(i);
            }
        }
    }

    private static String contentType(String given, String name) {
        String type = given;
        if (type == null || type.isEmpty() || type.startsWith("application/octet-stream")) {
            type = URLConnection.guessContentTypeFromName(name);
        }
        if (type != null && type.startsWith("text/") && !type.contains("charset")) {
            type += ";charset=UTF-8";
        }
        return type == null ? "application/octet-stream" : type;
    }

    private static String encode(String name) {
        return URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    static String text(JsonObject o, String key) {
        return AccountApi.text(o, key);
    }
}
