/*
 * Binds an IndexFragment's banner, grid, tab bar and view pager to views found by id in its
 * layout, failing with an exception that names the field if an id is missing or has the wrong
 * type. unbind nulls those fields and throws if it is called a second time.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.thspatrol.R;
import com.youth.banner.Banner;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", MultiGridView.class);
    target.tabNav = Utils.findRequiredViewAsType(source, R.id.tab_nav, "field 'tabNav'", CommonTabLayout.class);
    target.viewPagerNav = Utils.findRequiredViewAsType(source, R.id.view_pager_nav, "field 'viewPagerNav'", ViewPager.class);
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    // target is nulled just below, so only the first unbind passes this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.gridView = null;
    target.tabNav = null;
    target.viewPagerNav = null;
  }
}
