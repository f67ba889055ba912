/*
 * A ButterKnife binder that looks up the list and refresh views by id in `source` and assigns them
 * to the fragment's fields, failing if either is missing or of another type. `unbind` nulls both
 * fields and drops the target, so a second call throws.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FinishReportEventFragment_ViewBinding implements Unbinder {
    private FinishReportEventFragment target;

    public FinishReportEventFragment_ViewBinding(FinishReportEventFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FinishReportEventFragment target = this.target;
        // The target is nulled first, so this check rejects repeat calls.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.srlUp = null;
    }
}
