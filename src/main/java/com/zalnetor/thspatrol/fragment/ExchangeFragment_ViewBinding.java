/*
 * Connects an ExchangeFragment's list and its refresh layout to views inside the given source and
 * clears both on unbind. Both lookups are required, so a layout missing either id fails while this
 * object is built. unbind works once, and calling it again throws because target is already null.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExchangeFragment_ViewBinding implements Unbinder {
    private ExchangeFragment target;

    @UiThread
    public ExchangeFragment_ViewBinding(ExchangeFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ExchangeFragment target = this.target;
        // Clearing target before the fields means a repeated unbind throws here rather than
        // touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.srlUp = null;
    }
}
