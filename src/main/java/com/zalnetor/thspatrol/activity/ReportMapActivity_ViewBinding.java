/*
 * Binds the map view, status bar spacer, three text views and two image buttons of
 * ReportMapActivity to views by id, and sends clicks on the location and switch buttons to
 * onViewClicked. The one-argument constructor searches the activity's decor view. Each required
 * lookup throws when the id is absent or, for typed fields, when the view has another type. unbind
 * nulls every field, detaches both click listeners and throws if called a second time.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zalnetor.thspatrol.R;

public class ReportMapActivity_ViewBinding implements Unbinder {
  private ReportMapActivity target;

  /**
   * Both button views are kept so unbind can remove the listeners from exactly those views.
   */
  private View ivLocationView;

  private View ivSwitchView;

  @UiThread
  public ReportMapActivity_ViewBinding(ReportMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportMapActivity_ViewBinding(final ReportMapActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    View view;
    // The local view is reused for each button: found, cast into its field, kept for unbind, then
    // given a debouncing listener that suppresses rapid repeat taps.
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
    // statusBarView is bound as a plain View, so only its presence is checked, not its type.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'tvTopTip'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first so that a repeated unbind reaches the check above and throws.
    this.target = null;

    target.mapView = null;
    target.ivLocation = null;
    target.ivSwitch = null;
    target.statusBarView = null;
    target.tvTopTip = null;
    target.tvLocation = null;
    target.tvAddress = null;

    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    ivSwitchView.setOnClickListener(null);
    ivSwitchView = null;
  }
}
