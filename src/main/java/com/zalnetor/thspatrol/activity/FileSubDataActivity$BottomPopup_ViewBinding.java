/*
 * Wires the folder action sheet's rename and delete text views to its fields and sends clicks on
 * either one to the single onViewClicked method, which tells them apart by view id. For each view,
 * the constructor finds it in source, casts it to TextView, keeps the raw view so unbind can
 * remove its listener, and attaches a debouncing click listener. unbind clears both fields and
 * both listeners, and it throws IllegalStateException on a second call because target is already
 * null by then.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class FileSubDataActivity$BottomPopup_ViewBinding implements Unbinder {
  private FileSubDataActivity.BottomPopup target;

  private View tvRenameView;

  private View tvDeleteView;

  /**
   * The one-argument form searches the popup's own view tree, so both ids must be inside the
   * popup's layout.
   */
  public FileSubDataActivity$BottomPopup_ViewBinding(FileSubDataActivity.BottomPopup target) {
    this(target, target);
  }

  public FileSubDataActivity$BottomPopup_ViewBinding(FileSubDataActivity.BottomPopup target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_rename, "field 'tvRename' and method 'onViewClicked'");
    target.tvRename = Utils.castView(view, R.id.tv_rename, "field 'tvRename'", TextView.class);
    tvRenameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FileSubDataActivity.BottomPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRename = null;
    target.tvDelete = null;

    tvRenameView.setOnClickListener(null);
    tvRenameView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
