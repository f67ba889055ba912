/*
 * Assigns the monitoring home screen's map, count labels, grid, refresh layout and zoom icon from
 * a view tree. Zoom icon clicks are routed to onViewClicked through a debouncing listener. The
 * one-argument constructor uses the window's decor view as the source. unbind nulls every bound
 * field and detaches the click listener, and a second unbind throws.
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

public class MonitoringModuleActivity_ViewBinding implements Unbinder {
  private MonitoringModuleActivity target;

  /**
   * Keeps the zoom icon view so that unbind can remove its click listener after the fields are
   * cleared.
   */
  private View view7f0a0277;

  public MonitoringModuleActivity_ViewBinding(MonitoringModuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MonitoringModuleActivity_ViewBinding(MonitoringModuleActivity target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
    target.tvOnlineNum = Utils.findRequiredViewAsType(source, R.id.tv_online_num, "field 'tvOnlineNum'", TextView.class);
    target.tvOfflineNum = Utils.findRequiredViewAsType(source, R.id.tv_offline_num, "field 'tvOfflineNum'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", MultiGridView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    // The view is found once and cast separately, so it serves both as the ivZoom field and as the
    // click source; the message names both uses.
    view = Utils.findRequiredView(source, R.id.iv_zoom, "field 'ivZoom' and method 'onViewClicked'");
    target.ivZoom = Utils.castView(view, R.id.iv_zoom, "field 'ivZoom'", ImageView.class);
    view7f0a0277 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, then forwards the clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MonitoringModuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tvTotalNum = null;
    target.tvOnlineNum = null;
    target.tvOfflineNum = null;
    target.gridView = null;
    target.srlUp = null;
    target.ivZoom = null;

    // Detaching the listener drops its reference to the activity.
    view7f0a0277.setOnClickListener(null);
    view7f0a0277 = null;
  }
}
