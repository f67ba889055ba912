/*
 * Binds the seven views of a status 1 or 3 progress row, including the spacer view, into
 * ActivityHolder1, and nulls them all on unbind.
 */
package com.zalnetor.thspatrol.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.view.DividerView;

public class ApproveProgressAdapter$ActivityHolder1_ViewBinding implements Unbinder {
  private ApproveProgressAdapter.ActivityHolder1 target;

  /**
   * Every id must exist in the row layout with the expected type; any mismatch throws while the
   * holder is being constructed.
   */
  public ApproveProgressAdapter$ActivityHolder1_ViewBinding(ApproveProgressAdapter.ActivityHolder1 target, View source) {
    this.target = target;

    target.dividerView = Utils.findRequiredViewAsType(source, R.id.divider_view, "field 'dividerView'", DividerView.class);
    target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tvFlag'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The spacer is looked up as a plain View with no cast, matching its untyped field.
    target.viewPlace = Utils.findRequiredView(source, R.id.view_place, "field 'viewPlace'");
  }

  @Override
  public void unbind() {
    ApproveProgressAdapter.ActivityHolder1 target = this.target;
    // Clearing the target before the fields makes a second unbind throw instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dividerView = null;
    target.tvFlag = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.tvContent = null;
    target.viewPlace = null;
  }
}
