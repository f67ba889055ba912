/*
 * Binds NaviMapActivity's navigation view and two image buttons from a source view, forwarding
 * clicks on the location and layer-switch buttons to target.onViewClicked(View). unbind may run
 * only once; it clears the three fields and removes both listeners.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.navi.AMapNaviView;
import com.zalnetor.thspatrol.R;

public class NaviMapActivity_ViewBinding implements Unbinder {
  private NaviMapActivity target;

  private View ivLocationView;
  private View ivSwitchView;

  public NaviMapActivity_ViewBinding(NaviMapActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NaviMapActivity_ViewBinding(final NaviMapActivity target, View source) {
    this.target = target;

    View view;
    // The map view is only stored, with no click listener; the type check throws unless the view
    // under this id is an AMapNaviView.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", AMapNaviView.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    ivSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NaviMapActivity target = this.target;
    // A null target means unbind already ran; the check stops the nulled view fields from being
    // used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.ivLocation = null;
    target.ivSwitch = null;

    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
  }
}
