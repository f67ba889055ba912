/*
 * Binds the MultiGridView with id mgv_picture_video into ReportPictureVideo when constructed, and
 * throws if that view is missing or of another type. The one-argument constructor searches the
 * target itself. unbind clears the field and the target, and calling it twice throws
 * IllegalStateException.
 */
package com.zalnetor.uploadevent.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.uploadevent.R;

public class ReportPictureVideo_ViewBinding implements Unbinder {
  private ReportPictureVideo target;

  public ReportPictureVideo_ViewBinding(ReportPictureVideo target) {
    this(target, target);
  }

  public ReportPictureVideo_ViewBinding(ReportPictureVideo target, View source) {
    this.target = target;

    target.mgvPictureVideo = Utils.findRequiredViewAsType(source, R.id.mgv_picture_video, "field 'mgvPictureVideo'", MultiGridView.class);
  }

  @Override
  public void unbind() {
    ReportPictureVideo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mgvPictureVideo = null;
  }
}
