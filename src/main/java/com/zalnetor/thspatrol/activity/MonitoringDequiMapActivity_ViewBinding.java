/*
 * Binds MonitoringDequiMapActivity's map view, status bar spacer and three image buttons with
 * ButterKnife, and sends clicks on the location, switch and back buttons to the activity's
 * onViewClicked. The constructor requires every view to be present under the source root, while
 * unbind nulls the fields, detaches the listeners and throws if called twice.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zalnetor.thspatrol.R;

public class MonitoringDequiMapActivity_ViewBinding implements Unbinder {
  private MonitoringDequiMapActivity target;

  /**
   * These three fields keep the clickable buttons only so unbind can remove their listeners.
   */
  private View view2131362387;

  private View view2131362414;

  private View view2131362358;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set.
   */
  public MonitoringDequiMapActivity_ViewBinding(MonitoringDequiMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MonitoringDequiMapActivity_ViewBinding(final MonitoringDequiMapActivity target,
      View source) {
    this.target = target;

    View view;
    // initMap later reassigns mapView with findViewById on the same id, so both point to this
    // view.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    view2131362387 = view;
    // Debounced clicks on each button go to the one onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch, "field 'ivSwitch' and method 'onViewClicked'");
    target.ivSwitch = Utils.castView(view, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    view2131362414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131362358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MonitoringDequiMapActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.ivLocation = null;
    target.ivSwitch = null;
    target.statusBarView = null;
    target.ivBack = null;

    // Detaching each listener drops the anonymous listener that captured the activity before the
    // view reference is cleared.
    view2131362387.setOnClickListener(null);
    view2131362387 = null;
    view2131362414.setOnClickListener(null);
    view2131362414 = null;
    view2131362358.setOnClickListener(null);
    view2131362358 = null;
  }
}
