/*
 * Connects SynchPictureActivity's three view fields to views looked up by id, either under the
 * activity's decor view or under a given root view. unbind clears those fields and can run only
 * once per binding.
 */
package com.zalnetor.center.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.center.R;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.view.MultiGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SynchPictureActivity_ViewBinding implements Unbinder {
  private SynchPictureActivity target;

  public SynchPictureActivity_ViewBinding(SynchPictureActivity target) {
    // With no root given, the activity's whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SynchPictureActivity_ViewBinding(SynchPictureActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is not found or the view is not of the expected type, so
    // the layout must contain all three ids.
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", MultiGridView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyDataLayout.class);
  }

  @Override
  public void unbind() {
    SynchPictureActivity target = this.target;
    // A second unbind call fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first stops the binding from holding the activity after unbind.
    this.target = null;

    target.mgv = null;
    target.srlUp = null;
    target.emptyLayout = null;
  }
}
