package com.zalnetor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sends each request to the handler of the longest path prefix it starts with; the host is not
 * looked at. A prefix matches the path itself and anything below it ("/files" takes
 * "/files/12/a.jpg", whose rest is "12/a.jpg").
 */
public class Router implements HttpHandler {

    /** Answers one request; throws ApiException for failures the app should see. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private final Map<String, Handler> handlers = new TreeMap<>();
    private final Store store;

    Router(Store store) {
        this.store = store;
    }

    public synchronized Router add(String prefix, Handler handler) {
        handlers.put(Call.normalize(prefix), handler);
        return this;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange, store);
            reply = dispatch(call);
        } catch (ApiException e) {
            reply = Reply.error(e.status, e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, 500, "服务器内部错误：" + e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(Call call) throws Exception {
        String best = null;
        synchronized (this) {
            for (String prefix : handlers.keySet()) {
                boolean under = call.path.equals(prefix) || call.path.startsWith(prefix.equals("/") ? "/" : prefix + "/");
                if (under && (best == null || prefix.length() > best.length())) {
                    best = prefix;
                }
            }
        }
        if (best == null) {
            return Reply.error(404, 404, "接口不存在：" + call.path);
        }
        call.rest = call.path.length() > best.length() ? call.path.substring(best.length()).replaceFirst("^/", "") : "";
        return handlers.get(best).handle(call);
    }
}
