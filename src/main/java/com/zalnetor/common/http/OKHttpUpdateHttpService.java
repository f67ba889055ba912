/*
 * Carries XUpdate's version check and apk download over the OkHttp client held by OkGo. asyncGet
 * and asyncPost build a request from the parameter map and hand it to send, which reports the body
 * text or an error. download streams the body to path/fileName with progress and records each Call
 * by url in a shared map, so cancelDownload can stop it. Every callback except onStart runs on
 * OkHttp's background threads.
 */
package com.zalnetor.common.http;

import androidx.annotation.NonNull;

import com.lzy.okgo.OkGo;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * XUpdate's network: the version check and the apk download go through the app's OkHttp client.
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {
    /**
     * Keyed by url, so a second download of the same url replaces the first entry and only the
     * later call stays cancellable.
     */
    private final Map<String, Call> downloads = new ConcurrentHashMap<>();

    private OkHttpClient client() {
        return OkGo.getInstance().getOkHttpClient();
    }

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Values pass through String.valueOf, so a null value is sent as the text null.
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        send(new Request.Builder().url(builder.build()).get().build(), callBack);
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        send(new Request.Builder().url(url).post(form.build()).build(), callBack);
    }

    private void send(Request request, Callback callBack) {
        client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The try closes the body on both branches; body.string() reads the whole response
                // into memory.
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        callBack.onSuccess(body.string());
                    } else {
                        // A non-2xx status such as 404 becomes onError with the message HTTP 404.
                        callBack.onError(new IOException("HTTP " + response.code()));
                    }
                }
            }
        });
    }

    @Override
    public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull DownloadCallback callback) {
        // Runs on the caller's thread before the request is queued.
        callback.onStart();
        Call call = client().newCall(new Request.Builder().url(url).build());
        downloads.put(url, call);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloads.remove(url);
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The entry is removed before the body is read, so from here on cancelDownload
                // finds no call for this url.
                downloads.remove(url);
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // Closing the unread body releases its connection back to the client.
                    if (body != null) {
                        body.close();
                    }
                    callback.onError(new IOException("HTTP " + response.code()));
                    return;
                }
                File dir = new File(path);
                // If the directory cannot be made, opening the FileOutputStream throws and the
                // catch below reports onError.
                dir.mkdirs();
                File file = new File(dir, fileName);
                long total = body.contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // contentLength is -1 when the server sends no length, and then progress
                        // is never reported. With total 20000, progress after 16384 bytes is
                        // 0.8192.
                        if (total > 0) {
                            callback.onProgress(done / (float) total, total);
                        }
                    }
                } catch (IOException e) {
                    // Whatever part of the file was already written is left on disk.
                    callback.onError(e);
                    return;
                }
                callback.onSuccess(file);
            }
        });
    }

    @Override
    public void cancelDownload(@NonNull String url) {
        Call call = downloads.remove(url);
        if (call != null) {
            call.cancel();
        }
    }
}
