/*
 * Connects InfraredMonitorActivity's bound view fields and its iv_zoom click handler to views
 * found under a root view, and releases them in unbind. Each required lookup carries a field
 * description that names the field if the view is missing or has the wrong type.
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

public class InfraredMonitorActivity_ViewBinding implements Unbinder {
  private InfraredMonitorActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View ivZoomView;

  public InfraredMonitorActivity_ViewBinding(InfraredMonitorActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public InfraredMonitorActivity_ViewBinding(final InfraredMonitorActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
    target.tvOnlineNum = Utils.findRequiredViewAsType(source, R.id.tv_online_num, "field 'tvOnlineNum'", TextView.class);
    target.tvOfflineNum = Utils.findRequiredViewAsType(source, R.id.tv_offline_num, "field 'tvOfflineNum'", TextView.class);
    target.tvDayNum = Utils.findRequiredViewAsType(source, R.id.tv_day_num, "field 'tvDayNum'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", MultiGridView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    View view;
    // iv_zoom is looked up once and used both for the ivZoom field and for the click listener.
    view = Utils.findRequiredView(source, R.id.iv_zoom, "field 'ivZoom' and method 'onViewClicked'");
    target.ivZoom = Utils.castView(view, R.id.iv_zoom, "field 'ivZoom'", ImageView.class);
    ivZoomView = view;
    // The debouncing listener forwards the click to onViewClicked, which opens the map screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InfraredMonitorActivity target = this.target;
    // A second unbind throws. The target is set to null first, so bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tvTotalNum = null;
    target.tvOnlineNum = null;
    target.tvOfflineNum = null;
    target.tvDayNum = null;
    target.gridView = null;
    target.srlUp = null;
    target.ivZoom = null;

    // Removing the listener stops the view from holding a reference to the activity through the
    // anonymous class.
    ivZoomView.setOnClickListener(null);
    ivZoomView = null;
  }
}
