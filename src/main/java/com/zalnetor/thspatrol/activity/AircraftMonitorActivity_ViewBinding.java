/*
 * Connects an AircraftMonitorActivity to its layout with ButterKnife. It looks up the map, grid,
 * name label, status dot, refresh layout and zoom button by id and assigns them to the activity's
 * fields. Only the zoom button gets a click listener, which forwards to onViewClicked. unbind
 * clears the fields and that listener once.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AircraftMonitorActivity_ViewBinding implements Unbinder {
  private AircraftMonitorActivity target;

  /**
   * Kept so unbind can detach the zoom listener after the activity field has been cleared.
   */
  private View ivZoomView;

  /**
   * Searches the whole window, starting from its decor view.
   */
  public AircraftMonitorActivity_ViewBinding(AircraftMonitorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AircraftMonitorActivity_ViewBinding(final AircraftMonitorActivity target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", MultiGridView.class);
    target.tvAircraftName = Utils.findRequiredViewAsType(source, R.id.tv_aircraft_name, "field 'tvAircraftName'", TextView.class);
    // The status dot stays a plain View, since only its background is changed.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    // The description string is used only in the error raised when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.iv_zoom, "field 'ivZoom' and method 'onViewClicked'");
    target.ivZoom = Utils.castView(view, R.id.iv_zoom, "field 'ivZoom'", ImageView.class);
    ivZoomView = view;
    // The debouncing listener ignores a rapid second tap, so one gesture opens the map screen only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AircraftMonitorActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.gridView = null;
    target.tvAircraftName = null;
    target.viewStatus = null;
    target.srlUp = null;
    target.ivZoom = null;

    // This drops the click listener, so the view no longer holds a reference that leads back to
    // the activity.
    ivZoomView.setOnClickListener(null);
    ivZoomView = null;
  }
}
