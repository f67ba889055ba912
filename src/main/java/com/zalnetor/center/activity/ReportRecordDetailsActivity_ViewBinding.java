/*
 * Connects the five view fields of ReportRecordDetailsActivity to views looked up by id in a
 * source view, and sets them back to null on unbind.
 */
package com.zalnetor.center.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.center.R;
import com.zalnetor.common.view.MultiGridView;

public class ReportRecordDetailsActivity_ViewBinding implements Unbinder {
  private ReportRecordDetailsActivity target;

  public ReportRecordDetailsActivity_ViewBinding(ReportRecordDetailsActivity target) {
    // Uses the activity window's decor view as the source, so the ids are searched across the
    // whole screen.
    this(target, target.getWindow().getDecorView());
  }

  public ReportRecordDetailsActivity_ViewBinding(ReportRecordDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // goes into that error.
    target.mgvPictureVideoVoice = Utils.findRequiredViewAsType(source, R.id.mgv_picture_video_voice, "field 'mgvPictureVideoVoice'", MultiGridView.class);
    target.tvEventCode = Utils.findRequiredViewAsType(source, R.id.tvEventCode, "field 'tvEventCode'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvEventDesc = Utils.findRequiredViewAsType(source, R.id.tvEventDesc, "field 'tvEventDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportRecordDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the check above and throw.
    this.target = null;

    target.mgvPictureVideoVoice = null;
    target.tvEventCode = null;
    target.tvCreateTime = null;
    target.tvAddress = null;
    target.tvEventDesc = null;
  }
}
