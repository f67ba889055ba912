// Stand-in for GSYVideoPlayer's OrientationUtils: turns the activity to landscape for full screen and
// back to portrait, while enabled. (No sensor-driven rotation.)
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class OrientationUtils {

    private Activity activity;
    private GSYVideoPlayer player;
    private boolean enable = true;
    private boolean landscape;

    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** Toggles between landscape and portrait. */
    public void resolveByClick() {
        if (!enable || activity == null) {
            return;
        }
        landscape = !landscape;
        activity.setRequestedOrientation(landscape
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Back to portrait if this turned the screen to landscape. */
    public void backToProtVideo() {
        if (landscape && activity != null) {
            landscape = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void releaseListener() {
        activity = null;
        player = null;
    }
}
