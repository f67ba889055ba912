// Stand-in for XUpdate's OnFileDownloadListener: progress of a file download started by UpdateManager.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {

    void onStart();

    /** progress runs from 0 to 1; total is the file size in bytes. */
    void onProgress(float progress, long total);

    /** Returns true to let the update manager start the install itself. */
    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
