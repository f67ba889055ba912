/*
 * Looks up the tab bar, the pager and the three filter text views of MonitoringRecRecordActivity
 * in a source view and stores them in the activity's fields. It also attaches click listeners to
 * the three text views that forward to onViewClicked. Those three views are kept here so unbind
 * can detach their listeners after clearing the activity's fields.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zalnetor.thspatrol.R;

/**
 * Binds the tab bar, the pager and the time filter of MonitoringRecRecordActivity; clicks on the
 * filter go to target.onViewClicked.
 */
public class MonitoringRecRecordActivity_ViewBinding implements Unbinder {
  private MonitoringRecRecordActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View viewTvStartTime;

  private View viewTvEndTime;

  private View viewTvReset;

  public MonitoringRecRecordActivity_ViewBinding(MonitoringRecRecordActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public MonitoringRecRecordActivity_ViewBinding(final MonitoringRecRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // message names the quoted field.
    target.tabNav = Utils.findRequiredViewAsType(source, R.id.tab_nav, "field 'tabNav'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    viewTvStartTime = view;
    // DebouncingOnClickListener drops a click that comes before the previous one has been handled,
    // so a double tap does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    viewTvEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    viewTvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MonitoringRecRecordActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabNav = null;
    target.viewPager = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvReset = null;

    // The listener closures refer to target, so the listeners are removed as well as the fields.
    viewTvStartTime.setOnClickListener(null);
    viewTvStartTime = null;
    viewTvEndTime.setOnClickListener(null);
    viewTvEndTime = null;
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
  }
}
