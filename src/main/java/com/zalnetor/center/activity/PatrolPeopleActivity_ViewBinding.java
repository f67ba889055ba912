/*
 * Connects PatrolPeopleActivity's annotated fields to views found under a root view and routes
 * clicks on six of them to onViewClicked. The constructor looks up each view by id, failing if a
 * required view is absent or of the wrong type, and keeps the clickable ones so unbind can detach
 * their listeners. unbind clears the activity's fields and those listeners, and may be called only
 * once.
 */
package com.zalnetor.center.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.center.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PatrolPeopleActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private PatrolPeopleActivity target;

  /**
   * The six clickable views are held only so unbind can remove the listeners set on them.
   */
  private View view7f0a0ea4;

  private View view7f0a0eba;

  private View view7f0a0e98;

  private View view7f0a04f4;

  private View view7f0a0ea9;

  private View view7f0a0ead;

  @UiThread
  public PatrolPeopleActivity_ViewBinding(PatrolPeopleActivity target) {
    // Searches from the activity window's decor view, so it must run after the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatrolPeopleActivity_ViewBinding(final PatrolPeopleActivity target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    target.viewPlace = Utils.findRequiredView(source, R.id.view_place, "field 'viewPlace'");
    // The description string appears in the error raised when the view is missing and names both
    // the field and the click method bound to it.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view7f0a0ea4 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on a drawer
    // button reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view7f0a0eba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view7f0a0e98 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a click listener; taps on the fold row reach onViewClicked through
    // layoutArrowDepart instead.
    target.tvFoldDepart = Utils.findRequiredViewAsType(source, R.id.tv_fold_depart, "field 'tvFoldDepart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_arrow_depart, "field 'layoutArrowDepart' and method 'onViewClicked'");
    target.layoutArrowDepart = Utils.castView(view, R.id.layout_arrow_depart, "field 'layoutArrowDepart'", LinearLayout.class);
    view7f0a04f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerDepart = Utils.findRequiredViewAsType(source, R.id.recycler_depart, "field 'recyclerDepart'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    view7f0a0ea9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view7f0a0ead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutRightDrawer = Utils.findRequiredViewAsType(source, R.id.layout_right_drawer, "field 'layoutRightDrawer'", LinearLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatrolPeopleActivity target = this.target;
    // A second call fails here because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that touches these views will find null.
    target.recycler = null;
    target.srlUp = null;
    target.viewPlace = null;
    target.tvCancel = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvFoldDepart = null;
    target.layoutArrowDepart = null;
    target.recyclerDepart = null;
    target.tvReset = null;
    target.tvSure = null;
    target.layoutRightDrawer = null;
    target.drawerLayout = null;

    // Removing the listeners drops their reference to the captured activity.
    view7f0a0ea4.setOnClickListener(null);
    view7f0a0ea4 = null;
    view7f0a0eba.setOnClickListener(null);
    view7f0a0eba = null;
    view7f0a0e98.setOnClickListener(null);
    view7f0a0e98 = null;
    view7f0a04f4.setOnClickListener(null);
    view7f0a04f4 = null;
    view7f0a0ea9.setOnClickListener(null);
    view7f0a0ea9 = null;
    view7f0a0ead.setOnClickListener(null);
    view7f0a0ead = null;
  }
}
