/*
 * Connects an AircraftMapActivity to its layout with ButterKnife: the constructor finds the map
 * view, the status bar view and three image buttons by id and stores them in the activity's
 * fields. It also routes clicks on the location, switch and back buttons to the activity's single
 * onViewClicked handler, which tells them apart by view. unbind reverses all of this and may run
 * only once.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zalnetor.thspatrol.R;

public class AircraftMapActivity_ViewBinding implements Unbinder {
  private AircraftMapActivity target;

  /**
   * The clicked views are kept here, apart from the activity fields, so unbind can still detach
   * their listeners after it has nulled those fields.
   */
  private View ivLocationView;

  private View ivSwitchView;

  private View ivBackView;

  /**
   * With no explicit root, lookups search the whole window through its decor view.
   */
  public AircraftMapActivity_ViewBinding(AircraftMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AircraftMapActivity_ViewBinding(final AircraftMapActivity target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    // The description string appears only in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    ivLocationView = view;
    // The debouncing listener drops a second click that follows the first too closely, so one tap
    // cannot start onViewClicked twice.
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
    // This view is kept as a plain View, so no cast is needed.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AircraftMapActivity target = this.target;
    // A second call throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.ivLocation = null;
    target.ivSwitch = null;
    target.statusBarView = null;
    target.ivBack = null;

    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
