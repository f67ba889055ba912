// Stand-in for OkServer's OkDownload: keeps download tasks by tag and runs them on its pool.
package com.lzy.okserver;

import android.os.Environment;

import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.task.XExecutor;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class OkDownload {

    private static final OkDownload INSTANCE = new OkDownload();

    private final Map<String, DownloadTask> tasks = new LinkedHashMap<>();
    private final XExecutor threadPool = new XExecutor(3);
    private String folder;

    private OkDownload() {
    }

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** The saved task with this tag, or a new one for the request (kept once save() is called). */
    public static DownloadTask request(String tag, Request<File, ? extends Request> request) {
        DownloadTask task = INSTANCE.getTask(tag);
        return task != null ? task : new DownloadTask(tag, request);
    }

    public synchronized DownloadTask getTask(String tag) {
        return tasks.get(tag);
    }

    /** Keeps the task under its tag; DownloadTask.save() calls this. */
    public synchronized void addTask(String tag, DownloadTask task) {
        tasks.put(tag, task);
    }

    /** Forgets the task; its file stays. */
    public synchronized DownloadTask removeTask(String tag) {
        return tasks.remove(tag);
    }

    public XExecutor getThreadPool() {
        return threadPool;
    }

    /** Where a task without its own folder writes: the public Download folder. */
    public synchronized String getFolder() {
        if (folder == null) {
            folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        }
        return folder;
    }

    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        threadPool.addOnAllTaskEndListener(listener);
    }

    public void removeOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        threadPool.removeOnAllTaskEndListener(listener);
    }
}
