// Stand-in for XPopup's BottomPopupView: full-width content at the bottom of the screen that
// slides up when shown; with enableDrag it can be dragged down to close.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;

public class BottomPopupView extends BasePopupView {

    private final int touchSlop;
    private float downY;
    private boolean downInContent;
    private boolean dragging;

    public BottomPopupView(@NonNull Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    int getContainerGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    int getContainerWidth() {
        return LayoutParams.MATCH_PARENT;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return new PopupAnimator(implContainer, 250) {
            @Override
            public void initAnimator() {
                // Starts one screen height below, so it works before the content is measured.
                targetView.setTranslationY(getResources().getDisplayMetrics().heightPixels);
            }

            @Override
            public void animateShow() {
                targetView.animate().translationY(0f).setDuration(animationDuration).start();
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!popupInfo.enableDrag) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downInContent = ev.getY() >= implContainer.getTop() + implContainer.getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A downward drag that starts on the content is taken over from its children.
                if (downInContent && ev.getY() - downY > touchSlop) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        float dy = Math.max(0f, event.getY() - downY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                implContainer.setTranslationY(dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Dragged down past a third of its height: close; otherwise spring back.
                if (dy > implContainer.getHeight() / 3f) {
                    dismiss();
                    implContainer.setTranslationY(0f);
                } else {
                    implContainer.animate().translationY(0f).setDuration(200).start();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
