/*
 * Binds OnlinePeopleMapActivity's map view, status bar placeholder and three image buttons by id
 * under a root view. Clicks on the three buttons go to the activity's onViewClicked, which tells
 * them apart by view id. The views that receive click listeners are kept in fields so unbind can
 * detach those listeners after it clears the activity's fields. Any missing or mistyped view
 * throws at bind time.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zalnetor.thspatrol.R;

public class OnlinePeopleMapActivity_ViewBinding implements Unbinder {
  private OnlinePeopleMapActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View ivLocationView;

  private View ivSwitchView;

  private View ivBackView;

  public OnlinePeopleMapActivity_ViewBinding(OnlinePeopleMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the click listeners created here capture it.
   */
  public OnlinePeopleMapActivity_ViewBinding(final OnlinePeopleMapActivity target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    ivLocationView = view;
    // The debouncing listener drops clicks that arrive in the same burst as one already being
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    ivSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The status bar placeholder is a plain View, so no cast is needed.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnlinePeopleMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.ivLocation = null;
    target.ivSwitch = null;
    target.statusBarView = null;
    target.ivBack = null;

    // The listeners are removed so these views no longer call into the activity after unbinding.
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
