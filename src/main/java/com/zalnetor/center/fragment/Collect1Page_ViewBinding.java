/*
 * Connects Collect1Page's two view fields to views in an inflated layout and later clears them.
 * Each is looked up by id as a required view of the stated type, so a missing or mistyped view
 * fails while binding.
 */
package com.zalnetor.center.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.center.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Collect1Page_ViewBinding implements Unbinder {
  private Collect1Page target;

  @UiThread
  public Collect1Page_ViewBinding(Collect1Page target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Collect1Page target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.srlUp = null;
  }
}
