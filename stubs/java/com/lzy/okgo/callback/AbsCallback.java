// Stand-in for OkGo 3.x's AbsCallback: the callback a request reports to. convertResponse runs on
// OkHttp's thread; every other method runs on the main thread, except onStart, which runs on the
// thread that calls execute, before the request is sent.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    /** A stored reply delivered in place of a failed request (CacheMode.REQUEST_FAILED_READ_CACHE). */
    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
        Throwable e = response.getException();
        if (e != null) e.printStackTrace();
    }

    public void onFinish() {
    }

    public void uploadProgress(Progress progress) {
    }

    public void downloadProgress(Progress progress) {
    }

    /** Turns the raw reply into the body handed to onSuccess or onError. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
