/*
 * Binds ResourceRecordActivity's list and refresh layout to their views. No clicks are bound here,
 * because row taps go through the adapter's item listener. unbind() nulls both fields and throws
 * if it is called a second time.
 */
package com.zalnetor.center.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.center.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ResourceRecordActivity_ViewBinding implements Unbinder {
    private ResourceRecordActivity target;


    public ResourceRecordActivity_ViewBinding(ResourceRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ResourceRecordActivity_ViewBinding(final ResourceRecordActivity target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ResourceRecordActivity target = this.target;
        // A null target is the only record that unbinding has already happened.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.srlUp = null;

    }
}
