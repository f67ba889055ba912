/*
 * Binds the single grid view of a ReportTypeActivity when constructed and nulls it again on
 * unbind, which may be called once.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.thspatrol.R;

public class ReportTypeActivity_ViewBinding implements Unbinder {
  private ReportTypeActivity target;

  public ReportTypeActivity_ViewBinding(ReportTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportTypeActivity_ViewBinding(ReportTypeActivity target, View source) {
    this.target = target;

    // Throws at bind time if grid_view is missing or is not a MultiGridView.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", MultiGridView.class);
  }

  @Override
  public void unbind() {
    ReportTypeActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
