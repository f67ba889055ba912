package com.zalnetor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnetor.common.R;

/**
 * The "暂无数据" view (layout_no_data): an empty-list picture with its hint. Used in layouts,
 * shown or hidden with setIsShowView, and as a list adapter's empty view.
 */
public class EmptyDataLayout extends FrameLayout {

    public EmptyDataLayout(@NonNull Context context) {
        this(context, null);
    }

    public EmptyDataLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_no_data, this, true);
        if (attrs == null) {
            // Made in code as an adapter's empty view: fill the list's width.
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** true shows the no-data hint, false removes it from the layout. */
    public void setIsShowView(boolean isShow) {
        setVisibility(isShow ? VISIBLE : GONE);
    }
}
