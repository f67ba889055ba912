// Stand-in for XUpdate's IUpdateHttpService: the network the update checker asks through (the app
// supplies its own implementation).
package com.xuexiang.xupdate.proxy;

import java.io.File;
import java.util.Map;

public interface IUpdateHttpService {

    /** GET url with params as the query; the answer body goes to callBack. */
    void asyncGet(String url, Map<String, Object> params, Callback callBack);

    /** POST params to url; the answer body goes to callBack. */
    void asyncPost(String url, Map<String, Object> params, Callback callBack);

    /** Downloads url into the directory path as fileName. */
    void download(String url, String path, String fileName, DownloadCallback callback);

    /** Stops a running download of url. */
    void cancelDownload(String url);

    interface Callback {

        void onSuccess(String result);

        void onError(Throwable throwable);
    }

    interface DownloadCallback {

        void onStart();

        /** progress runs from 0 to 1; total is the file size in bytes. */
        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }
}
