/*
 * Binds the fragment's recycler and srlUp fields to the views with ids recycler and srl_up inside
 * the given root, failing if either view is missing or of the wrong type. unbind nulls both fields
 * and the stored target, and a second call throws IllegalStateException.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReceiveUndoTaskFragment_ViewBinding implements Unbinder {
  private ReceiveUndoTaskFragment target;

  public ReceiveUndoTaskFragment_ViewBinding(ReceiveUndoTaskFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ReceiveUndoTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.srlUp = null;
  }
}
