/*
 * Binds the activity's annotated views and its search click handler from a root view, and clears
 * them again on unbind. The constructor finds four required views by id and assigns them to the
 * activity's fields. It also wires a debounced click on the search text to onViewClicked. unbind
 * nulls those fields, removes the listener, and throws if called twice.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.common.view.ContainsEmojiEditText;
import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ContactsSearchListActivity_ViewBinding implements Unbinder {
  private ContactsSearchListActivity target;

  private View viewTvSearch;

  public ContactsSearchListActivity_ViewBinding(ContactsSearchListActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ContactsSearchListActivity_ViewBinding(final ContactsSearchListActivity target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    // One lookup serves both the tvSearch field and the click handler.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", ContainsEmojiEditText.class);
  }

  @Override
  public void unbind() {
    ContactsSearchListActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.srlUp = null;
    target.tvSearch = null;
    target.editSearch = null;

    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
