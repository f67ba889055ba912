// Stand-in for OkGo 3.x's Response: the converted body plus the raw reply or the failure.
package com.lzy.okgo.model;

public final class Response<T> {

    private final T body;
    private final Throwable exception;
    private final boolean fromCache;
    private final okhttp3.Response rawResponse;

    private Response(T body, Throwable exception, boolean fromCache, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.fromCache = fromCache;
        this.rawResponse = rawResponse;
    }

    /**
     * Unlike OkGo's factories, which also take the okhttp3.Call, no call is kept here, and error
     * also takes a body.
     */
    public static <T> Response<T> success(boolean fromCache, T body, okhttp3.Response raw) {
        return new Response<>(body, null, fromCache, raw);
    }

    public static <T> Response<T> error(boolean fromCache, T body, okhttp3.Response raw, Throwable exception) {
        return new Response<>(body, exception, fromCache, raw);
    }

    /** The HTTP status, or -1 when no reply arrived. */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public String message() {
        return rawResponse == null ? null : rawResponse.message();
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
