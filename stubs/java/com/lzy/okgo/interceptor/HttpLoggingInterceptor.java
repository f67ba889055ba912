// Stand-in for OkGo 3.x's HttpLoggingInterceptor: logs requests and replies through
// java.util.logging under the given tag, as much as the print level asks for.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {

    /** How much is printed: nothing, the first lines, also the headers, also the bodies. */
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    /** Bodies longer than this are not printed. */
    private static final long MAX_BODY = 64 * 1024;

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private volatile java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        if (level == null) throw new NullPointerException("printLevel == null");
        printLevel = level;
    }

    /** The java.util.logging level the lines are written at. */
    public void setColorLevel(java.util.logging.Level level) {
        if (level == null) throw new NullPointerException("colorLevel == null");
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Level level = printLevel;
        if (level == Level.NONE) return chain.proceed(request);

        boolean headers = level == Level.HEADERS || level == Level.BODY;
        boolean bodies = level == Level.BODY;

        StringBuilder out = new StringBuilder();
        out.append("--> ").append(request.method()).append(' ').append(request.url());
        if (chain.connection() != null) out.append(' ').append(chain.connection().protocol());
        RequestBody requestBody = request.body();
        if (headers) {
            if (requestBody != null && requestBody.contentType() != null) {
                out.append("\n\tContent-Type: ").append(requestBody.contentType());
            }
            appendHeaders(out, request.headers());
        }
        if (bodies && requestBody != null) {
            MediaType type = requestBody.contentType();
            long length = requestBody.contentLength();
            // Text request bodies over MAX_BODY bytes or of unknown length are skipped here;
            // OkGo's own interceptor prints every text request body in full.
            if (isText(type) && length >= 0 && length <= MAX_BODY) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                out.append("\n\tbody: ").append(buffer.readString(charset(type)));
            } else {
                out.append("\n\tbody: (").append(type).append(", ").append(length).append(" bytes, not printed)");
            }
        }
        out.append("\n--> END ").append(request.method());
        // Each request is logged as one multi-line record, and each reply as another, whereas
        // OkGo's interceptor writes every line as its own record.
        logger.log(colorLevel, out.toString());

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(colorLevel, "<-- HTTP FAILED: " + request.url() + " " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        out.setLength(0);
        out.append("<-- ").append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(tookMs).append("ms)");
        if (headers) appendHeaders(out, response.headers());
        ResponseBody responseBody = response.body();
        if (bodies && responseBody != null) {
            MediaType type = responseBody.contentType();
            if (isText(type)) {
                // peekBody leaves the body unread for the caller.
                ResponseBody peeked = response.peekBody(MAX_BODY);
                // peekBody stops at MAX_BODY bytes, so a longer text reply is logged cut short
                // rather than skipped, unlike OkGo, which logs the whole text body.
                out.append("\n\tbody: ").append(new String(peeked.bytes(), charset(type)));
            } else {
                out.append("\n\tbody: (").append(type).append(", ").append(responseBody.contentLength())
                        .append(" bytes, not printed)");
            }
        }
        out.append("\n<-- END HTTP");
        logger.log(colorLevel, out.toString());
        return response;
    }

    private static void appendHeaders(StringBuilder out, Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            out.append("\n\t").append(headers.name(i)).append(": ").append(headers.value(i));
        }
    }

    private static boolean isText(MediaType type) {
        if (type == null) return false;
        if ("text".equals(type.type())) return true;
        String sub = type.subtype().toLowerCase();
        return sub.contains("json") || sub.contains("xml") || sub.contains("html")
                || sub.contains("x-www-form-urlencoded") || sub.contains("plain");
    }

    private static Charset charset(MediaType type) {
        Charset charset = type == null ? null : type.charset(StandardCharsets.UTF_8);
        return charset == null ? StandardCharsets.UTF_8 : charset;
    }
}
