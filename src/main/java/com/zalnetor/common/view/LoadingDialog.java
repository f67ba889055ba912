/*
 * A modal progress dialog with no title bar. Its text is fixed at construction, where the binding
 * is inflated. The layout is only set as the content in onCreate, which runs the first time the
 * dialog is shown.
 */
package com.zalnetor.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;

import com.zalnetor.common.databinding.LoadingCommentLayoutBinding;

/**
 * 带文字的加载对话框，例如“下载中...”
 */
public class LoadingDialog extends Dialog {

    private final LoadingCommentLayoutBinding binding;

    public LoadingDialog(Context context, String message) {
        super(context);
        binding = LoadingCommentLayoutBinding.inflate(LayoutInflater.from(context));
        binding.tvText.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, because the framework
        // rejects feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        // the layout draws its own rounded box
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Taps outside the box do not close it, but the back key still cancels it because
        // setCancelable keeps its default.
        setCanceledOnTouchOutside(false);
    }
}
