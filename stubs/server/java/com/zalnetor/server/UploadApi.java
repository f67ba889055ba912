package com.zalnetor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * What the app sends up: files (kept and served back at their url), reported events, patrol
 * tracks, sign-ins and error logs. Each is kept in the store under its kind.
 */
class UploadApi {

    static final String FILE_HOST = "https://www.patrolapp.example";

    private final Store store;

    UploadApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("/jz-api/app/api/upload", this::uploadFiles)
                .add("/files", this::serveFile)
                .add("/jz-api/app/api/uploadEvent", this::uploadEvent)
                .add("/jz-api/app/api/uploadTask", this::uploadTask)
                .add("/jz-api/app/api/clockTask", this::clockTask)
                .add("/jz-api/app/errLogUpload", this::appLog);
    }

    /** Multipart, one or more file parts ("files"); {"data":{"url":[{"url","name","size"}...]}}. */
    private Reply uploadFiles(Call call) {
        JsonObject user = call.user();
        if (call.files.isEmpty()) {
            throw ApiException.fail("请选择要上传的文件");
        }
        JsonArray urls = new JsonArray();
        for (Call.Part part : call.files) {
            String name = part.fileName.isEmpty() ? "file" : part.fileName.replaceAll(".*[/\\\\]", "");
            Store.StoredFile f = store.addFile(name, contentType(part, name), part.data);
            JsonObject u = new JsonObject();
            u.addProperty("url", FILE_HOST + "/files/" + f.id + "/" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20"));
            u.addProperty("name", name);
            u.addProperty("size", part.data.length);
            urls.add(u);

            JsonObject record = u.deepCopy();
            record.addProperty("fileId", f.id);
            record.addProperty("contentType", f.contentType);
            store.add("files", record, user);
        }
        JsonObject data = new JsonObject();
        data.add("url", urls);
        JsonObject payload = new JsonObject();
        payload.add("data", data);
        return Reply.ok(payload);
    }

    /** GET /files/<id>/<name>: the bytes of an uploaded file. */
    private Reply serveFile(Call call) {
        String id = call.rest.split("/")[0];
        Store.StoredFile f = store.file(id);
        if (f == null) {
            return Reply.error(404, 404, "文件不存在");
        }
        return Reply.bytes(f.contentType, f.data);
    }

    /** 事件上报: address, lat, lng, eventDesc, tag, attachVOS[{type,url}], type, createTime. */
    private Reply uploadEvent(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        JsonElement attach = body.get("attachVOS");
        if (attach == null || !attach.isJsonArray() || attach.getAsJsonArray().size() == 0) {
            throw ApiException.fail("请上传事件的图片或视频");
        }
        if (!body.has("createTime") || body.get("createTime").isJsonNull()) {
            body.addProperty("createTime", Store.now());
        }
        JsonObject event = store.add("events", body, user);
        JsonObject payload = new JsonObject();
        payload.addProperty("eventId", event.get("id").getAsString());
        return Reply.ok(payload);
    }

    /** 巡护轨迹: beginTime, endTime, duration, mileage, validMileage, dataList, areaList, taskPointsEntities. */
    private Reply uploadTask(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        if (AccountApi.text(body, "beginTime").isEmpty() || AccountApi.text(body, "endTime").isEmpty()) {
            throw ApiException.fail("巡护开始和结束时间不能为空");
        }
        JsonObject task = store.add("tasks", body, user);
        JsonObject payload = new JsonObject();
        payload.addProperty("taskId", task.get("id").getAsString());
        return Reply.ok(payload);
    }

    /** 签到: lnglat ("lng,lat"), content, taskClockAttachVOList[{url}], clockTime. */
    private Reply clockTask(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        String[] lngLat = AccountApi.text(body, "lnglat").split(",");
        try {
            body.addProperty("lng", Double.parseDouble(lngLat[0].trim()));
            body.addProperty("lat", Double.parseDouble(lngLat[1].trim()));
        } catch (RuntimeException e) {
            throw ApiException.fail("签到位置不正确");
        }
        if (AccountApi.text(body, "clockTime").isEmpty()) {
            body.addProperty("clockTime", Store.now());
        }
        JsonObject clock = store.add("clocks", body, user);
        JsonObject payload = new JsonObject();
        payload.addProperty("clockId", clock.get("id").getAsString());
        return Reply.ok(payload);
    }

    /** 错误日志: appVersion, mobileModel, osVersion, errorLog; also sent before login. */
    private Reply appLog(Call call) {
        JsonObject body = call.json();
        if (AccountApi.text(body, "errorLog").isEmpty()) {
            throw ApiException.fail("日志内容不能为空");
        }
        store.add("logs", body, call.userOrNull());
        return Reply.ok();
    }

    private static String contentType(Call.Part part, String name) {
        String type = part.contentType;
        if (type == null || type.isEmpty() || type.startsWith("application/octet-stream")) {
            type = URLConnection.guessContentTypeFromName(name);
        }
        return type == null ? "application/octet-stream" : type;
    }
}
