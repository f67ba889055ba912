// Stand-in for XPopup's BasePopupView: a full-screen FrameLayout holding the popup's content
// (the layout named by getImplLayoutId()), shown in a Dialog, or laid over the activity's window
// in view mode. Subclasses hook onCreate (first show), onShow and onDismiss.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;

public abstract class BasePopupView extends FrameLayout {

    private static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo = new PopupInfo();

    // Holds the inflated impl layout; its size follows getPopupWidth/getMaxWidth and the height ones.
    final FrameLayout implContainer;
    private boolean created = false;
    private boolean showing = false;
    private Dialog dialog;
    private ViewGroup viewModeParent;

    public BasePopupView(@NonNull Context context) {
        super(context);
        implContainer = new ImplContainer(context);
        // The content eats its own touches, so only touches outside it reach this view.
        implContainer.setClickable(true);
        addView(implContainer, new LayoutParams(getContainerWidth(), LayoutParams.WRAP_CONTENT, getContainerGravity()));
    }

    /** Layout inflated as the popup's content; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, after the content is inflated and before the popup is first shown. */
    protected void onCreate() {
    }

    /** Runs each time the popup has been shown. */
    protected void onShow() {
    }

    /** Runs each time the popup has been closed. */
    protected void onDismiss() {
    }

    /** Fixed width of the content in px; 0 means it wraps, up to getMaxWidth(). */
    protected int getPopupWidth() {
        return 0;
    }

    /** Fixed height of the content in px; 0 means it wraps, up to getMaxHeight(). */
    protected int getPopupHeight() {
        return 0;
    }

    /** Largest content width in px; 0 means no limit. */
    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    /** Largest content height in px; 0 means no limit. */
    protected int getMaxHeight() {
        return popupInfo.maxHeight;
    }

    /** Entry animation of the content; null shows it without one. */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    // Where the content sits inside the full-screen popup.
    int getContainerGravity() {
        return android.view.Gravity.CENTER;
    }

    int getContainerWidth() {
        return LayoutParams.WRAP_CONTENT;
    }

    /** Builds the content the first time; built-in popups that make their views in code override it. */
    protected void onCreateContent(FrameLayout container) {
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, container, true);
        }
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        if (!created) {
            created = true;
            onCreateContent(implContainer);
            onCreate();
        }
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
        attachToHost();
        showing = true;
        PopupAnimator animator = getPopupAnimator();
        if (animator != null) {
            animator.initAnimator();
            animator.animateShow();
        }
        onShow();
        if (popupInfo.autoOpenSoftInput) {
            openSoftInput();
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        detachFromHost();
        onDismiss();
        if (popupInfo.isDestroyOnDismiss) {
            destroy();
        }
    }

    /** Closes the popup if open and drops its content; a later show() builds it again. */
    public void destroy() {
        if (showing) {
            showing = false;
            detachFromHost();
            onDismiss();
        }
        implContainer.removeAllViews();
        created = false;
        dialog = null;
    }

    private void attachToHost() {
        Activity activity = findActivity(getContext());
        if (popupInfo.isViewMode && activity != null) {
            // View mode: laid over the activity's own window instead of a dialog.
            viewModeParent = (ViewGroup) activity.getWindow().getDecorView();
            detachFromParent(this);
            viewModeParent.addView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Focused so that the back key reaches dispatchKeyEvent.
            setFocusableInTouchMode(true);
            requestFocus();
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // Closed by the back key rather than by dismiss().
                    if (showing && !((Dialog) d).isShowing()) {
                        dismiss();
                    }
                }
            });
        }
        detachFromParent(this);
        dialog.setContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(popupInfo.dismissOnBackPressed);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setSoftInputMode(popupInfo.moveUpToKeyboard
                    ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && popupInfo.navigationBarColor != 0) {
                window.setNavigationBarColor(popupInfo.navigationBarColor);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && popupInfo.isLightNavigationBar) {
                View decor = window.getDecorView();
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        }
        dialog.show();
    }

    private void detachFromHost() {
        if (viewModeParent != null) {
            viewModeParent.removeView(this);
            viewModeParent = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void openSoftInput() {
        final EditText editText = findFirstEditText(implContainer);
        if (editText == null) {
            return;
        }
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    private static EditText findFirstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findFirstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void detachFromParent(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches reach here only outside the content.
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside) {
            Rect rect = new Rect();
            implContainer.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In view mode there is no dialog to take the back key.
        if (viewModeParent != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) {
            dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    // Applies the fixed and largest sizes of the popup to its content.
    private class ImplContainer extends FrameLayout {

        ImplContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(limit(widthMeasureSpec, getPopupWidth(), getMaxWidth()),
                    limit(heightMeasureSpec, getPopupHeight(), getMaxHeight()));
        }

        private int limit(int spec, int fixed, int max) {
            int mode = MeasureSpec.getMode(spec);
            int size = MeasureSpec.getSize(spec);
            if (fixed > 0) {
                return MeasureSpec.makeMeasureSpec(mode == MeasureSpec.UNSPECIFIED ? fixed : Math.min(fixed, size),
                        MeasureSpec.EXACTLY);
            }
            if (max > 0) {
                if (mode == MeasureSpec.UNSPECIFIED) {
                    return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
                }
                return MeasureSpec.makeMeasureSpec(Math.min(max, size), mode);
            }
            return spec;
        }
    }
}
