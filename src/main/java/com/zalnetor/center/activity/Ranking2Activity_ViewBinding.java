/*
 * Connects Ranking2Activity's recycler, srlUp and ivBack fields to views looked up by id under a
 * root view, and sends back-button clicks to onViewClicked. A lookup fails if a required view is
 * missing or of the wrong type. unbind clears the fields and the click listener, and can succeed
 * only once.
 */
package com.zalnetor.center.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.center.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Ranking2Activity_ViewBinding implements Unbinder {
  private Ranking2Activity target;

  private View ivBackView;

  @UiThread
  public Ranking2Activity_ViewBinding(Ranking2Activity target) {
    // With no explicit root, lookups search the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ranking2Activity_ViewBinding(final Ranking2Activity target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Held so that unbind can detach the click listener independently of the target's field.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Ranking2Activity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.srlUp = null;
    target.ivBack = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
