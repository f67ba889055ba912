// Stand-in for OkGo 3.x's entry point: global settings and the request factories. Requests are
// sent by OkHttp (the client set here, or a default one).
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {

    private static final long DEFAULT_TIMEOUT_MS = 60_000;

    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private volatile OkHttpClient okHttpClient;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    /** Cache lifetime in ms; negative means forever. */
    private long cacheTime = -1;
    private int retryCount = 3;

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        if (client == null) throw new IllegalArgumentException("okHttpClient == null");
        okHttpClient = client;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        OkHttpClient client = okHttpClient;
        if (client == null) {
            synchronized (this) {
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                            .readTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                            .writeTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                            .build();
                }
                client = okHttpClient;
            }
        }
        return client;
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode == null ? CacheMode.NO_CACHE : cacheMode;
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public OkGo setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    /** How many times a request that got no reply at all is sent again. */
    public OkGo setRetryCount(int retryCount) {
        if (retryCount < 0) throw new IllegalArgumentException("retryCount must be >= 0");
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Cancels the waiting and running calls of OkGo's client that carry this tag. */
    public void cancelTag(Object tag) {
        cancelTag(getOkHttpClient(), tag);
    }

    /** Cancels the waiting and running calls of the given client that carry this tag. */
    public static void cancelTag(OkHttpClient client, Object tag) {
        if (client == null || tag == null) return;
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
