package com.zalnetor.common.videocompress;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频压缩。Plain stand-in: no served package re-encodes video here (the device's MediaCodec
 * encoder cannot be had), so the video is handed through unchanged: the source file is copied to
 * the output path the caller chose and success is reported, after which the caller uploads the
 * file found at that output path. Callbacks come on the main thread, like the AsyncTask the
 * callers expect: onStart at once, then onProgress(100) and onSuccess, or onFail when the
 * source cannot be read or the output cannot be written.
 */
public class VideoCompress {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "video-compress");
        t.setDaemon(true);
        return t;
    });

    private VideoCompress() {
    }

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    /**
     * "Compresses" srcPath into destPath with the low-quality preset (here: a plain copy).
     */
    public static void compressVideoLow(String srcPath, String destPath, CompressListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            listener.onStart();
        }
        EXECUTOR.execute(() -> {
            boolean ok = copy(srcPath, destPath);
            main.post(() -> {
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onProgress(100f);
                    listener.onSuccess();
                } else {
                    listener.onFail();
                }
            });
        });
    }

    private static boolean copy(String srcPath, String destPath) {
        if (srcPath == null || destPath == null) {
            return false;
        }
        File src = new File(srcPath);
        File dest = new File(destPath);
        if (!src.isFile()) {
            return false;
        }
        if (src.getAbsolutePath().equals(dest.getAbsolutePath())) {
            return true;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
