// Stand-in for OkServer's DownloadTask: downloads one URL into a folder on OkDownload's pool and
// reports start, progress, error, finish and removal to its listeners on the main thread.
package com.lzy.okserver.download;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HttpUtils;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {

    /** Least time between two progress reports, in ms. */
    private static final long INTERVAL = 300;

    public final Progress progress;

    private final Request<File, ? extends Request> request;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private volatile Call call;
    private volatile boolean removed;

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        this.request = request;
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.status = Progress.NONE;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    public void unRegister(DownloadListener listener) {
        synchronized (listeners) {
            listeners.remove(listener.tag);
        }
    }

    /** Keeps the task in OkDownload under its tag, so getTask finds it. */
    public DownloadTask save() {
        // Only OkDownload's in-memory map holds the task, so it is gone when the process ends.
        // OkServer is unlike this stub: its save() also writes the task's progress to its
        // database.
        OkDownload.getInstance().addTask(progress.tag, this);
        return this;
    }

    /** Queues the download; does nothing while it is already waiting or running. */
    public void start() {
        synchronized (this) {
            if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
            removed = false;
            progress.status = Progress.WAITING;
            progress.exception = null;
            progress.update(0, -1);
            progress.speed = 0;
        }
        final Progress snapshot = progress.copy();
        notifyListeners(new Event() {
            @Override
            public void send(DownloadListener l) {
                l.onStart(snapshot);
            }
        });
        OkDownload.getInstance().getThreadPool().execute(this);
    }

    /** Stops the download and forgets the task; a finished file stays, a partial one is deleted. */
    public DownloadTask remove() {
        final Progress snapshot;
        synchronized (this) {
            removed = true;
            Call running = call;
            if (running != null) running.cancel();
            if (progress.status != Progress.FINISH && progress.filePath != null) {
                new File(progress.filePath).delete();
            }
            progress.status = Progress.NONE;
            snapshot = progress.copy();
        }
        if (OkDownload.getInstance().getTask(progress.tag) == this) {
            OkDownload.getInstance().removeTask(progress.tag);
        }
        notifyListeners(new Event() {
            @Override
            public void send(DownloadListener l) {
                l.onRemove(snapshot);
            }
        });
        return this;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (removed || progress.status != Progress.WAITING) return;
            progress.status = Progress.LOADING;
        }
        okhttp3.Response response = null;
        try {
            Call current = request.getRawCall();
            call = current;
            if (removed) current.cancel();
            response = current.execute();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message() + " for " + progress.url);
            }
            ResponseBody body = response.body();
            if (body == null) throw new IOException("empty body for " + progress.url);

            String folder = progress.folder != null ? progress.folder : OkDownload.getInstance().getFolder();
            String name = progress.fileName;
            if (name == null || name.isEmpty()) name = nameFrom(response);
            File dir = new File(folder);
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create folder " + folder);
            File file = new File(dir, name);
            synchronized (this) {
                progress.folder = folder;
                progress.fileName = name;
                progress.filePath = file.getAbsolutePath();
            }

            long total = body.contentLength();
            long done = 0;
            long lastReport = 0;
            // The file is opened for overwrite and this task adds no Range header, so each start
            // downloads from byte 0. OkServer is unlike this stub: it resumes a partial download
            // from the bytes already on disk.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (removed) throw new IOException("Canceled");
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= INTERVAL) {
                        lastReport = now;
                        progress.update(done, total);
                        final Progress snapshot = progress.copy();
                        notifyListeners(new Event() {
                            @Override
                            public void send(DownloadListener l) {
                                l.onProgress(snapshot);
                            }
                        });
                    }
                }
            }
            final Progress snapshot;
            synchronized (this) {
                if (removed) return;
                progress.update(done, total >= 0 ? total : done);
                progress.fraction = 1f;
                progress.status = Progress.FINISH;
                snapshot = progress.copy();
            }
            final File result = file;
            notifyListeners(new Event() {
                @Override
                public void send(DownloadListener l) {
                    l.onProgress(snapshot);
                    l.onFinish(result, snapshot);
                }
            });
        } catch (Throwable e) {
            final Progress snapshot;
            synchronized (this) {
                // A download stopped by remove() reports only onRemove.
                if (removed) return;
                progress.status = Progress.ERROR;
                progress.exception = e;
                snapshot = progress.copy();
            }
            notifyListeners(new Event() {
                @Override
                public void send(DownloadListener l) {
                    l.onError(snapshot);
                }
            });
        } finally {
            call = null;
            if (response != null) response.close();
        }
    }

    /** The file name from Content-Disposition, else from the URL's last path segment. */
    private static String nameFrom(okhttp3.Response response) {
        String name = null;
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            String lower = disposition.toLowerCase();
            int extended = lower.indexOf("filename*=");
            int plain = lower.indexOf("filename=");
            if (extended >= 0) {
                // RFC 5987 form: charset''percent-encoded-name
                String value = attributeValue(disposition, extended + "filename*=".length());
                int quote = value.indexOf("''");
                try {
                    name = URLDecoder.decode(quote >= 0 ? value.substring(quote + 2) : value, "UTF-8");
                } catch (Exception e) {
                    name = null;
                }
            } else if (plain >= 0) {
                name = attributeValue(disposition, plain + "filename=".length());
            }
        }
        if (name == null || name.isEmpty()) {
            // pathSegments() are already decoded.
            List<String> segments = response.request().url().pathSegments();
            name = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        }
        // Only a plain name may come from the server, never a path.
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (name.isEmpty() || name.equals(".") || name.equals("..")) name = "nofilename";
        return name;
    }

    private static String attributeValue(String header, int start) {
        String value = header.substring(start).trim();
        int end = value.indexOf(';');
        if (end >= 0) value = value.substring(0, end).trim();
        return value.replace("\"", "");
    }

    private interface Event {
        void send(DownloadListener listener);
    }

    private void notifyListeners(final Event event) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<DownloadListener> targets;
                synchronized (listeners) {
                    targets = new ArrayList<>(listeners.values());
                }
                for (DownloadListener l : targets) event.send(l);
            }
        });
    }
}
