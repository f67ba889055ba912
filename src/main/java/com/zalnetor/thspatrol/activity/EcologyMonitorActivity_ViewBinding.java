/*
 * Connects EcologyMonitorActivity's @BindView fields to their layout views by ID and routes
 * iv_zoom clicks to onViewClicked through ButterKnife's debouncing listener. unbind reverses this:
 * it nulls the fields and detaches the click listener.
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

public class EcologyMonitorActivity_ViewBinding implements Unbinder {
  private EcologyMonitorActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View ivZoomView;

  public EcologyMonitorActivity_ViewBinding(EcologyMonitorActivity target) {
    // Without a source view, lookups are made in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EcologyMonitorActivity_ViewBinding(final EcologyMonitorActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the ID is missing or the view has another type,
    // so the activity never sees a null bound field.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
    target.tvOnlineNum = Utils.findRequiredViewAsType(source, R.id.tv_online_num, "field 'tvOnlineNum'", TextView.class);
    target.tvOfflineNum = Utils.findRequiredViewAsType(source, R.id.tv_offline_num, "field 'tvOfflineNum'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", MultiGridView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_zoom, "field 'ivZoom' and method 'onViewClicked'");
    target.ivZoom = Utils.castView(view, R.id.iv_zoom, "field 'ivZoom'", ImageView.class);
    ivZoomView = view;
    // Rapid repeated taps are dropped by the debouncing listener before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EcologyMonitorActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tvTotalNum = null;
    target.tvOnlineNum = null;
    target.tvOfflineNum = null;
    target.gridView = null;
    target.srlUp = null;
    target.ivZoom = null;

    // The listener is detached so the view no longer holds the activity after unbinding.
    ivZoomView.setOnClickListener(null);
    ivZoomView = null;
  }
}
