/*
 * Sets a TaskCarryOut2Adapter.ActivityHolder's tvName and tvTime from the row view by their ids,
 * and unbind sets both back to null. The target is held only until the first unbind; calling
 * unbind a second time throws IllegalStateException.
 */
package com.zalnetor.thspatrol.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class TaskCarryOut2Adapter$ActivityHolder_ViewBinding implements Unbinder {
    private TaskCarryOut2Adapter.ActivityHolder target;

    public TaskCarryOut2Adapter$ActivityHolder_ViewBinding(TaskCarryOut2Adapter.ActivityHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        TaskCarryOut2Adapter.ActivityHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvTime = null;
    }
}
