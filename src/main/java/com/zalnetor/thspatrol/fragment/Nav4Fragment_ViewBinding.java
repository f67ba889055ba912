/*
 * Injects Nav4Fragment's recyclerView and layout fields from the inflated root by id, and nulls
 * them again on unbind.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class Nav4Fragment_ViewBinding implements Unbinder {
    private Nav4Fragment target;

    public Nav4Fragment_ViewBinding(Nav4Fragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is of another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        Nav4Fragment target = this.target;
        // A second unbind throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.layout = null;
    }
}
