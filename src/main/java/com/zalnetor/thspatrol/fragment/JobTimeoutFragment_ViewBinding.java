/*
 * ButterKnife view binding for JobTimeoutFragment. The constructor looks up the recycler and
 * refresh layout by id and assigns them to the fragment, failing if either is missing or has the
 * wrong type. unbind nulls both fields.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JobTimeoutFragment_ViewBinding implements Unbinder {
  private JobTimeoutFragment target;

  public JobTimeoutFragment_ViewBinding(JobTimeoutFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    JobTimeoutFragment target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.srlUp = null;
  }
}
