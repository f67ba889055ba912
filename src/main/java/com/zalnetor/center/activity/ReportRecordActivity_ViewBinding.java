/*
 * Connects ReportRecordActivity's recycler and srlUp fields to the views with ids recycler and
 * srl_up under a given root. A lookup fails if either view is missing or of the wrong type. unbind
 * nulls both fields and can succeed only once.
 */
package com.zalnetor.center.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.center.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReportRecordActivity_ViewBinding implements Unbinder {
  private ReportRecordActivity target;

  @UiThread
  public ReportRecordActivity_ViewBinding(ReportRecordActivity target) {
    // Searches the window's decor view, so the layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportRecordActivity_ViewBinding(ReportRecordActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ReportRecordActivity target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.srlUp = null;
  }
}
