/*
 * ButterKnife binding that looks up the recycler and srl_up views by id in the given root and
 * stores them in the fragment's fields, throwing if a view is missing or of another type. unbind
 * nulls those fields again.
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

public class AllSignInRecordFragment_ViewBinding implements Unbinder {
    private AllSignInRecordFragment target;

    @UiThread
    public AllSignInRecordFragment_ViewBinding(AllSignInRecordFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field \'recycler\'", RecyclerView.class);
        target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field \'srlUp\'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllSignInRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind fails at the check above instead
        // of running twice.
        this.target = null;

        target.recycler = null;
        target.srlUp = null;
    }
}
