package com.zalnetor.common.manager;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Status bar and full screen settings of an activity's window.
 */
public class ScreenManager {
    private static ScreenManager instance;

    public static synchronized ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    /**
     * With isStatusBar false the status bar is translucent and the page draws under it (BaseActivity
     * keeps a view of the bar's height at the top); true gives the plain system bar.
     */
    public void setStatusBar(boolean isStatusBar, Activity activity) {
        if (isStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void setFullScreen(boolean isFullScreen, Activity activity) {
        if (isFullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
