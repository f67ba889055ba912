// Stand-in for OkGo 3.x's Request: collects url, tag, params and options, then hands the call to
// OkHttp and reports to an AbsCallback on the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cache.CacheStore;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected CacheMode cacheMode;
    protected int retryCount;
    protected OkHttpClient client;

    public Request(String url) {
        this.url = url;
        OkGo okGo = OkGo.getInstance();
        cacheMode = okGo.getCacheMode();
        retryCount = okGo.getRetryCount();
    }

    @SuppressWarnings("unchecked")
    protected final R self() {
        return (R) this;
    }

    /** The tag goes on the OkHttp request, so OkGo.cancelTag(tag) can find the call. */
    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return self();
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return self();
    }

    /** How many times a request that failed to get any reply is sent again. */
    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return self();
    }

    /** Sends this request through the given client instead of OkGo's. */
    public R client(OkHttpClient client) {
        this.client = client;
        return self();
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public HttpParams getParams() {
        return params;
    }

    /** The HTTP method name. */
    protected abstract String method();

    /** Whether the text params go into the query string. */
    protected abstract boolean paramsInUrl();

    /** The body to send, or null for a request without one. */
    protected abstract RequestBody generateRequestBody();

    /** What besides method and url tells two requests apart in the cache. */
    protected String bodyKey() {
        return "";
    }

    protected OkHttpClient getClient() {
        return client != null ? client : OkGo.getInstance().getOkHttpClient();
    }

    protected okhttp3.Request generateRequest(RequestBody body) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) throw new IllegalArgumentException("Invalid URL: " + url);
        if (paramsInUrl()) {
            HttpUrl.Builder urlBuilder = parsed.newBuilder();
            for (Map.Entry<String, List<String>> entry : params.getUrlParams().entrySet()) {
                for (String value : entry.getValue()) {
                    urlBuilder.addQueryParameter(entry.getKey(), value);
                }
            }
            parsed = urlBuilder.build();
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        for (Map.Entry<String, String> header : headers.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder
                .url(parsed)
                .method(method(), body)
                .tag(tag)
                .build();
    }

    /** A new OkHttp call for this request, not yet started. */
    public Call getRawCall() {
        return getClient().newCall(generateRequest(generateRequestBody()));
    }

    /**
     * onStart runs here, before the call; then onSuccess (or onCacheSuccess) or onError, then
     * onFinish, on the main thread. A cancelled call reports nothing.
     */
    public void execute(final AbsCallback<T> callback) {
        callback.onStart(this);
        final okhttp3.Request request;
        final String cacheKey;
        try {
            RequestBody body = generateRequestBody();
            if (body != null) body = new ProgressRequestBody(body, callback, url);
            request = generateRequest(body);
            // Only the REQUEST_FAILED_READ_CACHE mode gets a cache key, so every other cache mode
            // neither stores nor reads a reply here. OkGo is unlike this stub: it also serves
            // modes such as IF_NONE_CACHE_REQUEST and FIRST_CACHE_THEN_REQUEST from its cache.
            cacheKey = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE
                    ? method() + " " + request.url() + "\n" + bodyKey() : null;
        } catch (final RuntimeException e) {
            deliverError(callback, Response.<T>error(false, null, null, e));
            return;
        }
        send(getClient(), request, callback, cacheKey, Math.max(0, retryCount));
    }

    private void send(final OkHttpClient httpClient, final okhttp3.Request request,
                      final AbsCallback<T> callback, final String cacheKey, final int retriesLeft) {
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                if (retriesLeft > 0) {
                    send(httpClient, request, callback, cacheKey, retriesLeft - 1);
                    return;
                }
                fail(callback, request, cacheKey, Response.<T>error(false, null, null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                T body = null;
                Throwable error = null;
                try {
                    okhttp3.Response toConvert = raw;
                    byte[] bytes = null;
                    MediaType type = null;
                    if (cacheKey != null && raw.isSuccessful() && raw.body() != null) {
                        // Read the body once so it can be both converted and stored.
                        type = raw.body().contentType();
                        bytes = raw.body().bytes();
                        toConvert = raw.newBuilder().body(ResponseBody.create(type, bytes)).build();
                    }
                    body = callback.convertResponse(toConvert);
                    if (bytes != null) CacheStore.put(cacheKey, type == null ? null : type.toString(), bytes);
                } catch (Throwable t) {
                    error = t;
                } finally {
                    raw.close();
                }
                if (call.isCanceled()) return;
                if (error == null && !raw.isSuccessful()) {
                    error = new IOException("HTTP " + raw.code() + " " + raw.message() + " for " + request.url());
                }
                if (error == null) {
                    final Response<T> response = Response.success(false, body, raw);
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callback.onSuccess(response);
                            } finally {
                                callback.onFinish();
                            }
                        }
                    });
                } else {
                    fail(callback, request, cacheKey, Response.error(false, body, raw, error));
                }
            }
        });
    }

    /** Delivers the stored reply when the cache mode allows one, otherwise the error. */
    private void fail(final AbsCallback<T> callback, okhttp3.Request request, String cacheKey,
                      Response<T> error) {
        CacheStore.Entry entry = cacheKey == null ? null : CacheStore.get(cacheKey);
        if (entry != null) {
            okhttp3.Response raw = new okhttp3.Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("OK")
                    .body(ResponseBody.create(MediaType.parse(entry.contentType), entry.data))
                    .build();
            try {
                final Response<T> cached = Response.success(true, callback.convertResponse(raw), raw);
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onCacheSuccess(cached);
                        } finally {
                            callback.onFinish();
                        }
                    }
                });
                return;
            } catch (Throwable ignored) {
                // An unreadable stored reply: report the original error.
            } finally {
                raw.close();
            }
        }
        deliverError(callback, error);
    }

    private void deliverError(final AbsCallback<T> callback, final Response<T> error) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onError(error);
                } finally {
                    callback.onFinish();
                }
            }
        });
    }
}
