package com.zalnetor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.luck.picture.lib.widget.TitleBar;
import com.zalnetor.common.databinding.PsCustomTitleBarBinding;

/**
 * 相册页的标题栏，使用本应用的 ps_custom_title_bar 布局
 */
public class CustomTitleBar extends TitleBar {

    public CustomTitleBar(Context context) {
        super(context);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflateLayout() {
        // runs inside the super constructor; the layout keeps the ids the base class looks up
        PsCustomTitleBarBinding.inflate(LayoutInflater.from(getContext()), this);
    }
}
