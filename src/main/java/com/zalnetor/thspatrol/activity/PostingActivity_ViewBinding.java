/*
 * Binds PostingActivity's views. The constructor looks up each required view by id in the source
 * view and assigns it to the matching activity field. It also wires the submit button to the
 * activity's onViewClicked through a debouncing click listener. unbind() undoes this by nulling
 * the fields and removing the listener, and it works only once per binding.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.common.view.ContainsEmojiEditText;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.thspatrol.R;

public class PostingActivity_ViewBinding implements Unbinder {
  private PostingActivity target;

  private View butSubmitView;

  public PostingActivity_ViewBinding(PostingActivity target) {
    // With one argument, the lookup searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PostingActivity_ViewBinding(final PostingActivity target, View source) {
    this.target = target;

    target.editName = Utils.findRequiredViewAsType(source,
        R.id.edit_name, "field 'editName'", ContainsEmojiEditText.class);
    target.editDescribe = Utils.findRequiredViewAsType(source,
        R.id.edit_describe, "field 'editDescribe'", ContainsEmojiEditText.class);
    target.tvTotalTextCount = Utils.findRequiredViewAsType(source,
        R.id.tv_total_text_count, "field 'tvTotalTextCount'", TextView.class);
    target.mgvPictureVideo = Utils.findRequiredViewAsType(source,
        R.id.mgv_picture_video, "field 'mgvPictureVideo'", MultiGridView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source,
        R.id.tvAddress, "field 'tvAddress'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.but_submit, "field 'butSubmit' and method 'onViewClicked'");
    // One lookup serves both the button field and the click wiring below, and the cast checks that
    // the view really is a Button.
    target.butSubmit = Utils.castView(view, R.id.but_submit, "field 'butSubmit'", Button.class);

    // Kept so that unbind() can still detach the listener after the activity's butSubmit field has
    // been nulled.
    butSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PostingActivity target = this.target;
    // Nulling target on the first call makes any second unbind() fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.editDescribe = null;
    target.tvTotalTextCount = null;
    target.mgvPictureVideo = null;
    target.tvAddress = null;
    target.butSubmit = null;

    butSubmitView.setOnClickListener(null);
    butSubmitView = null;
  }
}
