/*
 * Binds the details screen's views from a root view into fields of the activity and wires three
 * clickable views (the two radio buttons and the button) to the activity's onViewClicked. The
 * one-argument constructor uses the window's decor view as that root. unbind reverses the work: it
 * nulls every bound field, detaches the three click listeners and drops the binding's own
 * references. It may run only once per binding, because a second call throws.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class InfraredRecordPicDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind; null afterwards marks the binding as already cleared.
   */
  private InfraredRecordPicDetailsActivity target;

  /**
   * Kept so unbind can remove the click listener set in the constructor; the two fields below
   * serve the same purpose for the other clickable views.
   */
  private View view7f0a0432;

  private View view7f0a0435;

  private View view7f0a00c5;

  public InfraredRecordPicDetailsActivity_ViewBinding(
      InfraredRecordPicDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if source has no view with that id or the view has the wrong type,
   * so the layout must contain every id used here. The quoted descriptions only feed those error
   * messages.
   */
  public InfraredRecordPicDetailsActivity_ViewBinding(
      final InfraredRecordPicDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ShapeableImageView.class);
    view = Utils.findRequiredView(source, R.id.rb_but1, "field 'rbBut1' and method 'onViewClicked'");
    target.rbBut1 = Utils.castView(view, R.id.rb_but1, "field 'rbBut1'", RadioButton.class);
    view7f0a0432 = view;
    // DebouncingOnClickListener drops a click that arrives right after an accepted one, so a quick
    // double tap gives a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_but2, "field 'rbBut2' and method 'onViewClicked'");
    target.rbBut2 = Utils.castView(view, R.id.rb_but2, "field 'rbBut2'", RadioButton.class);
    view7f0a0435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.tvSpecNameAi = Utils.findRequiredViewAsType(source, R.id.tv_spec_name_ai, "field 'tvSpecNameAi'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.but, "field 'but' and method 'onViewClicked'");
    target.but = Utils.castView(view, R.id.but, "field 'but'", Button.class);
    view7f0a00c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSpeName = Utils.findRequiredViewAsType(source, R.id.tv_spe_name, "field 'tvSpeName'", TextView.class);
    target.tvAuthLevel = Utils.findRequiredViewAsType(source, R.id.tv_auth_level, "field 'tvAuthLevel'", TextView.class);
    target.tvAuthTime = Utils.findRequiredViewAsType(source, R.id.tv_auth_time, "field 'tvAuthTime'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.layoutAuth = Utils.findRequiredViewAsType(source, R.id.layout_auth, "field 'layoutAuth'", LinearLayout.class);
    target.layoutOcr = Utils.findRequiredViewAsType(source, R.id.layout_ocr, "field 'layoutOcr'", LinearLayout.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared so the nulling below can still reach the
    // activity; a repeated call finds null and throws.
    InfraredRecordPicDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
    target.rbBut1 = null;
    target.rbBut2 = null;
    target.radioGroup = null;
    target.tvSpecNameAi = null;
    target.tvNum = null;
    target.tvTime = null;
    target.but = null;
    target.tvSpeName = null;
    target.tvAuthLevel = null;
    target.tvAuthTime = null;
    target.tvRemark = null;
    target.layout = null;
    target.banner = null;
    target.layoutAuth = null;
    target.layoutOcr = null;
    target.srlUp = null;

    // The listeners are removed as well, so the views no longer hold anonymous listeners that
    // reference the activity.
    view7f0a0432.setOnClickListener(null);
    view7f0a0432 = null;
    view7f0a0435.setOnClickListener(null);
    view7f0a0435 = null;
    view7f0a00c5.setOnClickListener(null);
    view7f0a00c5 = null;
  }
}
