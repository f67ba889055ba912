/*
 * Binds the two views that FireNoticeFragment declares with @BindView by looking them up by id and
 * type in the given root view, and clears them again in unbind.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FireNoticeFragment_ViewBinding implements Unbinder {
  private FireNoticeFragment target;

  public FireNoticeFragment_ViewBinding(FireNoticeFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FireNoticeFragment target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.srlUp = null;
  }
}
