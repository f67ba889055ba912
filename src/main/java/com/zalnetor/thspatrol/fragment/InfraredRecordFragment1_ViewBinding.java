/*
 * Binds InfraredRecordFragment1's list, refresh layout and empty-state view by id, failing with an
 * exception that names the field when an id is missing or the view has the wrong type. unbind
 * nulls the three fields and throws on a second call.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InfraredRecordFragment1_ViewBinding implements Unbinder {
  private InfraredRecordFragment1 target;

  public InfraredRecordFragment1_ViewBinding(InfraredRecordFragment1 target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyDataLayout.class);
  }

  @Override
  public void unbind() {
    InfraredRecordFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so its code must not touch them once it is
    // unbound.
    target.recycler = null;
    target.srlUp = null;
    target.emptyLayout = null;
  }
}
