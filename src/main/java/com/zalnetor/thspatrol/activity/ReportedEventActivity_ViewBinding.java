/*
 * Connects the activity's annotated fields to views found under a given root, and sends clicks on
 * the submit button, the type row and the location icon to onViewClicked. unbind later clears
 * those fields and detaches the listeners.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.common.view.ContainsEmojiEditText;
import com.zalnetor.thspatrol.R;
import com.zalnetor.uploadevent.view.ReportPictureVideo2;

public class ReportedEventActivity_ViewBinding implements Unbinder {
  private ReportedEventActivity target;

  private View butSubmitView;
  private View layoutTypeView;
  private View ivLocationEventView;

  public ReportedEventActivity_ViewBinding(ReportedEventActivity target) {
    // With no root given, the search starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ReportedEventActivity_ViewBinding(final ReportedEventActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has the
    // wrong type, and its message names the field.
    target.editDescribe = Utils.findRequiredViewAsType(source, R.id.edit_describe, "field 'editDescribe'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvTotalTextCount = Utils.findRequiredViewAsType(source, R.id.tv_total_text_count, "field 'tvTotalTextCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.but_submit, "field 'butSubmit' and method 'onViewClicked'");
    target.butSubmit = Utils.castView(view, R.id.but_submit, "field 'butSubmit'", Button.class);
    // The clickable views are kept so that unbind can detach their listeners after the target
    // fields are cleared.
    butSubmitView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so one tap cannot trigger onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.layout_type, "field 'layoutType' and method 'onViewClicked'");
    target.layoutType = Utils.castView(view, R.id.layout_type, "field 'layoutType'", LinearLayout.class);
    layoutTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_location_event, "field 'ivLocationEvent' and method 'onViewClicked'");
    target.ivLocationEvent = Utils.castView(view, R.id.iv_location_event, "field 'ivLocationEvent'", ImageView.class);
    ivLocationEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", ContainsEmojiEditText.class);
    target.reportPictureVideo = Utils.findRequiredViewAsType(source, R.id.report_picture_video, "field 'reportPictureVideo'", ReportPictureVideo2.class);
  }

  @Override
  public void unbind() {
    ReportedEventActivity target = this.target;
    // target is nulled on the first unbind, so a second unbind throws this exception instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editDescribe = null;
    target.tvAddress = null;
    target.tvTotalTextCount = null;
    target.butSubmit = null;
    target.radioGroup = null;
    target.layoutType = null;
    target.tvType = null;
    target.ivLocationEvent = null;
    target.editAddress = null;
    target.reportPictureVideo = null;

    // Removing the listeners drops their references to the target activity, whose onViewClicked
    // they call.
    butSubmitView.setOnClickListener(null);
    butSubmitView = null;
    layoutTypeView.setOnClickListener(null);
    layoutTypeView = null;
    ivLocationEventView.setOnClickListener(null);
    ivLocationEventView = null;
  }
}
