/*
 * Binds the folder-name dialog. The title and the name field are only looked up and stored, while
 * the commit button is also kept and given a debouncing click listener that calls onViewClicked.
 * Each lookup goes through a required-view helper, which takes a field description for its error
 * message. unbind nulls all three fields but has only the button's listener to clear, and it
 * throws IllegalStateException if called twice.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class FileSubDataActivity$CenterPopup_ViewBinding implements Unbinder {
  private FileSubDataActivity.CenterPopup target;

  private View butCommitView;

  /**
   * The popup itself is the search root, so the title, the name field and the button must all sit
   * in its own layout.
   */
  public FileSubDataActivity$CenterPopup_ViewBinding(FileSubDataActivity.CenterPopup target) {
    this(target, target);
  }

  public FileSubDataActivity$CenterPopup_ViewBinding(FileSubDataActivity.CenterPopup target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.editFileName = Utils.findRequiredViewAsType(source, R.id.edit_file_name, "field 'editFileName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.but_commit, "field 'butCommit' and method 'onViewClicked'");
    target.butCommit = Utils.castView(view, R.id.but_commit, "field 'butCommit'", Button.class);
    butCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FileSubDataActivity.CenterPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.editFileName = null;
    target.butCommit = null;

    butCommitView.setOnClickListener(null);
    butCommitView = null;
  }
}
