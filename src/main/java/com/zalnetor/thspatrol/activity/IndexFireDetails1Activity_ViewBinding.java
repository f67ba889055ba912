/*
 * Wires IndexFireDetails1Activity's annotated fields to the views in a layout and sends clicks on
 * both buttons and the fire-location icon to onViewClicked. The constructor looks up each id in
 * the source view and assigns the field, and for the three clickable views it also keeps the view
 * and attaches a debounced listener. unbind undoes this by nulling the fields, removing the
 * listeners and refusing to run a second time.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.thspatrol.R;

public class IndexFireDetails1Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is the check that detects a repeated unbind.
   */
  private IndexFireDetails1Activity target;

  /**
   * Kept only so unbind can detach the click listeners it set.
   */
  private View but1View;
  private View but2View;
  private View ivFireLocationView;

  public IndexFireDetails1Activity_ViewBinding(IndexFireDetails1Activity target) {
    // Uses the window's decor view as the source, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public IndexFireDetails1Activity_ViewBinding(final IndexFireDetails1Activity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // description string is used in the error message.
    target.mgvLable = Utils.findRequiredViewAsType(source, R.id.mgv_lable, "field 'mgvLable'", MultiGridView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.rbMap1 = Utils.findRequiredViewAsType(source, R.id.rb_map1, "field 'rbMap1'", RadioButton.class);
    target.rbMap2 = Utils.findRequiredViewAsType(source, R.id.rb_map2, "field 'rbMap2'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvFireAddress = Utils.findRequiredViewAsType(source, R.id.tv_fire_address, "field 'tvFireAddress'", TextView.class);
    target.tvFireLocation = Utils.findRequiredViewAsType(source, R.id.tv_fire_location, "field 'tvFireLocation'", TextView.class);
    target.recyclerPicture = Utils.findRequiredViewAsType(source, R.id.recycler_picture, "field 'recyclerPicture'", RecyclerView.class);
    target.layoutPicture = Utils.findRequiredViewAsType(source, R.id.layout_picture, "field 'layoutPicture'", LinearLayout.class);
    // Clickable views are found first and then cast, so the same View can both fill the field and
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.but1, "field 'but1' and method 'onViewClicked'");
    target.but1 = Utils.castView(view, R.id.but1, "field 'but1'", Button.class);
    but1View = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but2, "field 'but2' and method 'onViewClicked'");
    target.but2 = Utils.castView(view, R.id.but2, "field 'but2'", Button.class);
    but2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutBut = Utils.findRequiredViewAsType(source, R.id.layout_but, "field 'layoutBut'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_fire_location, "field 'ivFireLocation' and method 'onViewClicked'");
    target.ivFireLocation = Utils.castView(view, R.id.iv_fire_location, "field 'ivFireLocation'", ImageView.class);
    ivFireLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IndexFireDetails1Activity target = this.target;
    // A second call fails fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mgvLable = null;
    target.mapView = null;
    target.rbMap1 = null;
    target.rbMap2 = null;
    target.radioGroup = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvType = null;
    target.tvFireAddress = null;
    target.tvFireLocation = null;
    target.recyclerPicture = null;
    target.layoutPicture = null;
    target.but1 = null;
    target.but2 = null;
    target.layoutBut = null;
    target.ivFireLocation = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // activity.
    but1View.setOnClickListener(null);
    but1View = null;
    but2View.setOnClickListener(null);
    but2View = null;
    ivFireLocationView.setOnClickListener(null);
    ivFireLocationView = null;
  }
}
