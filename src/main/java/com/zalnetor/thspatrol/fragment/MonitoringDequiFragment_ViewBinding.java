/*
 * Finds the fragment's list and refresh views by id in the inflated layout and stores them in its
 * fields. unbind clears both fields again. findRequiredViewAsType throws when a view is missing or
 * has the wrong type, so the layout must contain both ids with these view classes.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MonitoringDequiFragment_ViewBinding implements Unbinder {
  private MonitoringDequiFragment target;

  public MonitoringDequiFragment_ViewBinding(MonitoringDequiFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MonitoringDequiFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.srlUp = null;
  }
}
