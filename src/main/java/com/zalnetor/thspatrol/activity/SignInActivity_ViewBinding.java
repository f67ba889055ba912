/*
 * Connects the views in the sign-in layout to SignInActivity's annotated fields by id, and routes
 * submit-button clicks through a debouncing listener to onViewClicked. The source view defaults to
 * the activity's decor view. unbind reverses all of this and can run only once.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.zalnetor.uploadevent.view.ReportPictureVideo2;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  private View butSubmitView;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    target.editDescribe = Utils.findRequiredViewAsType(source, R.id.edit_describe, "field 'editDescribe'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvTotalTextCount = Utils.findRequiredViewAsType(source, R.id.tv_total_text_count, "field 'tvTotalTextCount'", TextView.class);
    // This lookup fills both the button field and the click handler, so the found view is kept in
    // butSubmitView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.but_submit, "field 'butSubmit' and method 'onViewClicked'");
    target.butSubmit = Utils.castView(view, R.id.but_submit, "field 'butSubmit'", Button.class);
    butSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.reportPictureVideo = Utils.findRequiredViewAsType(source, R.id.report_picture_video, "field 'reportPictureVideo'", ReportPictureVideo2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editDescribe = null;
    target.tvAddress = null;
    target.tvTotalTextCount = null;
    target.butSubmit = null;
    target.radioGroup = null;
    target.reportPictureVideo = null;

    butSubmitView.setOnClickListener(null);
    butSubmitView = null;
  }
}
