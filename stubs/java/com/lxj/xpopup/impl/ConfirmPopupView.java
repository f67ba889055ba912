// Stand-in for XPopup's ConfirmPopupView: a centred card with title, content and cancel/confirm
// buttons; the confirm button uses XPopup's primary colour.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {

    private CharSequence title;
    private CharSequence content;
    private CharSequence cancelText = "取消";
    private CharSequence confirmText = "确定";
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    private boolean isHideCancel;

    public ConfirmPopupView(@NonNull Context context) {
        super(context);
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        if (!TextUtils.isEmpty(cancelText)) {
            this.cancelText = cancelText;
        }
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        if (!TextUtils.isEmpty(confirmText)) {
            this.confirmText = confirmText;
        }
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    public ConfirmPopupView setHideCancel(boolean isHideCancel) {
        this.isHideCancel = isHideCancel;
        return this;
    }

    @Override
    protected void onCreateContent(FrameLayout container) {
        Context context = getContext();
        boolean dark = popupInfo.isDarkTheme;
        int textColor = PopupViews.textColor(dark);
        int pad = PopupViews.dp(context, 16);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackground(PopupViews.cardBackground(context, dark));
        card.setPadding(pad, pad, pad, PopupViews.dp(context, 4));

        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = PopupViews.text(context, title, 18, textColor);
            card.addView(tvTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        TextView tvContent = PopupViews.text(context, content, 15, textColor);
        tvContent.setPadding(0, pad, 0, pad);
        card.addView(tvContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int buttonHeight = PopupViews.dp(context, 44);
        if (!isHideCancel) {
            TextView tvCancel = PopupViews.text(context, cancelText, 16, 0xFF999999);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                    dismiss();
                }
            });
            buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, buttonHeight, 1f));
        }
        TextView tvConfirm = PopupViews.text(context, confirmText, 16, XPopup.getPrimaryColor());
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                // Confirm always closes the popup in this stub; XPopup closes it after onConfirm
                // only when autoDismiss is on. Cancel closes it in both.
                dismiss();
            }
        });
        buttons.addView(tvConfirm, new LinearLayout.LayoutParams(0, buttonHeight, 1f));
        card.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        container.addView(card, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }
}
