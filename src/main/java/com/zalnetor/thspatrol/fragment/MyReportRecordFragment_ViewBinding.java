/*
 * Generated ButterKnife binder that fills the fragment's RecyclerView and SmartRefreshLayout
 * fields from the inflated view, failing if either id is missing or of another type, and nulls
 * them in unbind. A second unbind throws IllegalStateException because the first one already
 * cleared target.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyReportRecordFragment_ViewBinding implements Unbinder {
  private MyReportRecordFragment target;

  public MyReportRecordFragment_ViewBinding(MyReportRecordFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyReportRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.srlUp = null;
  }
}
