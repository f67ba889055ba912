package com.zalnetor.common.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Status bar height helpers for screens drawn under a transparent status bar.
 */
public class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** The status bar height in pixels, 0 when the system gives none. */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** Makes a placeholder view exactly as tall as the status bar. */
    public static void addStatusBarHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = getStatusBarHeight(view.getContext());
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /** Pushes a view down by the status bar height, on top of its own top margin. */
    public static void addStatusBarHeightMarginTop(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
            margin.topMargin += getStatusBarHeight(view.getContext());
            view.setLayoutParams(margin);
        }
    }
}
