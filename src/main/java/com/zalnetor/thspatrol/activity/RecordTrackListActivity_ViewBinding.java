/*
 * Binds the activity's RecyclerView and SmartRefreshLayout fields to views looked up by id, and
 * clears them on unbind. The one-argument constructor searches the window's decor view, the other
 * any given root, and each lookup throws if the id is absent or the view has another type.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecordTrackListActivity_ViewBinding implements Unbinder {
  private RecordTrackListActivity target;

  @UiThread
  public RecordTrackListActivity_ViewBinding(RecordTrackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordTrackListActivity_ViewBinding(RecordTrackListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordTrackListActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.srlUp = null;
  }
}
