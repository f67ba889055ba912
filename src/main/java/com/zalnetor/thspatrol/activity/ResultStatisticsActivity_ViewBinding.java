/*
 * Binds ResultStatisticsActivity's tab layout, pager and refresh layout by ID and clears them in
 * unbind. No listeners are registered, so unbinding only nulls the three fields. Each lookup fails
 * through ButterKnife's Utils when the view is absent or of another type.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ResultStatisticsActivity_ViewBinding implements Unbinder {
    private ResultStatisticsActivity target;

    @UiThread
    public ResultStatisticsActivity_ViewBinding(ResultStatisticsActivity target) {
        // The decor view is the search root, so the lookup covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResultStatisticsActivity_ViewBinding(ResultStatisticsActivity target, View source) {
        this.target = target;

        target.commonTab = Utils.findRequiredViewAsType(source, R.id.common_tab, "field 'commonTab'", CommonTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResultStatisticsActivity target = this.target;
        // Clearing target just below makes a repeated unbind throw here rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTab = null;
        target.viewPager = null;
        target.srlUp = null;
    }
}
