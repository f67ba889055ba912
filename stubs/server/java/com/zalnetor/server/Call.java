package com.zalnetor.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request as the handlers see it: path, parameters (query, form or multipart fields),
 * JSON body, uploaded files and the user of the "token" header.
 */
public class Call {

    /** A file part of a multipart body. */
    public static class Part {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Part(String field, String fileName, String contentType, byte[] data) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    public final String method;
    public final String path;
    // Path after the handler's prefix, without the leading "/" ("" when none).
    public String rest = "";
    public final Map<String, String> params = new LinkedHashMap<>();
    public final List<Part> files = new ArrayList<>();
    public final byte[] body;
    private final HttpExchange exchange;
    private final Store store;

    Call(HttpExchange exchange, Store store) throws IOException {
        this.exchange = exchange;
        this.store = store;
        this.method = exchange.getRequestMethod();
        this.path = normalize(exchange.getRequestURI().getPath());
        this.body = exchange.getRequestBody().readAllBytes();
        parseUrlEncoded(exchange.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(text());
        } else if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, this);
        }
    }

    static String normalize(String path) {
        String p = path == null || path.isEmpty() ? "/" : path.replaceAll("/{2,}", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String param(String name) {
        return params.get(name);
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as a JSON object; an empty body is an empty object. */
    public JsonObject json() {
        String s = text().trim();
        if (s.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = new JsonParser().parse(s);
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (RuntimeException e) {
            // reported below
        }
        throw ApiException.fail("请求参数格式不正确");
    }

    /** The user of the "token" header, or null when there is none or it is unknown. */
    public JsonObject userOrNull() {
        return store.userOfToken(header("token"));
    }

    /** The user of the "token" header; answers HTTP 401 when there is none. */
    public JsonObject user() {
        JsonObject user = userOrNull();
        if (user == null) {
            throw ApiException.unauthorized("登录已过期，请重新登录");
        }
        return user;
    }

    /** Scheme and host the app called, e.g. "https://www.patrolapp.example". */
    public String origin() {
        String host = header("Host");
        return "https://" + (host == null ? "www.patrolapp.example" : host.replaceFirst(":443$", ""));
    }

    private void parseUrlEncoded(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
