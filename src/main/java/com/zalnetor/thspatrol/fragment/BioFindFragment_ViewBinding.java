/*
 * Binds BioFindFragment's tab layout, pager and filter icon from the root view, and sends
 * filter-icon clicks through ButterKnife's debouncing listener to onViewClicked. The icon view is
 * also kept in its own field so that unbind can remove its click listener after clearing the
 * fragment's fields. A second unbind throws IllegalStateException.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zalnetor.common.viewpager.NoScrollViewPager;
import com.zalnetor.thspatrol.R;

public class BioFindFragment_ViewBinding implements Unbinder {
  private BioFindFragment target;

  private View ivFilteView;

  public BioFindFragment_ViewBinding(final BioFindFragment target, View source) {
    this.target = target;

    View view;
    target.commonTab = Utils.findRequiredViewAsType(source, R.id.common_tab, "field 'commonTab'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_filte, "field 'ivFilte' and method 'onViewClicked'");
    target.ivFilte = Utils.castView(view, R.id.iv_filte, "field 'ivFilte'", ImageView.class);
    ivFilteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BioFindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTab = null;
    target.viewPager = null;
    target.ivFilte = null;

    // Detaching the listener drops the reference it holds to the fragment through the captured
    // target.
    ivFilteView.setOnClickListener(null);
    ivFilteView = null;
  }
}
