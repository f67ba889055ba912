/*
 * Assigns Task1Fragment's recycler, refresh layout and empty layout from the inflated view. Each
 * one is required to exist with the expected type, or binding fails with a message naming the
 * field. No click handlers are bound. unbind nulls the fields and may run only once.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Task1Fragment_ViewBinding implements Unbinder {
  /**
   * Set to null once bindings are cleared, which lets the guard in unbind detect a second call.
   */
  private Task1Fragment target;

  @UiThread
  public Task1Fragment_ViewBinding(Task1Fragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyDataLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Task1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind throws instead of touching the
    // fragment again.
    this.target = null;

    target.recycler = null;
    target.srlUp = null;
    target.emptyLayout = null;
  }
}
