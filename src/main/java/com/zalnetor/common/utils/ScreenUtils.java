package com.zalnetor.common.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.DeviceUtils;

/**
 * Screen helpers of the app, on top of utilcode's.
 */
public class ScreenUtils {

    public static boolean isTablet() {
        return DeviceUtils.isTablet();
    }

    public static boolean isPortrait() {
        return com.blankj.utilcode.util.ScreenUtils.isPortrait();
    }

    public static boolean isLandscape() {
        return com.blankj.utilcode.util.ScreenUtils.isLandscape();
    }

    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static int getScreenWidth() {
        return com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
    }

    /**
     * Scales the activity's density so that the design width (in px of the design) fills the screen.
     */
    public static void adaptScreen4VerticalSlide(Activity activity, int designWidthInPx) {
        AdaptScreenUtils.adaptWidth(activity.getResources(), designWidthInPx);
    }

    /**
     * Scales the activity's density so that the design height fills the screen.
     */
    public static void adaptScreen4HorizontalSlide(Activity activity, int designHeightInPx) {
        AdaptScreenUtils.adaptHeight(activity.getResources(), designHeightInPx);
    }
}
