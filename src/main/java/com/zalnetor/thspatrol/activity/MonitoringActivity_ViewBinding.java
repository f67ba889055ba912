/*
 * Binds MonitoringActivity's layout views to its fields with ButterKnife and routes clicks on
 * seven of them to the activity's single onViewClicked handler. The constructor finds each view
 * under a source root, casts it to the field's declared type and stores it on the activity. For
 * clickable views it also keeps the view in a private field and attaches a debouncing click
 * listener. unbind reverses this: it nulls every bound field on the activity, then detaches and
 * drops each stored clickable view, and it may run only once.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MonitoringActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; the constructor sets it and unbind clears it, and a null value is
   * how unbind detects a second call.
   */
  private MonitoringActivity target;

  /**
   * view2131362438 and the six similar fields below each keep one view that received a click
   * listener, so unbind can remove that listener later; they are written only in the constructor.
   */
  private View view2131362438;

  private View view2131362439;

  private View view2131362479;

  private View view2131363172;

  private View view2131363218;

  private View view2131363329;

  private View view2131363366;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set;
   * otherwise the required-view lookups fail.
   */
  public MonitoringActivity_ViewBinding(MonitoringActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws when the id is missing under source or the view has the wrong type, and the
   * quoted description goes into the error message. A layout change that drops or retypes one of
   * these views therefore fails here at binding time rather than later as a null field.
   */
  public MonitoringActivity_ViewBinding(final MonitoringActivity target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    target.viewFlag1 = Utils.findRequiredView(source, R.id.view_flag1, "field 'viewFlag1'");
    target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tv_text1, "field 'tvText1'", TextView.class);
    // For a clickable view the view is found once, cast for the field and also kept for unbind;
    // the description names both the field and onViewClicked, so a failure points to both.
    view = Utils.findRequiredView(source, R.id.layout1, "field 'layout1' and method 'onViewClicked'");
    target.layout1 = Utils.castView(view, R.id.layout1, "field 'layout1'", LinearLayout.class);
    view2131362438 = view;
    // DebouncingOnClickListener drops rapid repeat clicks. Every listener here forwards to the
    // same target.onViewClicked, which has to tell the views apart from the clicked view it is
    // given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewFlag2 = Utils.findRequiredView(source, R.id.view_flag2, "field 'viewFlag2'");
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'tvText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout2, "field 'layout2' and method 'onViewClicked'");
    target.layout2 = Utils.castView(view, R.id.layout2, "field 'layout2'", LinearLayout.class);
    view2131362439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkboxFilt = Utils.findRequiredViewAsType(source, R.id.checkbox_filt, "field 'checkboxFilt'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.layout_filt, "field 'layoutFilt' and method 'onViewClicked'");
    target.layoutFilt = Utils.castView(view, R.id.layout_filt, "field 'layoutFilt'", LinearLayout.class);
    view2131362479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutNav = Utils.findRequiredViewAsType(source, R.id.layout_nav, "field 'layoutNav'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131363172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view2131363218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", LinearLayout.class);
    target.tvFoldDepart = Utils.findRequiredViewAsType(source, R.id.tv_fold_depart, "field 'tvFoldDepart'", TextView.class);
    target.layoutArrowDepart = Utils.findRequiredViewAsType(source, R.id.layout_arrow_depart, "field 'layoutArrowDepart'", LinearLayout.class);
    target.layoutDepart = Utils.findRequiredViewAsType(source, R.id.layout_depart, "field 'layoutDepart'", RelativeLayout.class);
    target.recyclerDepart = Utils.findRequiredViewAsType(source, R.id.recycler_depart, "field 'recyclerDepart'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    view2131363329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view2131363366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining lookups bind the drawer and the type-filter section, none of which gets click
    // handling.
    target.layoutRightDrawer = Utils.findRequiredViewAsType(source, R.id.layout_right_drawer, "field 'layoutRightDrawer'", LinearLayout.class);
    target.layoutDrawerCamera = Utils.findRequiredViewAsType(source, R.id.layout_drawer_camera, "field 'layoutDrawerCamera'", DrawerLayout.class);
    target.tvFoldType = Utils.findRequiredViewAsType(source, R.id.tv_fold_type, "field 'tvFoldType'", TextView.class);
    target.layoutArrowType = Utils.findRequiredViewAsType(source, R.id.layout_arrow_type, "field 'layoutArrowType'", LinearLayout.class);
    target.layoutType = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'layoutType'", RelativeLayout.class);
    target.recyclerType = Utils.findRequiredViewAsType(source, R.id.recycler_type, "field 'recyclerType'", RecyclerView.class);
  }

  /**
   * Clears the activity's bound fields first, then detaches each click listener, so the activity
   * no longer holds the views and the views no longer hold listeners that captured the activity.
   */
  @Override
  public void unbind() {
    MonitoringActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.srlUp = null;
    target.viewFlag1 = null;
    target.tvText1 = null;
    target.layout1 = null;
    target.viewFlag2 = null;
    target.tvText2 = null;
    target.layout2 = null;
    target.checkboxFilt = null;
    target.layoutFilt = null;
    target.layoutNav = null;
    target.tvCancel = null;
    target.tvEndTime = null;
    target.layoutTime = null;
    target.tvFoldDepart = null;
    target.layoutArrowDepart = null;
    target.layoutDepart = null;
    target.recyclerDepart = null;
    target.tvReset = null;
    target.tvSure = null;
    target.layoutRightDrawer = null;
    target.layoutDrawerCamera = null;
    target.tvFoldType = null;
    target.layoutArrowType = null;
    target.layoutType = null;
    target.recyclerType = null;

    // Setting the listener to null removes the anonymous listener, which captured target, before
    // the stored view reference is dropped.
    view2131362438.setOnClickListener(null);
    view2131362438 = null;
    view2131362439.setOnClickListener(null);
    view2131362439 = null;
    view2131362479.setOnClickListener(null);
    view2131362479 = null;
    view2131363172.setOnClickListener(null);
    view2131363172 = null;
    view2131363218.setOnClickListener(null);
    view2131363218 = null;
    view2131363329.setOnClickListener(null);
    view2131363329 = null;
    view2131363366.setOnClickListener(null);
    view2131363366 = null;
  }
}
