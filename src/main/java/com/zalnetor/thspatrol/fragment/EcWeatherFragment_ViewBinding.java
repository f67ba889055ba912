/*
 * Connects an EcWeatherFragment's RecyclerView to its layout view and sets it back to null on
 * unbind. The fragment looks up its empty-state layout itself, outside this binding.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class EcWeatherFragment_ViewBinding implements Unbinder {
    private EcWeatherFragment target;

    @UiThread
    public EcWeatherFragment_ViewBinding(EcWeatherFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EcWeatherFragment target = this.target;
        // target is set to null by the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
    }
}
