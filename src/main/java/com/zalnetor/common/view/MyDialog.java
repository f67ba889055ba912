/*
 * A dialog with one button. The binding is inflated in the constructor, so setMessage and the
 * listener can be used before show. onCreate attaches the binding as the content on a transparent
 * window so the layout's own shape shows.
 */
package com.zalnetor.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.zalnetor.common.databinding.LayoutMyDialogBinding;

/**
 * 只有“确定”按钮的提示对话框；默认内容是退出登录的确认
 */
public class MyDialog extends Dialog {

    private final LayoutMyDialogBinding binding;
    /**
     * While this is null, the button only dismisses the dialog.
     */
    private OnSureClickListener onSureClickListener;

    public interface OnSureClickListener {
        void onSureClick();
    }

    public MyDialog(Context context) {
        super(context);
        binding = LayoutMyDialogBinding.inflate(LayoutInflater.from(context));
        binding.tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener replaces the dismissal: the dialog stays open unless the listener
                // closes it itself.
                if (onSureClickListener != null) {
                    onSureClickListener.onSureClick();
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, because features cannot be requested once
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setMessage(String message) {
        binding.tvMessage.setText(message);
    }

    public void setOnSureClickListener(OnSureClickListener listener) {
        this.onSureClickListener = listener;
    }
}
