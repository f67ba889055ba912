/*
 * Connects ReportedDetailsActivity's view fields to the views of its layout and routes clicks on
 * but1 and but2 to onViewClicked. Each lookup requires the view to exist with the expected type
 * and otherwise fails with an error naming the field. unbind undoes this by clearing every field
 * and both click listeners, and a second call throws.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.Button;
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

public class ReportedDetailsActivity_ViewBinding implements Unbinder {
  private ReportedDetailsActivity target;

  /**
   * Kept so unbind can remove the click listeners after the fields are cleared.
   */
  private View boundBut1View;
  private View boundBut2View;

  public ReportedDetailsActivity_ViewBinding(ReportedDetailsActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReportedDetailsActivity_ViewBinding(ReportedDetailsActivity target, View source) {
    this.target = target;

    target.mgvLable = Utils.findRequiredViewAsType(source, R.id.mgv_lable, "field 'mgvLable'", MultiGridView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.rbMap1 = Utils.findRequiredViewAsType(source, R.id.rb_map1, "field 'rbMap1'", RadioButton.class);
    target.rbMap2 = Utils.findRequiredViewAsType(source, R.id.rb_map2, "field 'rbMap2'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.recyclePictureVideo = Utils.findRequiredViewAsType(source, R.id.mgv_picture_video, "field 'recyclePictureVideo'", RecyclerView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_record, "field 'recycler'", RecyclerView.class);
    View view;
    // One lookup serves both the but1 field and its click listener; the debouncing listener drops
    // rapid repeat taps before calling onViewClicked.
    view = Utils.findRequiredView(source, R.id.but1, "field 'but1' and method 'onViewClicked'");
    target.but1 = Utils.castView(view, R.id.but1, "field 'but1'", Button.class);
    boundBut1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but2, "field 'but2' and method 'onViewClicked'");
    target.but2 = Utils.castView(view, R.id.but2, "field 'but2'", Button.class);
    boundBut2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutBut = Utils.findRequiredViewAsType(source, R.id.layout_but, "field 'layoutBut'", LinearLayout.class);
    target.layoutPicture = Utils.findRequiredViewAsType(source, R.id.layout_picture, "field 'layoutPicture'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReportedDetailsActivity target = this.target;
    // A null target marks the binding as already cleared, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mgvLable = null;
    target.mapView = null;
    target.rbMap1 = null;
    target.rbMap2 = null;
    target.radioGroup = null;
    target.tvAddress = null;
    target.tvCode = null;
    target.tvTime = null;
    target.tvType = null;
    target.tvDescribe = null;
    target.recyclePictureVideo = null;
    target.recycler = null;
    target.but1 = null;
    target.but2 = null;
    target.layoutBut = null;
    target.layoutPicture = null;

    // Removing the listeners drops the buttons' references back to the activity.
    boundBut1View.setOnClickListener(null);
    boundBut1View = null;
    boundBut2View.setOnClickListener(null);
    boundBut2View = null;
  }
}
