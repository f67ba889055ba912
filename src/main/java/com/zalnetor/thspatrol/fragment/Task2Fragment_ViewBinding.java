/*
 * Butter Knife binding for Task2Fragment: the constructor finds the recycler, refresh layout and
 * empty layout in the inflated view and stores them in the fragment's fields, and unbind clears
 * those fields again.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Task2Fragment_ViewBinding implements Unbinder {
    private Task2Fragment target;

    public Task2Fragment_ViewBinding(Task2Fragment target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyDataLayout.class);
    }

    @Override
    public void unbind() {
        Task2Fragment target = this.target;
        // A second call to unbind fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.srlUp = null;
        target.emptyLayout = null;
    }
}
