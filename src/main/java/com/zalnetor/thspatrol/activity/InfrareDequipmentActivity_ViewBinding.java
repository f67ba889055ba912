/*
 * Binds InfrareDequipmentActivity's list and refresh layout fields to views in its layout and
 * clears them again in unbind, which may run only once.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InfrareDequipmentActivity_ViewBinding implements Unbinder {
  private InfrareDequipmentActivity target;

  public InfrareDequipmentActivity_ViewBinding(InfrareDequipmentActivity target) {
    // With no root given, the lookups search the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InfrareDequipmentActivity_ViewBinding(InfrareDequipmentActivity target, View source) {
    this.target = target;

    // A missing view, or one of another type, fails here with an error that names the field.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    InfrareDequipmentActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.srlUp = null;
  }
}
