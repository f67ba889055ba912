/*
 * Keeps at most one horizontal, non-cancelable progress dialog in a static field. Showing a new
 * one first dismisses the old one. setProgress updates whichever dialog is open and does nothing
 * when none is. cancel dismisses the dialog and clears the field.
 */
package com.zalnetor.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one horizontal progress dialog (0-100) shown while an update downloads.
 */
public class HProgressDialogUtils {

    private static ProgressDialog sHorizontalProgressDialog;

    private HProgressDialogUtils() {
    }

    public static void showHorizontalProgressDialog(Context context, String msg, boolean isShowSize) {
        cancel();
        // Runs after cancel(), so for a finishing activity the old dialog is still dismissed, the
        // field stays null and nothing new is shown.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        sHorizontalProgressDialog = new ProgressDialog(context);
        sHorizontalProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        sHorizontalProgressDialog.setCanceledOnTouchOutside(false);
        sHorizontalProgressDialog.setCancelable(false);
        sHorizontalProgressDialog.setMax(100);
        // Without sizes the bar shows only the percentage.
        if (!isShowSize) {
            sHorizontalProgressDialog.setProgressNumberFormat(null);
        }
        sHorizontalProgressDialog.setMessage(msg);
        sHorizontalProgressDialog.show();
    }

    /** Progress in percent (0-100). */
    public static void setProgress(int progress) {
        // Calls made before a show or after cancel land here and are ignored.
        if (sHorizontalProgressDialog != null) {
            sHorizontalProgressDialog.setProgress(progress);
        }
    }

    public static void cancel() {
        if (sHorizontalProgressDialog != null) {
            try {
                sHorizontalProgressDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // its window is already gone
            }
            // Cleared even when dismiss threw, so later calls never reach the stale dialog.
            sHorizontalProgressDialog = null;
        }
    }
}
