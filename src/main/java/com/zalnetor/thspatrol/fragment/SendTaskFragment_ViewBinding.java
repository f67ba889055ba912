/*
 * Connects SendTaskFragment's commonTab and viewPager fields to the views with the matching ids in
 * the given root view, and unbind sets both back to null.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zalnetor.thspatrol.R;

public class SendTaskFragment_ViewBinding implements Unbinder {
  private SendTaskFragment target;

  public SendTaskFragment_ViewBinding(SendTaskFragment target, View source) {
    this.target = target;

    target.commonTab = Utils.findRequiredViewAsType(source, R.id.common_tab, "field 'commonTab'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SendTaskFragment target = this.target;
    // A repeated unbind throws, because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTab = null;
    target.viewPager = null;
  }
}
