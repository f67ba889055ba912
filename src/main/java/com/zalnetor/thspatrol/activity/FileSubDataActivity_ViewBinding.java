/*
 * Binds FileSubDataActivity's list, refresh layout, add icon and search text to its fields, and
 * sends taps on both clickable views to one onViewClicked, which tells them apart by view id. It
 * binds the list, refresh layout and add icon by the same ids as the FileDataActivity binding, and
 * tvSearch is the only extra view. Holding the clicked views lets unbind detach their listeners,
 * and a second unbind throws.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FileSubDataActivity_ViewBinding implements Unbinder {
  private FileSubDataActivity target;

  private View view7f0a0263;

  private View view7f0a060e;

  @UiThread
  public FileSubDataActivity_ViewBinding(FileSubDataActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileSubDataActivity_ViewBinding(final FileSubDataActivity target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_plus, "field 'ivPlus' and method 'onViewClicked'");
    target.ivPlus = Utils.castView(view, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    view7f0a0263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // If the layout lacks tv_search, findRequiredView throws, and its message names both the field
    // and the click method.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view7f0a060e = view;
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
    FileSubDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.srlUp = null;
    target.ivPlus = null;
    target.tvSearch = null;

    // Removes the listeners from the held views so they no longer call into the released activity.
    view7f0a0263.setOnClickListener(null);
    view7f0a0263 = null;
    view7f0a060e.setOnClickListener(null);
    view7f0a060e = null;
  }
}
