/*
 * Binds FindBioFragment's four view fields by id and routes clicks on iv_plus to onViewClicked
 * through a DebouncingOnClickListener, which filters rapid repeat clicks. unbind nulls the fields
 * and removes that listener.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindBioFragment_ViewBinding implements Unbinder {
  private FindBioFragment target;

  /**
   * Kept apart from target.ivPlus so that unbind can still reach the view after the field has been
   * nulled.
   */
  private View ivPlusView;

  public FindBioFragment_ViewBinding(final FindBioFragment target, View source) {
    this.target = target;

    target.commonTab = Utils.findRequiredViewAsType(source, R.id.common_tab, "field 'commonTab'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    View view;
    // The view serves both a field and a click method, so it is looked up once, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_plus, "field 'ivPlus' and method 'onViewClicked'");
    target.ivPlus = Utils.castView(view, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    ivPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FindBioFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTab = null;
    target.viewPager = null;
    target.srlUp = null;
    target.ivPlus = null;

    // Removes the debouncing listener, which holds a reference to the fragment.
    ivPlusView.setOnClickListener(null);
    ivPlusView = null;
  }
}
