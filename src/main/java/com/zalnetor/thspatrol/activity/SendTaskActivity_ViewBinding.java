/*
 * Binds SendTaskActivity's tab bar and pager from the layout when constructed and clears both on
 * unbind; it adds no click handlers.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zalnetor.thspatrol.R;

public class SendTaskActivity_ViewBinding implements Unbinder {
    private SendTaskActivity target;

    public SendTaskActivity_ViewBinding(SendTaskActivity target) {
        // Uses the window's decor view as the root, so both lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public SendTaskActivity_ViewBinding(SendTaskActivity target, View source) {
        this.target = target;

        // Required lookups throw if the id is missing or the view has another type.
        target.tabNav = Utils.findRequiredViewAsType(source, R.id.tab_nav, "field 'tabNav'", CommonTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);

    }

    @Override
    public void unbind() {
        SendTaskActivity target = this.target;
        // Calling unbind twice throws, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabNav = null;
        target.viewPager = null;

    }
}
