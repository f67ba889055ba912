/*
 * Binds RecordActivity's view fields to views found by id under a source view, and routes taps on
 * six of them to the activity's single onViewClicked handler. The constructor looks up each id,
 * checks and casts the view to the field's declared type, and writes it straight into the
 * activity's fields. The clickable views are also kept here so unbind can detach their listeners
 * later. unbind clears everything and may run only once per instance, because the target reference
 * is what marks the bindings as live.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zalnetor.common.view.MyAutofitTextView.AutofitTextView;
import com.zalnetor.thspatrol.R;

public class RecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null and uses that to reject a second
   * call.
   */
  private RecordActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the activity's own tvCancel field
   * is nulled separately.
   */
  private View tvCancelView;

  private View tvStartTimeView;

  private View tvEndTimeView;

  private View layoutArrowDepartView;

  private View tvResetView;

  private View tvSureView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups below fail.
   */
  public RecordActivity_ViewBinding(RecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    // A required lookup throws IllegalStateException when the id is absent or the view has another
    // class; the quoted field text only appears in that message.
    target.commonTab = Utils.findRequiredViewAsType(source, R.id.common_tab, "field 'commonTab'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View view;
    // For clickable views the untyped view is fetched first, so the same reference can be cast
    // into the field and also stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // The debouncing listener drops repeated taps in quick succession, and every clickable view
    // forwards to the same onViewClicked with the clicked view, so the handler must tell them
    // apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvFoldDepart gets no listener; only its sibling container layoutArrowDepart is clickable.
    target.tvFoldDepart = Utils.findRequiredViewAsType(source, R.id.tv_fold_depart, "field 'tvFoldDepart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_arrow_depart, "field 'layoutArrowDepart' and method 'onViewClicked'");
    target.layoutArrowDepart = Utils.castView(view, R.id.layout_arrow_depart, "field 'layoutArrowDepart'", LinearLayout.class);
    layoutArrowDepartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerDepart = Utils.findRequiredViewAsType(source, R.id.recycler_depart, "field 'recyclerDepart'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView1 = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'scrollView1'", ScrollView.class);
    target.layoutRightDrawer = Utils.findRequiredViewAsType(source, R.id.layout_right_drawer, "field 'layoutRightDrawer'", LinearLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    // The four totals are checked against AutofitTextView, so the layout must declare that class
    // or a subclass for these ids.
    target.tvTotalMileage = Utils.findRequiredViewAsType(source, R.id.tv_total_mileage, "field 'tvTotalMileage'", AutofitTextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", AutofitTextView.class);
    target.tvTotalDayNum = Utils.findRequiredViewAsType(source, R.id.tv_total_day_num, "field 'tvTotalDayNum'", AutofitTextView.class);
    target.tvTotalSignInNum = Utils.findRequiredViewAsType(source, R.id.tv_total_sign_in_num, "field 'tvTotalSignInNum'", AutofitTextView.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and nulled first, so a second call reaches the exception
    // instead of clearing the activity's fields again.
    RecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTab = null;
    target.viewPager = null;
    target.tvCancel = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvFoldDepart = null;
    target.layoutArrowDepart = null;
    target.recyclerDepart = null;
    target.tvReset = null;
    target.tvSure = null;
    target.scrollView1 = null;
    target.layoutRightDrawer = null;
    target.drawerLayout = null;
    target.tvTotalMileage = null;
    target.tvTotalTime = null;
    target.tvTotalDayNum = null;
    target.tvTotalSignInNum = null;

    // Each anonymous listener captures the activity, so clearing them removes those references
    // from the views.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    layoutArrowDepartView.setOnClickListener(null);
    layoutArrowDepartView = null;
    tvResetView.setOnClickListener(null);
    tvResetView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
