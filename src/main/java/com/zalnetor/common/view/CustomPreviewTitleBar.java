package com.zalnetor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.luck.picture.lib.widget.PreviewTitleBar;
import com.zalnetor.common.databinding.PsCustomTitleBarBinding;

/**
 * 预览页的标题栏，使用本应用的 ps_custom_title_bar 布局
 */
public class CustomPreviewTitleBar extends PreviewTitleBar {

    public CustomPreviewTitleBar(Context context) {
        super(context);
    }

    public CustomPreviewTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPreviewTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflateLayout() {
        // runs inside the super constructor; the layout keeps the ids the base class looks up
        PsCustomTitleBarBinding.inflate(LayoutInflater.from(getContext()), this);
    }
}
