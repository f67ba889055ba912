// Stand-in for EasyFloat: an in-activity floating view. The layout is added over the activity's
// content, can be dragged, and with SidePattern.RESULT_SIDE settles at the nearer side edge.
package com.lzf.easyfloat;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

public final class EasyFloat {

    private EasyFloat() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static final class Builder {

        private final Activity activity;
        private String tag;
        private int layoutId;
        private OnInvokeView invokeView;
        private SidePattern sidePattern = SidePattern.DEFAULT;
        private boolean dragEnable = true;
        private int gravity = Gravity.TOP | Gravity.START;
        private int offsetX;
        private int offsetY;
        private OnFloatCallbacks callbacks;

        Builder(Activity activity) {
            this.activity = activity;
        }

        /** Name of the float; one float per name and activity. */
        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        /** Start position: a gravity inside the content, shifted by offsetX/offsetY pixels. */
        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public void show() {
            ViewGroup content = activity.findViewById(android.R.id.content);
            String name = tag != null ? tag : activity.getClass().getName();
            if (content == null || layoutId == 0) {
                fail("没有可放置浮窗的界面或布局");
                return;
            }
            if (content.findViewWithTag(name) != null) {
                fail("浮窗 " + name + " 已存在");
                return;
            }
            FloatContainer container = new FloatContainer(activity, this);
            container.setTag(name);
            View view = LayoutInflater.from(activity).inflate(layoutId, container, false);
            container.addView(view);
            container.floatView = view;
            content.addView(container, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
            container.setTranslationX(offsetX);
            container.setTranslationY(offsetY);
            if (invokeView != null) {
                invokeView.invoke(view);
            }
            if (callbacks != null) {
                callbacks.createdResult(true, null, view);
                callbacks.show(view);
            }
        }

        private void fail(String msg) {
            if (callbacks != null) {
                callbacks.createdResult(false, msg, null);
            }
        }
    }

    /** Holds the float's layout and moves it when dragged. */
    private static final class FloatContainer extends FrameLayout {

        private final Builder config;
        private final int touchSlop;
        private View floatView;
        private float downX;
        private float downY;
        private float lastX;
        private float lastY;
        private boolean dragging;

        FloatContainer(Context context, Builder config) {
            super(context);
            this.config = config;
            this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (!config.dragEnable) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getRawX();
                    downY = lastY = event.getRawY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move past the touch slop becomes a drag; shorter touches stay clicks.
                    if (Math.abs(event.getRawX() - downX) > touchSlop
                            || Math.abs(event.getRawY() - downY) > touchSlop) {
                        dragging = true;
                    }
                    break;
                default:
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!config.dragEnable) {
                return super.onTouchEvent(event);
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getRawX();
                    downY = lastY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    dragging = true;
                    moveBy(event.getRawX() - lastX, event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    if (config.callbacks != null) {
                        config.callbacks.drag(floatView, event);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        settle();
                        if (config.callbacks != null) {
                            config.callbacks.dragEnd(floatView);
                        }
                    }
                    return true;
                default:
                    return true;
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Every touch on the float is reported once, whichever view handles it.
            if (config.callbacks != null) {
                config.callbacks.touchEvent(floatView, event);
            }
            return super.dispatchTouchEvent(event);
        }

        /** Moves by dx/dy, kept inside the parent. */
        private void moveBy(float dx, float dy) {
            View parent = (View) getParent();
            float x = getTranslationX() + dx;
            float y = getTranslationY() + dy;
            if (parent != null) {
                x = clamp(x, -getLeft(), parent.getWidth() - getWidth() - getLeft());
                y = clamp(y, -getTop(), parent.getHeight() - getHeight() - getTop());
            }
            setTranslationX(x);
            setTranslationY(y);
        }

        private void settle() {
            View parent = (View) getParent();
            if (config.sidePattern != SidePattern.RESULT_SIDE || parent == null) {
                return;
            }
            float centerX = getLeft() + getTranslationX() + getWidth() / 2f;
            float targetX = centerX < parent.getWidth() / 2f
                    ? -getLeft() : parent.getWidth() - getWidth() - getLeft();
            animate().translationX(targetX).setDuration(200).start();
        }

        private static float clamp(float value, float min, float max) {
            return max < min ? value : Math.max(min, Math.min(max, value));
        }
    }
}
