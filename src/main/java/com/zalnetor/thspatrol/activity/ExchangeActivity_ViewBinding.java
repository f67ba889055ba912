/*
 * Connects ExchangeActivity's tab strip and pager fields to their layout views by ID, and unbind
 * nulls both fields again.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalnetor.thspatrol.R;

public class ExchangeActivity_ViewBinding implements Unbinder {
  private ExchangeActivity target;

  public ExchangeActivity_ViewBinding(ExchangeActivity target) {
    // Without a source view, lookups are made in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeActivity_ViewBinding(ExchangeActivity target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the ID is missing or has the wrong view type.
    target.slideTab = Utils.findRequiredViewAsType(source, R.id.slide_tab, "field 'slideTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ExchangeActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slideTab = null;
    target.viewPager = null;
  }
}
