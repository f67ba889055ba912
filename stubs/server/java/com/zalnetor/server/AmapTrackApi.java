package com.zalnetor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * AMap's track service API (tsapi.amap.com): list and add services. Services are kept per key
 * under the kind "trackServices"; the app names each one after the account that made it.
 * Replies use AMap's shape: {"data":...,"errcode":10000,"errdetail":null,"errmsg":"OK"}.
 */
class AmapTrackApi {

    private static final int FIRST_SID = 100000;

    private final Store store;

    AmapTrackApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("/v1/track/service/list", this::list)
                .add("/v1/track/service/add", this::add);
    }

    private Reply list(Call call) {
        String key = key(call);
        // Any non-empty key is accepted here, unlike AMap's service, which answers
        // INVALID_USER_KEY (10001) for a key it has not issued.
        if (key.isEmpty()) {
            return answer(10001, "INVALID_USER_KEY", "key 不能为空", null);
        }
        JsonArray results = new JsonArray();
        for (JsonObject s : store.stored("trackServices")) {
            if (key.equals(s.get("key").getAsString())) {
                results.add(service(s));
            }
        }
        JsonObject data = new JsonObject();
        data.add("results", results);
        return answer(10000, "OK", null, data);
    }

    private Reply add(Call call) {
        String key = key(call);
        if (key.isEmpty()) {
            return answer(10001, "INVALID_USER_KEY", "key 不能为空", null);
        }
        String name = call.param("name") == null ? "" : call.param("name").trim();
        if (name.isEmpty()) {
            return answer(20000, "INVALID_PARAMS", "name 不能为空", null);
        }
        for (JsonObject s : store.stored("trackServices")) {
            if (key.equals(s.get("key").getAsString()) && name.equals(s.get("name").getAsString())) {
                return answer(20009, "SERVICE_NAME_EXISTS", "服务名称已存在", null);
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("key", key);
        s.addProperty("sid", FIRST_SID + store.stored("trackServices").size() + 1);
        s.addProperty("name", name);
        s.addProperty("desc", call.param("desc") == null ? "" : call.param("desc"));
        store.add("trackServices", s, null);
        return answer(10000, "OK", null, service(s));
    }

    private static String key(Call call) {
        String key = call.param("key");
        return key == null ? "" : key.trim();
    }

    private static JsonObject service(JsonObject s) {
        JsonObject o = new JsonObject();
        o.add("sid", s.get("sid"));
        o.add("name", s.get("name"));
        o.add("desc", s.get("desc"));
        return o;
    }

    private static Reply answer(int errcode, String errmsg, String errdetail, JsonObject data) {
        JsonObject o = new JsonObject();
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        o.addProperty("errcode", errcode);
        o.addProperty("errdetail", errdetail);
        o.addProperty("errmsg", errmsg);
        return Reply.json(200, o);
    }
}
