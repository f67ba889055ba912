// Stand-in for XPopup's CenterListPopupView: a centred card with a title and a scrolling list of
// strings; tapping a row reports its position and text, then closes the popup.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class CenterListPopupView extends CenterPopupView {

    private CharSequence title;
    private String[] data = new String[0];
    private OnSelectListener selectListener;

    public CenterListPopupView(@NonNull Context context) {
        super(context);
    }

    public CenterListPopupView setStringData(CharSequence title, String[] data) {
        this.title = title;
        this.data = data == null ? new String[0] : data;
        return this;
    }

    public CenterListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected void onCreateContent(FrameLayout container) {
        Context context = getContext();
        boolean dark = popupInfo.isDarkTheme;
        int textColor = PopupViews.textColor(dark);
        int pad = PopupViews.dp(context, 14);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackground(PopupViews.cardBackground(context, dark));
        card.setPadding(0, pad, 0, pad);

        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = PopupViews.text(context, title, 18, textColor);
            tvTitle.setPadding(pad, 0, pad, pad);
            card.addView(tvTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            final String text = data[i];
            TextView row = PopupViews.text(context, text, 15, textColor);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onSelect(position, text);
                    }
                    // A tap always closes the popup in this stub; XPopup closes it after onSelect
                    // only when autoDismiss is on.
                    dismiss();
                }
            });
            rows.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        // The list scrolls when the card reaches the popup's largest height.
        card.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        container.addView(card, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }
}
