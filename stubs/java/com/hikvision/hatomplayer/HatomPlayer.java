// Stand-in for Hikvision's HatomPlayer SDK: the player the app drives (see DefaultHatomPlayer).
package com.hikvision.hatomplayer;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;

import java.util.Map;

public interface HatomPlayer {

    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    void setPlayConfig(PlayConfig config);

    /** The stream url; for playback, extras hold "startTime" and "endTime". */
    void setDataSource(String url, Map<String, String> extras);

    void setPlayStatusCallback(PlayCallback.PlayStatusCallback callback);

    void setPreRecordCallback(PlayCallback.PreRecordCallback callback);

    /** Opens the stream; blocking, so callers run it off the main thread. */
    void start();

    void stop();

    void pause();

    void resume();

    /** Moves a playback to the time given as yyyy-MM-dd'T'HH:mm:ss.SSSXXX. */
    int seekPlayback(String time);

    /** The time of the picture now shown, in milliseconds, or -1 when nothing plays. */
    long getOSDTime();

    /** Writes the current picture as a JPEG; 0 on success. */
    int screenshot(String path, String thumbnailPath);

    int startRecord(String path);

    int stopRecord();

    boolean openDigitalZoom(Rect region, Rect originalRegion);

    boolean closeDigitalZoom();
}
