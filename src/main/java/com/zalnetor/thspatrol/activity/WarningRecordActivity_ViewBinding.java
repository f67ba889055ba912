/*
 * Connects WarningRecordActivity's three view fields to the views in its layout, and unbind clears
 * them again; unbind works only once.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;

/**
 * Binds the list views of WarningRecordActivity. There are no click bindings.
 */
public class WarningRecordActivity_ViewBinding implements Unbinder {
  private WarningRecordActivity target;

  public WarningRecordActivity_ViewBinding(WarningRecordActivity target) {
    // Searches the whole window's view tree, so the layout must already be inflated when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public WarningRecordActivity_ViewBinding(final WarningRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, naming the field in
    // the message.
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyDataLayout.class);
  }

  @Override
  public void unbind() {
    WarningRecordActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlUp = null;
    target.recycler = null;
    target.emptyLayout = null;
  }
}
