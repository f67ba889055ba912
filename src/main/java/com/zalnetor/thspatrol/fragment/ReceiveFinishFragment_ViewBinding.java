/*
 * Injects ReceiveFinishFragment's recycler and srlUp from the inflated root by id and clears them
 * on unbind, so the fragment's listeners must not touch those fields afterwards.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReceiveFinishFragment_ViewBinding implements Unbinder {
  private ReceiveFinishFragment target;

  public ReceiveFinishFragment_ViewBinding(ReceiveFinishFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // Throws if srl_up is missing or is not a SmartRefreshLayout.
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ReceiveFinishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind throws.
    this.target = null;

    target.recycler = null;
    target.srlUp = null;
  }
}
