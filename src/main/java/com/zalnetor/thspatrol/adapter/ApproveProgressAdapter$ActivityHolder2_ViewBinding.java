/*
 * Binds the six views of a status 2 progress row into ActivityHolder2, which is the same set as
 * ActivityHolder1 without the spacer view, and nulls them on unbind.
 */
package com.zalnetor.thspatrol.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.view.DividerView;

public class ApproveProgressAdapter$ActivityHolder2_ViewBinding implements Unbinder {
  private ApproveProgressAdapter.ActivityHolder2 target;

  /**
   * All six ids must be present in the row layout with matching types, or building the holder
   * throws.
   */
  public ApproveProgressAdapter$ActivityHolder2_ViewBinding(ApproveProgressAdapter.ActivityHolder2 target, View source) {
    this.target = target;

    target.dividerView = Utils.findRequiredViewAsType(source, R.id.divider_view, "field 'dividerView'", DividerView.class);
    target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tvFlag'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ApproveProgressAdapter.ActivityHolder2 target = this.target;
    // Only the first unbind gets past this point; the target is dropped before its fields are
    // cleared, so later calls stop here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dividerView = null;
    target.tvFlag = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.tvContent = null;
  }
}
