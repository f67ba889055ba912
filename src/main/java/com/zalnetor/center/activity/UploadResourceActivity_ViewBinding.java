/*
 * Connects the annotated view fields of UploadResourceActivity to the views with matching ids and
 * sends submit-button clicks to onViewClicked. The constructor must run after the layout is set,
 * because each required lookup needs its view to exist. unbind reverses this once, clearing the
 * fields and the click listener.
 */
package com.zalnetor.center.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.center.R;
import com.zalnetor.common.view.MultiGridView;

public class UploadResourceActivity_ViewBinding implements Unbinder {
  private UploadResourceActivity target;

  private View butSubmitView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public UploadResourceActivity_ViewBinding(UploadResourceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadResourceActivity_ViewBinding(final UploadResourceActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field when the id is missing or the view
    // has the wrong type.
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editDescribe = Utils.findRequiredViewAsType(source, R.id.edit_describe, "field 'editDescribe'", EditText.class);
    target.tvTotalTextCount = Utils.findRequiredViewAsType(source, R.id.tv_total_text_count, "field 'tvTotalTextCount'", TextView.class);
    target.mgvPictureVideo = Utils.findRequiredViewAsType(source, R.id.mgv_picture_video, "field 'mgvPictureVideo'", MultiGridView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.but_submit, "field 'butSubmit' and method 'onViewClicked'");
    target.butSubmit = Utils.castView(view, R.id.but_submit, "field 'butSubmit'", Button.class);
    butSubmitView = view;
    // Butterknife's debouncing listener drops a tap that follows another too quickly, so a fast
    // double tap on submit reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    UploadResourceActivity target = this.target;
    // target is cleared first, so a second call to unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.editDescribe = null;
    target.tvTotalTextCount = null;
    target.mgvPictureVideo = null;
    target.tvAddress = null;
    target.butSubmit = null;

    // Removing the listener drops the button's reference to the activity, which the anonymous
    // listener holds.
    butSubmitView.setOnClickListener(null);
    butSubmitView = null;
  }
}
