/*
 * Binds the divider, initial-letter and name views of a status 0 progress row into
 * ActivityHolder0, and nulls them again on unbind.
 */
package com.zalnetor.thspatrol.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.view.DividerView;

public class ApproveProgressAdapter$ActivityHolder0_ViewBinding implements Unbinder {
  private ApproveProgressAdapter.ActivityHolder0 target;

  /**
   * The row layout must contain all three ids with these view types, or the lookup throws and the
   * holder cannot be built.
   */
  public ApproveProgressAdapter$ActivityHolder0_ViewBinding(ApproveProgressAdapter.ActivityHolder0 target, View source) {
    this.target = target;

    target.dividerView = Utils.findRequiredViewAsType(source, R.id.divider_view, "field 'dividerView'", DividerView.class);
    target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'tvFlag'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    ApproveProgressAdapter.ActivityHolder0 target = this.target;
    // Clearing the target first makes a repeated unbind fail here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dividerView = null;
    target.tvFlag = null;
    target.tvName = null;
  }
}
