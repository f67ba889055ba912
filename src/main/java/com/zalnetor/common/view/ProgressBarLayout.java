/*
 * A FrameLayout that centres the inflated spinner and text and is switched on and off with show
 * and hide. Being clickable, it consumes the touches that land on it while visible.
 */
package com.zalnetor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnetor.common.databinding.ProgressBarLayoutBinding;

/**
 * 加载中的遮罩：居中显示转圈和“加载中...”，盖在页面上并拦下点击
 */
public class ProgressBarLayout extends FrameLayout {

    private final ProgressBarLayoutBinding binding;

    public ProgressBarLayout(Context context) {
        this(context, null);
    }

    public ProgressBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching, so addView can give it centred WRAP_CONTENT params whatever
        // root params the layout declares.
        binding = ProgressBarLayoutBinding.inflate(LayoutInflater.from(context), this, false);
        addView(binding.getRoot(), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // touches on the mask must not reach the page below
        setClickable(true);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
