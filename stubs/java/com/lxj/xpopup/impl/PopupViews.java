// Helpers shared by the built-in XPopup stand-ins (confirm, list, loading), which build their
// views in code: card background and text colours for the light and dark themes.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

final class PopupViews {

    private PopupViews() {
    }

    static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static GradientDrawable cardBackground(Context context, boolean dark) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(dark ? 0xFF333333 : 0xFFFFFFFF);
        bg.setCornerRadius(dp(context, 12));
        return bg;
    }

    static int textColor(boolean dark) {
        return dark ? 0xFFEEEEEE : 0xFF333333;
    }

    static TextView text(Context context, CharSequence value, float sp, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
