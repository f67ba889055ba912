/*
 * Makes the picture library's CompleteSelectView inflate the app's own layout through its view
 * binding. Each constructor only passes through to the base class, which calls inflateLayout while
 * it is being built.
 */
package com.zalnetor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.luck.picture.lib.widget.CompleteSelectView;
import com.zalnetor.common.databinding.PsCustomCompleteSelectedLayoutBinding;

/**
 * “完成”按钮和已选数量，使用本应用的 ps_custom_complete_selected_layout 布局
 */
public class CustomCompleteSelectView extends CompleteSelectView {

    public CustomCompleteSelectView(Context context) {
        super(context);
    }

    public CustomCompleteSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCompleteSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The two-argument binding inflate attaches the layout's views straight to this view as their
     * parent.
     */
    @Override
    protected void inflateLayout() {
        // runs inside the super constructor; the layout keeps the ids the base class looks up
        PsCustomCompleteSelectedLayoutBinding.inflate(LayoutInflater.from(getContext()), this);
    }
}
