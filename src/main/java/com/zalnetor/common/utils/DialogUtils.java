package com.zalnetor.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnetor.common.R;

/**
 * Builds the app's loading dialogs.
 */
public class DialogUtils {

    /**
     * A dialog with a spinner and the given message; cancelable lets the back key close it.
     */
    public static Dialog createProgressDiaolg(Context context, String msg, boolean cancelable) {
        View view = LayoutInflater.from(context).inflate(R.layout.loading_comment_layout, null);
        TextView tvText = view.findViewById(R.id.tv_text);
        tvText.setText(msg);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
