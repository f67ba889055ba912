// Stand-in for XPopup's LoadingPopupView: a centred spinner with an optional title, or the
// caller's own layout when one is given.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {

    /** Look of the built-in loading view. */
    public enum Style {
        Spinner, ProgressBar
    }

    private final int bindLayoutId;
    private CharSequence title;
    private Style style = Style.Spinner;

    public LoadingPopupView(@NonNull Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public LoadingPopupView setStyle(Style style) {
        if (style != null) {
            this.style = style;
        }
        return this;
    }

    @Override
    protected void onCreateContent(FrameLayout container) {
        Context context = getContext();
        // When a layout id is given, the stub inflates that layout and stops here, so the title
        // and style are never applied to it. XPopup itself still puts the title into a view with
        // id tv_title in such a layout.
        if (bindLayoutId != 0) {
            LayoutInflater.from(context).inflate(bindLayoutId, container, true);
            return;
        }
        boolean dark = popupInfo.isDarkTheme;
        int pad = PopupViews.dp(context, 20);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        card.setBackground(PopupViews.cardBackground(context, dark));
        card.setPadding(pad, pad, pad, pad);
        ProgressBar progress = style == Style.ProgressBar
                ? new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
                : new ProgressBar(context);
        progress.setIndeterminate(true);
        int size = PopupViews.dp(context, style == Style.ProgressBar ? 120 : 40);
        card.addView(progress, new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.WRAP_CONTENT));
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = PopupViews.text(context, title, 15, PopupViews.textColor(dark));
            tvTitle.setPadding(0, PopupViews.dp(context, 12), 0, 0);
            card.addView(tvTitle);
        }
        container.addView(card, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
