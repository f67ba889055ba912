/*
 * Injects ReceiveTaskFragment's tab layout and pager from the inflated root by id and nulls them
 * on unbind; the fragment's initData uses both, so binding must happen before it.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zalnetor.thspatrol.R;

public class ReceiveTaskFragment_ViewBinding implements Unbinder {
    private ReceiveTaskFragment target;

    public ReceiveTaskFragment_ViewBinding(ReceiveTaskFragment target, View source) {
        this.target = target;
        // Throws if common_tab is missing or not a CommonTabLayout.
        target.commonTab = Utils.findRequiredViewAsType(source, R.id.common_tab, "field 'commonTab'",
                CommonTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'",
                ViewPager.class);
    }

    @Override
    public void unbind() {
        ReceiveTaskFragment target = this.target;
        // A second unbind throws since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.commonTab = null;
        target.viewPager = null;

    }
}
