/*
 * Connects SearchFileActivity's view fields to the views with matching ids in a given root, and
 * sends tv_search clicks to onViewClicked. The one-argument constructor uses the window's decor
 * view as that root. unbind clears the fields and the click listener, and calling it a second time
 * throws.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.common.view.ContainsEmojiEditText;
import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchFileActivity_ViewBinding implements Unbinder {
  private SearchFileActivity target;

  private View viewTvSearch;

  public SearchFileActivity_ViewBinding(SearchFileActivity target) {
    // The window must already have a content view for the ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  public SearchFileActivity_ViewBinding(final SearchFileActivity target, View source) {
    this.target = target;

    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", ContainsEmojiEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    viewTvSearch = view;
    // The debouncing listener drops rapid repeat clicks, so one tap starts a single search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recycler2'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyDataLayout.class);
  }

  @Override
  public void unbind() {
    SearchFileActivity target = this.target;
    // target is cleared only here, so a second unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.tvSearch = null;
    target.recycler2 = null;
    target.srlUp = null;
    target.emptyLayout = null;

    // Removing the listener stops the view from keeping the activity reachable.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
