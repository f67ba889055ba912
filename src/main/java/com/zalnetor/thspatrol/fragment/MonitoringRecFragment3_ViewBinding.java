/*
 * Looks up the list and refresh-layout views by id in the inflated layout, assigns them to the
 * fragment's fields, and nulls them on unbind. A missing view or one of the wrong type makes
 * findRequiredViewAsType fail.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MonitoringRecFragment3_ViewBinding implements Unbinder {
  private MonitoringRecFragment3 target;

  @UiThread
  public MonitoringRecFragment3_ViewBinding(MonitoringRecFragment3 target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonitoringRecFragment3 target = this.target;
    // Unbinding twice throws, since the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment no longer holds references to views that have been torn down.
    target.recycler = null;
    target.srlUp = null;
  }
}
