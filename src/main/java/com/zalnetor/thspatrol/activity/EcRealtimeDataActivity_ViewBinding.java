/*
 * Connects EcRealtimeDataActivity's tab strip, ViewPager and refresh-layout fields to views found
 * by id under a root view. Unbind clears them, and a second unbind fails.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EcRealtimeDataActivity_ViewBinding implements Unbinder {
    private EcRealtimeDataActivity target;

    public EcRealtimeDataActivity_ViewBinding(EcRealtimeDataActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public EcRealtimeDataActivity_ViewBinding(EcRealtimeDataActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the quoted
        // field name appears in that error.
        target.commonTab = Utils.findRequiredViewAsType(source, R.id.slide_tab, "field 'commonTab'", CommonTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        EcRealtimeDataActivity target = this.target;
        // Throws on a repeat call, because the first call nulls target below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these fields drops the activity's references to its views.
        target.commonTab = null;
        target.viewPager = null;
        target.srlUp = null;
    }
}
