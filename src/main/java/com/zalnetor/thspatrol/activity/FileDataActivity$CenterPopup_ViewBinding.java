/*
 * Binds the title, the name field and the commit button of the folder-name dialog to its fields,
 * and wires only the button to the dialog's onViewClicked. The title and the input get no
 * listener, so findRequiredViewAsType is enough for them, and it throws with the quoted field name
 * if the layout lacks the view.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class FileDataActivity$CenterPopup_ViewBinding implements Unbinder {
  private FileDataActivity.CenterPopup target;

  private View view7f0a00ca;

  @UiThread
  public FileDataActivity$CenterPopup_ViewBinding(FileDataActivity.CenterPopup target) {
    // Uses the dialog as the view root, because the bound children live inside its own layout.
    this(target, target);
  }

  @UiThread
  public FileDataActivity$CenterPopup_ViewBinding(final FileDataActivity.CenterPopup target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.editFileName = Utils.findRequiredViewAsType(source, R.id.edit_file_name, "field 'editFileName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.but_commit, "field 'butCommit' and method 'onViewClicked'");
    target.butCommit = Utils.castView(view, R.id.but_commit, "field 'butCommit'", Button.class);
    // Held so unbind can detach the commit button's listener later.
    view7f0a00ca = view;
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
    FileDataActivity.CenterPopup target = this.target;
    // Nulling target before anything else makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.editFileName = null;
    target.butCommit = null;

    view7f0a00ca.setOnClickListener(null);
    view7f0a00ca = null;
  }
}
