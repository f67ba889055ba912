package com.zalnetor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.luck.picture.lib.widget.PreviewBottomNavBar;
import com.zalnetor.common.databinding.PsCustomBottomNavBarBinding;

/**
 * 预览页的底部栏（编辑、原图），使用本应用的 ps_custom_bottom_nav_bar 布局
 */
public class CustomPreviewBottomNavBar extends PreviewBottomNavBar {

    public CustomPreviewBottomNavBar(Context context) {
        super(context);
    }

    public CustomPreviewBottomNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPreviewBottomNavBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void inflateLayout() {
        // runs inside the super constructor; the layout keeps the ids the base class looks up
        PsCustomBottomNavBarBinding.inflate(LayoutInflater.from(getContext()), this);
    }
}
