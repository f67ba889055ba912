// Stand-in for OkGo 3.x's Progress: the state of one upload or download.
package com.lzy.okgo.model;

public class Progress {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int ERROR = 3;
    public static final int FINISH = 4;

    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    /** Share done, 0..1. */
    public float fraction;
    /** Total bytes, -1 when unknown. */
    public long totalSize = -1;
    public long currentSize;
    /** Bytes per second over the last update interval. */
    public long speed;
    public int status = NONE;
    public Throwable exception;

    private transient long lastTime;
    private transient long lastSize;

    /** Records the bytes done so far and recomputes fraction and speed. */
    public void update(long current, long total) {
        long now = System.currentTimeMillis();
        if (lastTime > 0 && now > lastTime) {
            speed = (current - lastSize) * 1000 / (now - lastTime);
        }
        lastTime = now;
        lastSize = current;
        currentSize = current;
        totalSize = total;
        fraction = total > 0 ? Math.min(1f, (float) current / total) : 0f;
    }

    /** A copy to hand to another thread while this one keeps changing. */
    public Progress copy() {
        Progress p = new Progress();
        p.tag = tag;
        p.url = url;
        p.folder = folder;
        p.filePath = filePath;
        p.fileName = fileName;
        p.fraction = fraction;
        p.totalSize = totalSize;
        p.currentSize = currentSize;
        p.speed = speed;
        p.status = status;
        p.exception = exception;
        return p;
    }

    @Override
    public String toString() {
        return "Progress{fraction=" + fraction + ", totalSize=" + totalSize + ", currentSize=" + currentSize
                + ", speed=" + speed + ", status=" + status + ", url=" + url + ", filePath=" + filePath + "}";
    }
}
