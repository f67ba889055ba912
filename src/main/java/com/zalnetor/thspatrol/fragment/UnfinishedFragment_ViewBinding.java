/*
 * Fills the three view fields of UnfinishedFragment from the inflated layout by id, and clears
 * them again on unbind.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UnfinishedFragment_ViewBinding implements Unbinder {
  private UnfinishedFragment target;

  public UnfinishedFragment_ViewBinding(UnfinishedFragment target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field when the id is missing or the view has a
    // different type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyDataLayout.class);
  }

  @Override
  public void unbind() {
    UnfinishedFragment target = this.target;
    // A second unbind throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.recycler = null;
    target.srlUp = null;
    target.emptyLayout = null;
  }
}
