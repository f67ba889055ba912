/*
 * Connects ReportRecordFragment's recycler, srlUp and emptyLayout fields to the views with the
 * matching ids in the given root view, and unbind sets those three fields back to null.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReportRecordFragment_ViewBinding implements Unbinder {
  private ReportRecordFragment target;

  public ReportRecordFragment_ViewBinding(ReportRecordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout has no view with this id or the view is not of
    // the stated type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyDataLayout.class);
  }

  @Override
  public void unbind() {
    ReportRecordFragment target = this.target;
    // A second unbind throws, because the first one has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.srlUp = null;
    target.emptyLayout = null;
  }
}
