// Stand-in for OkGo 3.x's StringCallback: delivers the reply body as a String.
package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        // string() honours the charset of the Content-Type and defaults to UTF-8.
        return body == null ? null : body.string();
    }
}
