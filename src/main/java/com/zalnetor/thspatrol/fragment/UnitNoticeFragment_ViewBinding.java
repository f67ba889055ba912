/*
 * Binds the recycler and refresh layout of UnitNoticeFragment to views in the inflated layout by
 * id, and clears them on unbind.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UnitNoticeFragment_ViewBinding implements Unbinder {
  private UnitNoticeFragment target;

  public UnitNoticeFragment_ViewBinding(UnitNoticeFragment target, View source) {
    this.target = target;

    // Throws with the field name in the message if the id is missing or the view has another type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UnitNoticeFragment target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.recycler = null;
    target.srlUp = null;
  }
}
