/*
 * Finds ApproveFragment's recycler list and refresh layout in the given root view and assigns them
 * to its fields; unbind sets those fields back to null.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ApproveFragment_ViewBinding implements Unbinder {
  private ApproveFragment target;

  public ApproveFragment_ViewBinding(ApproveFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ApproveFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.srlUp = null;
  }
}
