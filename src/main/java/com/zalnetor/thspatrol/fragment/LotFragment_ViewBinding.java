/*
 * Binds gridView of a LotFragment to the grid_view view in source. unbind nulls it and drops the
 * target, so calling unbind twice throws IllegalStateException.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.thspatrol.R;

public class LotFragment_ViewBinding implements Unbinder {
  private LotFragment target;

  public LotFragment_ViewBinding(LotFragment target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", MultiGridView.class);
  }

  @Override
  public void unbind() {
    LotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
