/*
 * Connects EcDequipmentActivity's list and refresh-layout fields to views looked up by id under a
 * root view, and clears them again on unbind.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EcDequipmentActivity_ViewBinding implements Unbinder {
    private EcDequipmentActivity target;

    public EcDequipmentActivity_ViewBinding(EcDequipmentActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public EcDequipmentActivity_ViewBinding(EcDequipmentActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type, and names the field in the
        // message.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler'", RecyclerView.class);
        target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        EcDequipmentActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target here is what lets the check above catch a repeat call.
        this.target = null;

        target.recycler = null;
        target.srlUp = null;
    }
}
