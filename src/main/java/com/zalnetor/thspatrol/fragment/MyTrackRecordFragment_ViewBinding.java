/*
 * Wires five views of a MyTrackRecordFragment's layout into its fields, and clears them again. The
 * constructor looks each view up by id in the given root, and unbind nulls the same fields.
 * Construct once, then unbind once.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyTrackRecordFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. Null afterwards marks the bindings as cleared.
   */
  private MyTrackRecordFragment target;

  public MyTrackRecordFragment_ViewBinding(MyTrackRecordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks this id or holds a view of another type there,
    // so a mismatched layout fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    target.tvTotalMileage = Utils.findRequiredViewAsType(source, R.id.tv_total_mileage, "field 'tvTotalMileage'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
  }

  @Override
  public void unbind() {
    MyTrackRecordFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.srlUp = null;
    target.tvTotalMileage = null;
    target.tvTotalTime = null;
    target.tvTotalCount = null;
  }
}
