/*
 * A ButterKnife binder for `FinishedFragment` that finds the list, refresh layout and empty layout
 * by id in `source` and stores them in the fragment's fields. Each lookup throws if the view is
 * missing or of another type. `unbind` nulls all three fields and the target, so calling it twice
 * throws.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FinishedFragment_ViewBinding implements Unbinder {
    private FinishedFragment target;

    public FinishedFragment_ViewBinding(FinishedFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyDataLayout.class);
    }

    @Override
    public void unbind() {
        FinishedFragment target = this.target;
        // The target is set to null just after this check, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.srlUp = null;
        target.emptyLayout = null;
    }
}
