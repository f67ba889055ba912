/*
 * Connects each annotated field of ApproveApplyActivity to its view by id and routes clicks on the
 * type row and the submit button into onViewClicked. The constructor must run before the activity
 * touches those fields. unbind is allowed once: it clears the fields and detaches both click
 * listeners.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.common.view.ContainsEmojiEditText;
import com.zalnetor.thspatrol.R;
import com.zalnetor.uploadevent.view.ReportPictureVideo2;

public class ApproveApplyActivity_ViewBinding implements Unbinder {
  private ApproveApplyActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View view2131362565;

  private View view2131363046;

  public ApproveApplyActivity_ViewBinding(ApproveApplyActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ApproveApplyActivity_ViewBinding(final ApproveApplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change shows up here at bind time.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_type, "field 'layoutType' and method 'onViewClicked'");
    target.layoutType = Utils.castView(view, R.id.layout_type, "field 'layoutType'", LinearLayout.class);
    view2131362565 = view;
    // The debouncing listener drops a click that comes in too quickly after another, so a quick
    // double tap cannot start two picker or submit runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.editDescribe = Utils.findRequiredViewAsType(source, R.id.edit_describe, "field 'editDescribe'", ContainsEmojiEditText.class);
    target.tvTotalTextCount = Utils.findRequiredViewAsType(source, R.id.tv_total_text_count, "field 'tvTotalTextCount'", TextView.class);
    target.reportPictureVideo = Utils.findRequiredViewAsType(source, R.id.report_picture_video, "field 'reportPictureVideo'", ReportPictureVideo2.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    view2131363046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ApproveApplyActivity target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.layoutType = null;
    target.editDescribe = null;
    target.tvTotalTextCount = null;
    target.reportPictureVideo = null;
    target.submit = null;

    // Detaching the listeners removes the views' references to the activity through these
    // callbacks.
    view2131362565.setOnClickListener(null);
    view2131362565 = null;
    view2131363046.setOnClickListener(null);
    view2131363046 = null;
  }
}
