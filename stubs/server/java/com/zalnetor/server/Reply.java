package com.zalnetor.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * What a handler answers: a status, a content type and the bytes.
 */
public class Reply {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final int status;
    final String contentType;
    final byte[] body;

    Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** HTTP 200 {"code":0,"msg":"success","success":"ok"} plus the payload's members. */
    public static Reply ok(JsonObject payload) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "success");
        // Some screens test success.indexOf("ok") instead of msg.
        o.addProperty("success", "ok");
        if (payload != null) {
            for (String key : payload.keySet()) {
                o.add(key, payload.get(key));
            }
        }
        return json(200, o);
    }

    public static Reply ok() {
        return ok(null);
    }

    /** A body in a shape of its own (third-party APIs). */
    public static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Reply error(int status, int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return json(status, o);
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }
}
