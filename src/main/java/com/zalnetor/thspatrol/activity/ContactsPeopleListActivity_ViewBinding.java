/*
 * Binds the recycler and srlUp fields of ContactsPeopleListActivity to the views with matching
 * ids, found under the activity's decor view or a given root view; unbind clears both fields.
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

public class ContactsPeopleListActivity_ViewBinding implements Unbinder {
  private ContactsPeopleListActivity target;

  @UiThread
  public ContactsPeopleListActivity_ViewBinding(ContactsPeopleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsPeopleListActivity_ViewBinding(ContactsPeopleListActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsPeopleListActivity target = this.target;
    // target is cleared before the fields are reset, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.srlUp = null;
  }
}
