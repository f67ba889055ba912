/*
 * Generated ButterKnife binder that looks up the fragment's RecyclerView, empty layout and
 * SmartRefreshLayout by id when it is constructed and clears those same fields in unbind. The
 * constructor fails if a view with one of these ids is missing or has another type, and unbind can
 * run once only, because it clears target and throws on a second call.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyIdentifyFragment_ViewBinding implements Unbinder {
  private MyIdentifyFragment target;

  public MyIdentifyFragment_ViewBinding(MyIdentifyFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyDataLayout.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyIdentifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.emptyLayout = null;
    target.srlUp = null;
  }
}
