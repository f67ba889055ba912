/*
 * Binds the five MineFragment views by id and routes clicks on layout_top and tv_account_set to
 * onViewClicked. Both clickable views are also kept in this object's own fields, so unbind can
 * remove their listeners after the fragment's fields are nulled.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View layoutTopView;

  private View tvAccountSetView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView followed by castView keeps a single View that serves as both the typed
    // field and the listener host.
    view = Utils.findRequiredView(source, R.id.layout_top, "field 'layoutTop' and method 'onViewClicked'");
    target.layoutTop = Utils.castView(view, R.id.layout_top, "field 'layoutTop'", FrameLayout.class);
    layoutTopView = view;
    // DebouncingOnClickListener ignores a rapid repeat tap, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_account_set, "field 'tvAccountSet' and method 'onViewClicked'");
    target.tvAccountSet = Utils.castView(view, R.id.tv_account_set, "field 'tvAccountSet'", TextView.class);
    tvAccountSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTitle = null;
    target.layoutTop = null;
    target.recycler = null;
    target.tvAccountSet = null;

    // Listeners are removed from the kept views so they no longer call into the fragment.
    layoutTopView.setOnClickListener(null);
    layoutTopView = null;
    tvAccountSetView.setOnClickListener(null);
    tvAccountSetView = null;
  }
}
