/*
 * Binds RecordReportListActivity's recycler and refresh-layout fields to views looked up by id,
 * and clears them again in unbind.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecordReportListActivity_ViewBinding implements Unbinder {
  private RecordReportListActivity target;

  public RecordReportListActivity_ViewBinding(RecordReportListActivity target) {
    // The decor view is the lookup root, so the content view must be set first or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public RecordReportListActivity_ViewBinding(RecordReportListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RecordReportListActivity target = this.target;
    // A second unbind throws, because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.srlUp = null;
  }
}
