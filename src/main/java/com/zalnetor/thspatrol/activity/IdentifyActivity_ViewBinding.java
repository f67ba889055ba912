/*
 * Binds IdentifyActivity's two emoji-filtering inputs, its counter, its submit button and its
 * radio group by id, and routes submit clicks into onViewClicked. The button is also kept in
 * butSubmitView so that unbind can detach its listener after it nulls the activity's fields.
 * unbind can be called only once.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.common.view.ContainsEmojiEditText;
import com.zalnetor.thspatrol.R;

public class IdentifyActivity_ViewBinding implements Unbinder {
  private IdentifyActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the button.
   */
  private View butSubmitView;

  public IdentifyActivity_ViewBinding(IdentifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IdentifyActivity_ViewBinding(final IdentifyActivity target, View source) {
    this.target = target;

    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", ContainsEmojiEditText.class);
    target.editDescribe = Utils.findRequiredViewAsType(source, R.id.edit_describe, "field 'editDescribe'", ContainsEmojiEditText.class);
    target.tvTotalTextCount = Utils.findRequiredViewAsType(source, R.id.tv_total_text_count, "field 'tvTotalTextCount'", TextView.class);
    View view;
    // The button is looked up as a plain View first because it serves both as a field and as a
    // click source. The message names both uses if the id is missing.
    view = Utils.findRequiredView(source, R.id.but_submit, "field 'butSubmit' and method 'onViewClicked'");
    target.butSubmit = Utils.castView(view, R.id.but_submit, "field 'butSubmit'", Button.class);
    butSubmitView = view;
    // After handling a click, ButterKnife's debouncing listener ignores further clicks until the
    // main thread has run once, so a quick double tap makes one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.groupType = Utils.findRequiredViewAsType(source, R.id.group_type, "field 'groupType'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    IdentifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.editDescribe = null;
    target.tvTotalTextCount = null;
    target.butSubmit = null;
    target.groupType = null;

    // Clearing the listener drops the anonymous listener, which holds the final target reference,
    // so the button no longer keeps the activity reachable.
    butSubmitView.setOnClickListener(null);
    butSubmitView = null;
  }
}
