/*
 * ButterKnife view binding for InfraredRecordFragment2. The constructor looks up the recycler,
 * refresh layout and empty layout by id in the inflated view and assigns them to the fragment's
 * fields; findRequiredViewAsType fails if a view is missing or has the wrong type. unbind nulls
 * the same three fields.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InfraredRecordFragment2_ViewBinding implements Unbinder {
  private InfraredRecordFragment2 target;

  public InfraredRecordFragment2_ViewBinding(InfraredRecordFragment2 target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyDataLayout.class);
  }

  @Override
  public void unbind() {
    InfraredRecordFragment2 target = this.target;
    // A second unbind throws instead of silently nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.srlUp = null;
    target.emptyLayout = null;
  }
}
