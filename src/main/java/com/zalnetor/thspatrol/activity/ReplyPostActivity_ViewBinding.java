/*
 * Binds the editor, counter and submit button of ReplyPostActivity to their views, and routes
 * submit clicks to onViewClicked. Lookups throw if an id is absent or a view has another type.
 * unbind clears the fields and detaches the click listener, and a second call throws.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.common.view.ContainsEmojiEditText;
import com.zalnetor.thspatrol.R;

public class ReplyPostActivity_ViewBinding implements Unbinder {
  private ReplyPostActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View butSubmitView;

  @UiThread
  public ReplyPostActivity_ViewBinding(ReplyPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyPostActivity_ViewBinding(final ReplyPostActivity target, View source) {
    this.target = target;

    target.editDescribe = Utils.findRequiredViewAsType(source, R.id.edit_describe, "field 'editDescribe'", ContainsEmojiEditText.class);
    target.tvTotalTextCount = Utils.findRequiredViewAsType(source, R.id.tv_total_text_count, "field 'tvTotalTextCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.but_submit, "field 'butSubmit' and method 'onViewClicked'");
    target.butSubmit = Utils.castView(view, R.id.but_submit, "field 'butSubmit'", Button.class);
    butSubmitView = view;
    // The debouncing listener suppresses repeated taps that arrive in quick succession before
    // passing the click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyPostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editDescribe = null;
    target.tvTotalTextCount = null;
    target.butSubmit = null;

    butSubmitView.setOnClickListener(null);
    butSubmitView = null;
  }
}
