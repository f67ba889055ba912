/*
 * Binds ReportedEventLeaderActivity's tab layout, pager and plus icon by ID and routes plus-icon
 * clicks to onViewClicked. ButterKnife's Utils fails the lookup if a view is missing or has
 * another type, and unbind undoes all of it.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zalnetor.thspatrol.R;

public class ReportedEventLeaderActivity_ViewBinding implements Unbinder {
    private ReportedEventLeaderActivity target;

    private View view2131296312;

    @UiThread
    public ReportedEventLeaderActivity_ViewBinding(ReportedEventLeaderActivity target) {
        // The window's decor view is the search root, so IDs are found anywhere in the activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportedEventLeaderActivity_ViewBinding(final ReportedEventLeaderActivity target, View source) {
        this.target = target;

        View view;
        target.commonTab = Utils.findRequiredViewAsType(source, R.id.common_tab, "field 'commonTab'", CommonTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_plus, "field 'ivPlus' and method 'onViewClicked'");
        target.ivPlus = Utils.castView(view, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
        // Kept so unbind can detach the click listener from this exact view after the target's
        // field is cleared.
        view2131296312 = view;
        // The debouncing listener drops a click that arrives before the previous one is handled,
        // so a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportedEventLeaderActivity target = this.target;
        // Because target is cleared just below, a second unbind call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTab = null;
        target.viewPager = null;
        target.ivPlus = null;

        view2131296312.setOnClickListener(null);
        view2131296312 = null;
    }
}
