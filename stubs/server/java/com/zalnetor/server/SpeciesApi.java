package com.zalnetor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.imageio.ImageIO;

/**
 * 物种：生物资源 (species-res.json, with its pictures drawn from each species' colour), 发现与
 * 帖子 (species-posts.json plus what the app posts, with comments, replies and an expert's
 * identification), 动植物识别 (ranks the seeded species by how close the picture's average colour
 * is to theirs), 上传美图 (species-camera-pics.json) and 搜索 (species-places.json).
 */
class SpeciesApi {

    static final String PIC_PATH = "/jz-api/app/res/pic";
    private static final String[] LEVELS = {"国家一级", "国家二级", "省级"};

    private final Store store;

    SpeciesApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("/jz-api/app/res/res", this::resList)
                .add("/jz-api/app/res/resDetail", this::resDetail)
                .add("/jz-api/app/res/getKmList", this::kmList)
                .add("/jz-api/app/res/getGenusList", this::genusList)
                .add("/jz-api/app/res/getLevelList", this::levelList)
                .add(PIC_PATH, this::picture)
                .add("/jz-api/app/species/save", this::savePost)
                .add("/jz-api/app/species/list", this::postList)
                .add("/jz-api/app/species/deptList", this::deptPostList)
                .add("/jz-api/app/species/info", this::postInfo)
                .add("/jz-api/app/species/myFoundList", this::myFoundList)
                .add("/jz-api/app/species/myCommentList", this::myCommentList)
                .add("/jz-api/app/species/myCheckupList", this::myCheckupList)
                .add("/jz-api/app/species/addComment", this::addComment)
                .add("/jz-api/app/species/addReply", this::addReply)
                .add("/jz-api/app/species/deleteComment", this::deleteComment)
                .add("/jz-api/app/species/deleteReplay", this::deleteReply)
                .add("/jz-api/app/species/expert", this::expert)
                .add("/jz-api/app/ocr/plant", call -> recognize(call, true))
                .add("/jz-api/app/ocr/animal", call -> recognize(call, false))
                .add("/jz-api/app/ocr/myList", this::myOcrList)
                .add("/jz-api/app/camera/picList", this::cameraPicList)
                .add("/jz-api/app/camera/updateStatus", this::cameraPicDelete)
                .add("/jz-api/app/api/search", this::search);
    }

    // ---- 生物资源 ----

    /** {curPage, pageSize, keyword, type, level, familyName, genus}: {"page":{"list":[...]}}. */
    private Reply resList(Call call) {
        call.user();
        JsonObject body = call.json();
        String keyword = text(body, "keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : species()) {
            if (!matches(s, body, "type") || !matches(s, body, "level") || !matches(s, body, "familyName")
                    || !matches(s, body, "genus")) {
                continue;
            }
            if (!keyword.isEmpty() && !contains(s, keyword, "name", "ldName", "type", "familyName", "genus")) {
                continue;
            }
            JsonObject o = new JsonObject();
            for (String key : new String[]{"id", "name", "ldName", "type", "familyName", "genus", "level"}) {
                o.addProperty(key, text(s, key));
            }
            o.addProperty("pic", picUrl(text(s, "id") + "-1"));
            found.add(o);
        }
        return Reply.ok(page(found, body, "list"));
    }

    /** /resDetail/{id}: {"resAll":{name, ldName, ..., resAllPics:[{url}]}}. */
    private Reply resDetail(Call call) {
        call.user();
        String id = call.rest.isEmpty() ? text(call.json(), "id") : call.rest;
        JsonObject s = store.find("species-res", "id", id);
        if (s == null) {
            throw ApiException.fail("物种资源不存在");
        }
        JsonObject res = new JsonObject();
        for (String key : new String[]{"id", "name", "ldName", "type", "familyName", "genus", "level", "shape",
                "details", "habit", "settlement"}) {
            res.addProperty(key, text(s, key));
        }
        JsonArray pics = new JsonArray();
        int n = s.has("pics") ? s.get("pics").getAsInt() : 1;
        for (int i = 1; i <= n; i++) {
            JsonObject pic = new JsonObject();
            pic.addProperty("url", picUrl(id + "-" + i));
            pics.add(pic);
        }
        res.add("resAllPics", pics);
        JsonObject payload = new JsonObject();
        payload.add("resAll", res);
        return Reply.ok(payload);
    }

    /** 科 of the species of one class ({type}, empty for all): {"data":["猫科", ...]}. */
    private Reply kmList(Call call) {
        call.user();
        JsonObject body = call.json();
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject s : species()) {
            if (matches(s, body, "type")) {
                names.add(text(s, "familyName"));
            }
        }
        return data(names);
    }

    /** 属 of the species of one class and family ({type, familyName}): {"data":[...]}. */
    private Reply genusList(Call call) {
        call.user();
        JsonObject body = call.json();
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject s : species()) {
            if (matches(s, body, "type") && matches(s, body, "familyName")) {
                names.add(text(s, "genus"));
            }
        }
        return data(names);
    }

    /** 保护级别 that the species have, highest first: {"data":["国家一级", ...]}. */
    private Reply levelList(Call call) {
        call.user();
        Set<String> had = new LinkedHashSet<>();
        for (JsonObject s : species()) {
            had.add(text(s, "level"));
        }
        Set<String> names = new LinkedHashSet<>();
        for (String level : LEVELS) {
            if (had.contains(level)) {
                names.add(level);
            }
        }
        for (String level : had) {
            if (!level.isEmpty()) {
                names.add(level);
            }
        }
        return data(names);
    }

    /**
     * GET /jz-api/app/res/pic/{key}.png: a plain picture. "{speciesId}-{n}" is drawn in the
     * species' colour (n = 1 exactly, later ones a little lighter); any other key in a colour of
     * its own.
     */
    private Reply picture(Call call) {
        String key = call.rest.replaceFirst("\\.png$", "");
        if (key.isEmpty()) {
            return Reply.error(404, 404, "图片不存在");
        }
        return Reply.bytes("image/png", png(colorOfKey(key), 96, 96));
    }

    // ---- 发现（帖子）与采集记录 ----

    /** 资源采集/发帖 {name, memo, address, lat, lng, speciesInfoAttachEntityList:[{type,url}]}. */
    private Reply savePost(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        if (text(body, "name").isEmpty()) {
            throw ApiException.fail("请输入物种名称");
        }
        if (text(body, "memo").isEmpty()) {
            throw ApiException.fail("请输入您看到的情况");
        }
        JsonElement attach = body.remove("speciesInfoAttachEntityList");
        if (attach == null || !attach.isJsonArray() || attach.getAsJsonArray().size() == 0) {
            throw ApiException.fail("请上传视频、图片相关文件！");
        }
        JsonObject post = new JsonObject();
        for (String key : new String[]{"name", "memo", "address", "lat", "lng"}) {
            post.addProperty(key, text(body, key));
        }
        JsonArray attaches = new JsonArray();
        for (JsonElement e : attach.getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("type", text(a, "type"));
            o.addProperty("url", text(a, "url"));
            attaches.add(o);
        }
        post.add("speciesInfoAttachEntities", attaches);
        post.addProperty("createTime", Store.now());
        post.addProperty("featured", false);
        post.add("comments", new JsonArray());
        synchronized (store) {
            JsonObject saved = store.add("species", post, user);
            saved.addProperty("speciesNo", "WZ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + text(saved, "id"));
            JsonObject payload = new JsonObject();
            payload.addProperty("speciesId", text(saved, "id"));
            return Reply.ok(payload);
        }
    }

    /**
     * {curPage, pageSize, orderBy}: with orderBy the forum over every post (0 newest, 1 most
     * discussed, 2 精品, 3 identified by an expert); without it the user's own records.
     */
    private Reply postList(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            if (body.has("orderBy") && !body.get("orderBy").isJsonNull()) {
                int orderBy = body.get("orderBy").getAsInt();
                for (JsonObject p : posts()) {
                    if (orderBy == 2 && !(p.has("featured") && p.get("featured").getAsBoolean())) {
                        continue;
                    }
                    if (orderBy == 3 && text(p, "officalResult").isEmpty()) {
                        continue;
                    }
                    list.add(p);
                }
                list.sort(newestFirst("createTime"));
                if (orderBy == 1) {
                    list.sort(Comparator.comparingInt(SpeciesApi::commentNum).reversed());
                }
            } else {
                for (JsonObject p : posts()) {
                    if (text(p, "userId").equals(text(user, "userId"))) {
                        list.add(p);
                    }
                }
                list.sort(newestFirst("createTime"));
            }
            return Reply.ok(page(summaries(list), body, "list"));
        }
    }

    /** 领导查看：the records of the user's department and the departments below it. */
    private Reply deptPostList(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        Set<String> depts = deptTree(text(user, "deptId"));
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            for (JsonObject p : posts()) {
                JsonObject author = store.find("users", "userId", text(p, "userId"));
                if (author != null && depts.contains(text(author, "deptId"))) {
                    list.add(p);
                }
            }
            list.sort(newestFirst("createTime"));
            return Reply.ok(page(summaries(list), body, "list"));
        }
    }

    /** /info/{id}: {"speciesInfoEntity":{..., speciesCommentEntities, speciesInfoAttachEntities}}. */
    private Reply postInfo(Call call) {
        call.user();
        String id = call.rest.isEmpty() ? text(call.json(), "id") : call.rest;
        synchronized (store) {
            JsonObject p = post(id);
            JsonObject o = summary(p);
            for (String key : new String[]{"memo", "lat", "lng", "officalUserId", "officalUserName", "officalResult",
                    "officalMemo", "officalTime"}) {
                o.addProperty(key, text(p, key));
            }
            if (!text(p, "officalUserId").isEmpty()) {
                o.addProperty("officalUserName", userName(text(p, "officalUserId")));
            }
            o.addProperty("commentNum", commentNum(p));
            JsonArray comments = new JsonArray();
            for (JsonElement e : comments(p)) {
                JsonObject c = e.getAsJsonObject();
                JsonObject co = new JsonObject();
                co.addProperty("id", text(c, "id"));
                co.addProperty("comment", text(c, "comment"));
                co.addProperty("commentUserId", text(c, "userId"));
                co.addProperty("commentUserName", userName(text(c, "userId")));
                co.addProperty("createTime", text(c, "createTime"));
                JsonArray replies = new JsonArray();
                for (JsonElement r : replies(c)) {
                    JsonObject ro = new JsonObject();
                    ro.addProperty("id", text(r.getAsJsonObject(), "id"));
                    ro.addProperty("replyContent", text(r.getAsJsonObject(), "replyContent"));
                    ro.addProperty("replyUserId", text(r.getAsJsonObject(), "userId"));
                    ro.addProperty("replyUserName", userName(text(r.getAsJsonObject(), "userId")));
                    ro.addProperty("createTime", text(r.getAsJsonObject(), "createTime"));
                    replies.add(ro);
                }
                co.add("speciesReplyEntities", replies);
                comments.add(co);
            }
            o.add("speciesCommentEntities", comments);
            JsonObject payload = new JsonObject();
            payload.add("speciesInfoEntity", o);
            return Reply.ok(payload);
        }
    }

    /** 我发现的：the user's posts, newest first. */
    private Reply myFoundList(Call call) {
        JsonObject user = call.user();
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            for (JsonObject p : posts()) {
                if (text(p, "userId").equals(text(user, "userId"))) {
                    list.add(p);
                }
            }
            list.sort(newestFirst("createTime"));
            return Reply.ok(page(summaries(list), call.json(), "list"));
        }
    }

    /** 我评论的：the user's comments and replies, newest first, each with its post's name and pictures. */
    private Reply myCommentList(Call call) {
        JsonObject user = call.user();
        String me = text(user, "userId");
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            for (JsonObject p : posts()) {
                List<String> urls = new ArrayList<>();
                for (JsonElement a : attaches(p)) {
                    urls.add(text(a.getAsJsonObject(), "url"));
                }
                for (JsonElement e : comments(p)) {
                    JsonObject c = e.getAsJsonObject();
                    if (text(c, "userId").equals(me)) {
                        list.add(myComment(p, urls, text(c, "id"), text(c, "comment"), text(c, "createTime"), user));
                    }
                    for (JsonElement r : replies(c)) {
                        JsonObject ro = r.getAsJsonObject();
                        if (text(ro, "userId").equals(me)) {
                            list.add(myComment(p, urls, text(ro, "id"), text(ro, "replyContent"), text(ro, "createTime"), user));
                        }
                    }
                }
            }
        }
        list.sort(newestFirst("createTime"));
        return Reply.ok(page(list, call.json(), "list"));
    }

    private JsonObject myComment(JsonObject post, List<String> urls, String id, String content, String time, JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("speciesId", text(post, "id"));
        o.addProperty("name", text(post, "name"));
        o.addProperty("userName", text(user, "name"));
        o.addProperty("content", content);
        o.addProperty("createTime", time);
        o.addProperty("url", String.join(",", urls));
        return o;
    }

    /** 我鉴定的：the posts the user identified as an expert, latest identification first. */
    private Reply myCheckupList(Call call) {
        JsonObject user = call.user();
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            for (JsonObject p : posts()) {
                if (text(p, "officalUserId").equals(text(user, "userId"))) {
                    list.add(p);
                }
            }
            list.sort(newestFirst("officalTime"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : list) {
                JsonObject o = summary(p);
                o.addProperty("officalUserName", userName(text(p, "officalUserId")));
                for (String key : new String[]{"officalResult", "officalMemo", "officalTime"}) {
                    o.addProperty(key, text(p, key));
                }
                rows.add(o);
            }
            return Reply.ok(page(rows, call.json(), "list"));
        }
    }

    /** 评论 {comment, speciesId}. */
    private Reply addComment(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        String content = text(body, "comment");
        if (content.isEmpty()) {
            throw ApiException.fail("请输入评论内容");
        }
        synchronized (store) {
            JsonObject p = post(text(body, "speciesId"));
            JsonObject c = new JsonObject();
            c.addProperty("id", store.newId());
            c.addProperty("userId", text(user, "userId"));
            c.addProperty("comment", content);
            c.addProperty("createTime", Store.now());
            c.add("replies", new JsonArray());
            comments(p).add(c);
            JsonObject payload = new JsonObject();
            payload.addProperty("commentId", text(c, "id"));
            return Reply.ok(payload);
        }
    }

    /** 回复评论 {commentId, replyContent, speciesId}. */
    private Reply addReply(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        String content = text(body, "replyContent");
        if (content.isEmpty()) {
            throw ApiException.fail("请输入回复内容");
        }
        synchronized (store) {
            JsonObject p = post(text(body, "speciesId"));
            JsonObject c = null;
            for (JsonElement e : comments(p)) {
                if (text(e.getAsJsonObject(), "id").equals(text(body, "commentId"))) {
                    c = e.getAsJsonObject();
                }
            }
            if (c == null) {
                throw ApiException.fail("评论不存在");
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", store.newId());
            r.addProperty("userId", text(user, "userId"));
            r.addProperty("replyContent", content);
            r.addProperty("createTime", Store.now());
            replies(c).add(r);
            JsonObject payload = new JsonObject();
            payload.addProperty("replyId", text(r, "id"));
            return Reply.ok(payload);
        }
    }

    /** /deleteComment/{id}: the author removes a comment with its replies. */
    private Reply deleteComment(Call call) {
        JsonObject user = call.user();
        String id = call.rest.isEmpty() ? text(call.json(), "commendId") : call.rest;
        synchronized (store) {
            for (JsonObject p : posts()) {
                JsonArray comments = comments(p);
                for (int i = 0; i < comments.size(); i++) {
                    JsonObject c = comments.get(i).getAsJsonObject();
                    if (text(c, "id").equals(id)) {
                        if (!text(c, "userId").equals(text(user, "userId"))) {
                            throw ApiException.fail("只能删除自己的评论");
                        }
                        comments.remove(i);
                        return Reply.ok();
                    }
                }
            }
        }
        throw ApiException.fail("评论不存在");
    }

    /** /deleteReplay/{id}: the author removes a reply. */
    private Reply deleteReply(Call call) {
        JsonObject user = call.user();
        String id = call.rest.isEmpty() ? text(call.json(), "replayId") : call.rest;
        synchronized (store) {
            for (JsonObject p : posts()) {
                for (JsonElement e : comments(p)) {
                    JsonArray replies = replies(e.getAsJsonObject());
                    for (int i = 0; i < replies.size(); i++) {
                        JsonObject r = replies.get(i).getAsJsonObject();
                        if (text(r, "id").equals(id)) {
                            if (!text(r, "userId").equals(text(user, "userId"))) {
                                throw ApiException.fail("只能删除自己的回复");
                            }
                            replies.remove(i);
                            return Reply.ok();
                        }
                    }
                }
            }
        }
        throw ApiException.fail("回复不存在");
    }

    /** 专家鉴定 {officalResult, officalMemo, speciesId, type (1 植物, 0 动物)}; needs the "expert" menu. */
    private Reply expert(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        if (!hasMenu(user, "expert")) {
            throw ApiException.fail("您没有专家鉴定权限");
        }
        if (text(body, "officalResult").isEmpty() || text(body, "officalMemo").isEmpty()) {
            throw ApiException.fail("请填写鉴定物种和鉴定说明");
        }
        synchronized (store) {
            JsonObject p = post(text(body, "speciesId"));
            String by = text(p, "officalUserId");
            if (!by.isEmpty() && !by.equals(text(user, "userId"))) {
                throw ApiException.fail("已经有专家鉴定过了");
            }
            p.addProperty("officalUserId", text(user, "userId"));
            p.addProperty("officalResult", text(body, "officalResult"));
            p.addProperty("officalMemo", text(body, "officalMemo"));
            p.addProperty("officalType", text(body, "type"));
            p.addProperty("officalTime", Store.now());
            return Reply.ok();
        }
    }

    // ---- 动植物识别 ----

    /**
     * {base64Str, address, lnglat}: the seeded plants (or animals) ranked by how near their colour
     * is to the picture's average colour, best first: {"page":[{name, score, type, ...}]}. The
     * picture is kept and the recognition goes to the user's list. A failure keeps "page" empty.
     */
    private Reply recognize(Call call, boolean plant) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        String base64 = text(body, "base64Str").replaceFirst("^data:[^,]*,", "");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        int[] rgb = bytes.length == 0 ? null : averageColor(bytes);
        if (rgb == null) {
            return ocrFailure(bytes.length == 0 ? "请上传要识别的图片" : "图片无法识别，请换一张");
        }
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonObject s : species()) {
            if (plant != "植物".equals(text(s, "type"))) {
                continue;
            }
            int[] c = color(text(s, "color"));
            double d = Math.sqrt(sq(rgb[0] - c[0]) + sq(rgb[1] - c[1]) + sq(rgb[2] - c[2]));
            double score = Math.max(0, 1 - d / Math.sqrt(3 * 255 * 255));
            JsonObject o = new JsonObject();
            o.addProperty("name", text(s, "name"));
            o.addProperty("score", String.format("%.4f", score));
            o.addProperty("resId", text(s, "id"));
            o.addProperty("type", text(s, "type"));
            o.addProperty("ldName", text(s, "ldName"));
            ranked.add(o);
        }
        ranked.sort(Comparator.comparingDouble((JsonObject o) -> Double.parseDouble(text(o, "score"))).reversed());
        JsonArray page = new JsonArray();
        for (int i = 0; i < Math.min(5, ranked.size()); i++) {
            page.add(ranked.get(i));
        }
        Store.StoredFile f = store.addFile("ocr.png", "image/png", bytes);
        JsonObject rec = new JsonObject();
        rec.addProperty("type", plant ? "0" : "1");
        rec.addProperty("picUrl", UploadApi.FILE_HOST + "/files/" + f.id + "/ocr.png");
        rec.addProperty("similar", ranked.isEmpty() ? "" : text(ranked.get(0), "name"));
        rec.addProperty("score", ranked.isEmpty() ? "0" : text(ranked.get(0), "score"));
        rec.addProperty("address", text(body, "address"));
        rec.addProperty("lnglat", text(body, "lnglat"));
        rec.addProperty("createTime", Store.now());
        store.add("ocr", rec, user);
        JsonObject payload = new JsonObject();
        payload.add("page", page);
        return Reply.ok(payload);
    }

    private static Reply ocrFailure(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 500);
        o.addProperty("msg", msg);
        // The screens read page's size before anything else.
        o.add("page", new JsonArray());
        return Reply.json(200, o);
    }

    /** 我的识物馆 {curPage, pageSize, type (0 植物, 1 动物)}: the user's recognitions, newest first. */
    private Reply myOcrList(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        String type = text(body, "type");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : store.stored("ocr")) {
            if (text(r, "userId").equals(text(user, "userId")) && (type.isEmpty() || type.equals(text(r, "type")))) {
                list.add(r);
            }
        }
        list.sort(newestFirst("id"));
        return Reply.ok(page(list, body, "list"));
    }

    // ---- 上传美图 ----

    /** {curPage, pageSize}: the camera pictures of the user's departments, newest first: {"page":{"records":[...]}}. */
    private Reply cameraPicList(Call call) {
        JsonObject user = call.user();
        JsonObject body = call.json();
        Set<String> depts = deptTree(text(user, "deptId"));
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.seedArray("species-camera-pics")) {
                JsonObject c = e.getAsJsonObject();
                if (c.has("deleted") || !depts.contains(text(c, "deptId"))) {
                    continue;
                }
                JsonObject o = new JsonObject();
                for (String key : new String[]{"id", "similar", "address", "createTime", "uploadStatus"}) {
                    o.addProperty(key, text(c, key));
                }
                o.addProperty("picUrl", picUrl(text(c, "picKey")));
                list.add(o);
            }
        }
        list.sort(newestFirst("createTime"));
        return Reply.ok(page(list, body, "records"));
    }

    /** {picId}: takes a picture off the list. */
    private Reply cameraPicDelete(Call call) {
        JsonObject user = call.user();
        String id = text(call.json(), "picId");
        synchronized (store) {
            JsonObject c = store.find("species-camera-pics", "id", id);
            if (c == null || c.has("deleted")) {
                throw ApiException.fail("图片不存在");
            }
            if (!deptTree(text(user, "deptId")).contains(text(c, "deptId"))) {
                throw ApiException.fail("无权删除该图片");
            }
            c.addProperty("deleted", Store.now());
        }
        return Reply.ok();
    }

    // ---- 搜索 ----

    /** {curPage, pageSize, type | keyword}: places of that type, or whose name, type or address holds the keyword. */
    private Reply search(Call call) {
        call.user();
        JsonObject body = call.json();
        String keyword = text(body, "keyword");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.seedArray("species-places")) {
            JsonObject p = e.getAsJsonObject();
            if (!matches(p, body, "type")) {
                continue;
            }
            if (!keyword.isEmpty() && !contains(p, keyword, "name", "type", "address")) {
                continue;
            }
            JsonObject o = new JsonObject();
            for (String key : new String[]{"id", "name", "type", "address", "lat", "lng"}) {
                o.addProperty(key, text(p, key));
            }
            o.addProperty("pic", picUrl(text(p, "picKey")));
            list.add(o);
        }
        return Reply.ok(page(list, body, "list"));
    }

    // ---- posts ----

    /** Seeded posts and the ones the app saved; both are changed in place (the seeds until reset). */
    private List<JsonObject> posts() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.seedArray("species-posts")) {
            list.add(e.getAsJsonObject());
        }
        list.addAll(store.stored("species"));
        return list;
    }

    private JsonObject post(String id) {
        for (JsonObject p : posts()) {
            if (text(p, "id").equals(id)) {
                return p;
            }
        }
        throw ApiException.fail("记录不存在");
    }

    private List<JsonObject> summaries(List<JsonObject> posts) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : posts) {
            list.add(summary(p));
        }
        return list;
    }

    /** The fields the lists show: {id, speciesNo, name, address, userName, createTime, commentNum, speciesInfoAttachEntities}. */
    private JsonObject summary(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "speciesNo", "name", "address", "userId", "createTime"}) {
            o.addProperty(key, text(p, key));
        }
        o.addProperty("userName", userName(text(p, "userId")));
        o.addProperty("commentNum", String.valueOf(commentNum(p)));
        o.add("speciesInfoAttachEntities", attaches(p).deepCopy());
        return o;
    }

    private static JsonArray attaches(JsonObject p) {
        return p.has("speciesInfoAttachEntities") ? p.getAsJsonArray("speciesInfoAttachEntities") : new JsonArray();
    }

    private static JsonArray comments(JsonObject p) {
        if (!p.has("comments")) {
            p.add("comments", new JsonArray());
        }
        return p.getAsJsonArray("comments");
    }

    private static JsonArray replies(JsonObject c) {
        if (!c.has("replies")) {
            c.add("replies", new JsonArray());
        }
        return c.getAsJsonArray("replies");
    }

    /** Comments and replies together. */
    private static int commentNum(JsonObject p) {
        int n = 0;
        for (JsonElement c : comments(p)) {
            n += 1 + replies(c.getAsJsonObject()).size();
        }
        return n;
    }

    private String userName(String userId) {
        JsonObject u = store.find("users", "userId", userId);
        return u == null ? "" : text(u, "name");
    }

    private boolean hasMenu(JsonObject user, String path) {
        if (!user.has("roleIds")) {
            return false;
        }
        for (JsonElement id : user.getAsJsonArray("roleIds")) {
            JsonObject role = store.find("roles", "roleId", id.getAsString());
            if (role != null && role.has("menuAppList")) {
                for (JsonElement m : role.getAsJsonArray("menuAppList")) {
                    if (path.equals(text(m.getAsJsonObject(), "path"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The department and every department below it. */
    private Set<String> deptTree(String deptId) {
        Set<String> ids = new LinkedHashSet<>();
        ids.add(deptId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonElement e : store.seedArray("depts")) {
                JsonObject d = e.getAsJsonObject();
                if (ids.contains(text(d, "parentId")) && ids.add(text(d, "deptId"))) {
                    grew = true;
                }
            }
        }
        return ids;
    }

    // ---- helpers ----

    private List<JsonObject> species() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.seedArray("species-res")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** True when the body leaves `key` out (or empty) or the item has the same value. */
    private static boolean matches(JsonObject item, JsonObject body, String key) {
        String want = text(body, key);
        return want.isEmpty() || want.equals(text(item, key));
    }

    private static boolean contains(JsonObject item, String keyword, String... keys) {
        for (String key : keys) {
            if (text(item, key).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** {"page":{<name>:[...], totalCount, pageSize, totalPage, currPage}} for curPage/pageSize of the body. */
    static JsonObject page(List<JsonObject> all, JsonObject body, String name) {
        int curPage = Math.max(1, intOf(body, "curPage", 1));
        int pageSize = Math.max(1, intOf(body, "pageSize", 20));
        JsonArray rows = new JsonArray();
        for (int i = (curPage - 1) * pageSize; i < Math.min(all.size(), curPage * pageSize); i++) {
            rows.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add(name, rows);
        page.addProperty("totalCount", all.size());
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalPage", (all.size() + pageSize - 1) / pageSize);
        page.addProperty("currPage", curPage);
        JsonObject payload = new JsonObject();
        payload.add("page", page);
        return payload;
    }

    private static Reply data(Set<String> names) {
        JsonArray data = new JsonArray();
        for (String n : names) {
            if (!n.isEmpty()) {
                data.add(n);
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("data", data);
        return Reply.ok(payload);
    }

    private static Comparator<JsonObject> newestFirst(String key) {
        return (a, b) -> {
            String x = text(a, key);
            String y = text(b, key);
            // ids are numbers of any length
            if (x.matches("\\d+") && y.matches("\\d+")) {
                return Long.compare(Long.parseLong(y), Long.parseLong(x));
            }
            return y.compareTo(x);
        };
    }

    private static int intOf(JsonObject o, String key, int def) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    static String text(JsonObject o, String key) {
        return AccountApi.text(o, key);
    }

    static String picUrl(String key) {
        return UploadApi.FILE_HOST + PIC_PATH + "/" + key + ".png";
    }

    // ---- pictures ----

    private int[] colorOfKey(String key) {
        String[] parts = key.split("-");
        if (parts.length == 2 && parts[1].matches("\\d+")) {
            JsonObject s = store.find("species-res", "id", parts[0]);
            if (s != null) {
                int[] c = color(text(s, "color"));
                // Each later picture is mixed a further 15% towards white.
                double f = Math.min(0.6, 0.15 * (Integer.parseInt(parts[1]) - 1));
                return new int[]{mix(c[0], f), mix(c[1], f), mix(c[2], f)};
            }
        }
        int h = key.hashCode();
        return new int[]{64 + (h & 0x7f), 64 + ((h >> 8) & 0x7f), 64 + ((h >> 16) & 0x7f)};
    }

    private static int mix(int c, double f) {
        return (int) Math.round(c + (255 - c) * f);
    }

    private static int[] color(String hex) {
        int v = Integer.parseInt(hex.replace("#", ""), 16);
        return new int[]{(v >> 16) & 0xff, (v >> 8) & 0xff, v & 0xff};
    }

    private static double sq(double v) {
        return v * v;
    }

    /** The average colour of a picture, or null when the bytes are no picture ImageIO can read. */
    private static int[] averageColor(byte[] bytes) {
        try {
            java.awt.image.BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            if (img == null || img.getWidth() == 0 || img.getHeight() == 0) {
                return null;
            }
            long r = 0, g = 0, b = 0, n = 0;
            int stepX = Math.max(1, img.getWidth() / 64);
            int stepY = Math.max(1, img.getHeight() / 64);
            for (int y = 0; y < img.getHeight(); y += stepY) {
                for (int x = 0; x < img.getWidth(); x += stepX) {
                    int p = img.getRGB(x, y);
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
            }
            return new int[]{(int) (r / n), (int) (g / n), (int) (b / n)};
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** A one-colour RGB PNG. */
    static byte[] png(int[] rgb, int width, int height) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0);
                for (int x = 0; x < width; x++) {
                    raw.write(rgb[0]);
                    raw.write(rgb[1]);
                    raw.write(rgb[2]);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(width);
            d.writeInt(height);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
