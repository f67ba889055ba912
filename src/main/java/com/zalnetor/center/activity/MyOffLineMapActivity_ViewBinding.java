/*
 * Binds MyOffLineMapActivity's view fields and attaches click listeners to the delete and cancel
 * views, which forward to the activity's onViewClicked. Those two views are kept in fields so
 * unbind can remove their listeners after clearing the activity's fields.
 */
package com.zalnetor.center.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.center.R;

public class MyOffLineMapActivity_ViewBinding implements Unbinder {
  private MyOffLineMapActivity target;

  /**
   * Held only so unbind can detach this view's click listener.
   */
  private View tvDeleteView;

  private View tvCancleView;

  @UiThread
  public MyOffLineMapActivity_ViewBinding(MyOffLineMapActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOffLineMapActivity_ViewBinding(final MyOffLineMapActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The same view both fills the field and gets the click listener, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    // DebouncingOnClickListener ignores a further click until its reset, posted on the main
    // thread, has run, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so onViewClicked can tell the buttons apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutPop = Utils.findRequiredViewAsType(source, R.id.layout_pop, "field 'layoutPop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOffLineMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing twice.
    this.target = null;

    target.mRecyclerView = null;
    target.tvDelete = null;
    target.tvCancle = null;
    target.layoutPop = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
  }
}
