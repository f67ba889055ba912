/*
 * Binds FileFragment's three annotated view fields by id from the inflated layout and clears them
 * on unbind. findRequiredViewAsType throws, naming the field, if a view is missing or has another
 * type.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FileFragment_ViewBinding implements Unbinder {
  private FileFragment target;

  public FileFragment_ViewBinding(FileFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyDataLayout.class);
  }

  @Override
  public void unbind() {
    FileFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.srlUp = null;
    target.emptyLayout = null;
  }
}
