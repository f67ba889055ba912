/*
 * Binds SearchListActivity's views by id and routes clicks on the location and back icons to its
 * onViewClicked. The constructor fills the activity's fields, failing if a required view is
 * missing or has the wrong type. It also keeps the two clickable views so that unbind can detach
 * their listeners. unbind may run once; a second call throws.
 */
package com.zalnetor.home.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.home.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchListActivity_ViewBinding implements Unbinder {
  private SearchListActivity target;

  private View ivLocationView;

  private View ivBackView;

  public SearchListActivity_ViewBinding(SearchListActivity target) {
    // Searches from the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public SearchListActivity_ViewBinding(final SearchListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    ivLocationView = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchListActivity target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLocation = null;
    target.recyclerView = null;
    target.srlUp = null;
    target.ivBack = null;

    // Listeners are detached so the views no longer reach the activity through them.
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
