/*
 * Binds MyFindActivity's tab layout, pager and refresh layout fields to the views with matching
 * ids under a root view, and clears them on unbind. The one-argument constructor uses the window's
 * decor view as the root. A second unbind throws, because the target is already null.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 功能描述：我的发现
 */
public class MyFindActivity_ViewBinding implements Unbinder {
  private MyFindActivity target;

  public MyFindActivity_ViewBinding(MyFindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFindActivity_ViewBinding(MyFindActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes this lookup fail, naming the field in the message.
    target.commonTab = Utils.findRequiredViewAsType(source, R.id.common_tab, "field 'commonTab'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyFindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTab = null;
    target.viewPager = null;
    target.srlUp = null;
  }
}
