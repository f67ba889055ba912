/*
 * Wires the rename and delete text views of the file-operation bottom sheet to its fields, and
 * sends both clicks to the sheet's single onViewClicked, which tells them apart by view id. The
 * binding keeps its own reference to each clicked view so that unbind can detach the listeners,
 * and a binding can be released only once.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class FileDataActivity$BottomPopup_ViewBinding implements Unbinder {
  private FileDataActivity.BottomPopup target;

  /**
   * Kept only so unbind can remove the rename view's click listener.
   */
  private View view7f0a05fe;

  private View view7f0a0583;

  @UiThread
  public FileDataActivity$BottomPopup_ViewBinding(FileDataActivity.BottomPopup target) {
    // The sheet itself is the root searched for the bound children.
    this(target, target);
  }

  @UiThread
  public FileDataActivity$BottomPopup_ViewBinding(final FileDataActivity.BottomPopup target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_rename, "field 'tvRename' and method 'onViewClicked'");
    target.tvRename = Utils.castView(view, R.id.tv_rename, "field 'tvRename'", TextView.class);
    view7f0a05fe = view;
    // DebouncingOnClickListener ignores a click that follows too closely on another, so a quick
    // double tap does not act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    view7f0a0583 = view;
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
    FileDataActivity.BottomPopup target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRename = null;
    target.tvDelete = null;

    view7f0a05fe.setOnClickListener(null);
    view7f0a05fe = null;
    view7f0a0583.setOnClickListener(null);
    view7f0a0583 = null;
  }
}
