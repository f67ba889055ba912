// Stand-in for XPopup's CenterPopupView: content in the middle of the screen, at most 80% of the
// screen wide unless the subclass says otherwise, fading and growing in when shown.
package com.lxj.xpopup.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.util.XPopupUtils;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getMaxWidth() {
        return popupInfo.maxWidth > 0 ? popupInfo.maxWidth : (int) (XPopupUtils.getScreenWidth(getContext()) * .8f);
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return new PopupAnimator(implContainer, 250) {
            @Override
            public void initAnimator() {
                targetView.setAlpha(0f);
                targetView.setScaleX(.85f);
                targetView.setScaleY(.85f);
            }

            @Override
            public void animateShow() {
                targetView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(animationDuration).start();
            }
        };
    }
}
