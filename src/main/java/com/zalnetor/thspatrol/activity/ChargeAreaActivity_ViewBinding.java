/*
 * Wires the views of ChargeAreaActivity's layout into the activity's fields. It also routes clicks
 * on the zoom checkbox to the activity's onViewClicked method. Construction looks up every view at
 * once. unbind() reverses the binding by nulling each field and detaching the one click listener,
 * and it can run only once per binding.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zalnetor.thspatrol.R;

public class ChargeAreaActivity_ViewBinding implements Unbinder {
  /**
   * Set on construction and nulled by unbind(), so a second unbind() finds null and throws.
   */
  private ChargeAreaActivity target;

  /**
   * Kept only so unbind() can detach the click listener from the same view instance it was
   * attached to.
   */
  private View checkZoomView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * or the lookups below fail.
   */
  public ChargeAreaActivity_ViewBinding(ChargeAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every findRequired lookup throws if its id is missing from source, and the quoted description
   * names the field in that error; a layout without any of these ids fails here rather than later
   * with a null field.
   */
  public ChargeAreaActivity_ViewBinding(final ChargeAreaActivity target, View source) {
    this.target = target;

    View view;
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'tvAreaName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", LinearLayout.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", LinearLayout.class);
    target.tvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tvDept'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", LinearLayout.class);
    target.layout4 = Utils.findRequiredViewAsType(source, R.id.layout4, "field 'layout4'", LinearLayout.class);
    target.ivJobInfo = Utils.findRequiredViewAsType(source, R.id.iv_job_info, "field 'ivJobInfo'", SubsamplingScaleImageView.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", LinearLayout.class);
    // Looked up once as a plain View so that the same instance can be cast to CheckBox, stored for
    // unbinding, and given the listener.
    view = Utils.findRequiredView(source, R.id.check_zoom, "field 'checkZoom' and method 'onViewClicked'");
    target.checkZoom = Utils.castView(view, R.id.check_zoom, "field 'checkZoom'", CheckBox.class);
    checkZoomView = view;
    // The debouncing listener drops clicks that arrive while one is still being handled, so rapid
    // taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCameraNum = Utils.findRequiredViewAsType(source, R.id.tv_camera_num, "field 'tvCameraNum'", TextView.class);
    target.tvInfraredNum = Utils.findRequiredViewAsType(source, R.id.tv_infrared_num, "field 'tvInfraredNum'", TextView.class);
    target.layoutMap = Utils.findRequiredViewAsType(source, R.id.layout_map, "field 'layoutMap'", FrameLayout.class);
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.viewBlock = Utils.findRequiredView(source, R.id.view_block, "field 'viewBlock'");
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared first while the fields below are still reachable
    // through it.
    ChargeAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNo = null;
    target.tvAreaName = null;
    target.tvUserName = null;
    target.tvTel = null;
    target.tvArea = null;
    target.tvAddress = null;
    target.layout1 = null;
    target.tvContent = null;
    target.layout3 = null;
    target.tvDept = null;
    target.radioGroup = null;
    target.layout2 = null;
    target.layout4 = null;
    target.ivJobInfo = null;
    target.layoutInfo = null;
    target.checkZoom = null;
    target.tvCameraNum = null;
    target.tvInfraredNum = null;
    target.layoutMap = null;
    target.viewBlock = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer keeps the activity alive.
    checkZoomView.setOnClickListener(null);
    checkZoomView = null;
  }
}
