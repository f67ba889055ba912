/*
 * Binds FileDataActivity's folder list, refresh layout and add button to its fields, and forwards
 * taps on the add button to the activity's onViewClicked. The window's decor view is the search
 * root, so the activity's layout must be set before this binding is built. unbind clears the
 * fields and the listener, and may run only once.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FileDataActivity_ViewBinding implements Unbinder {
  private FileDataActivity target;

  private View view7f0a0263;

  @UiThread
  public FileDataActivity_ViewBinding(FileDataActivity target) {
    // Searching the whole decor view needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileDataActivity_ViewBinding(final FileDataActivity target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_plus, "field 'ivPlus' and method 'onViewClicked'");
    target.ivPlus = Utils.castView(view, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    // Held so unbind can detach the add button's listener.
    view7f0a0263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FileDataActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.srlUp = null;
    target.ivPlus = null;

    view7f0a0263.setOnClickListener(null);
    view7f0a0263 = null;
  }
}
