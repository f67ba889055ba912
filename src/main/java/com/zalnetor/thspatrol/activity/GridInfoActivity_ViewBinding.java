/*
 * Binds GridInfoActivity's map view and four text views by id and clears them again. The
 * one-argument constructor looks the views up in the activity window's decor view, and unbind
 * nulls the fields and can be called only once.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zalnetor.thspatrol.R;

public class GridInfoActivity_ViewBinding implements Unbinder {
  private GridInfoActivity target;

  public GridInfoActivity_ViewBinding(GridInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GridInfoActivity_ViewBinding(GridInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted field name appears in the error.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tvDept'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
  }

  @Override
  public void unbind() {
    GridInfoActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tvDept = null;
    target.tvArea = null;
    target.tvName = null;
    target.tvTel = null;
  }
}
