/*
 * Binds the RecyclerView with id recycler_picture_video into ReportPictureVideo2 when constructed,
 * and throws if that view is missing or of another type. The one-argument constructor looks the
 * view up inside the target itself. unbind clears the field and the target, and a second call
 * throws IllegalStateException.
 */
package com.zalnetor.uploadevent.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.uploadevent.R;

public class ReportPictureVideo2_ViewBinding implements Unbinder {
  private ReportPictureVideo2 target;

  public ReportPictureVideo2_ViewBinding(ReportPictureVideo2 target) {
    this(target, target);
  }

  public ReportPictureVideo2_ViewBinding(ReportPictureVideo2 target, View source) {
    this.target = target;

    target.recyclerPictureVideo = Utils.findRequiredViewAsType(source, R.id.recycler_picture_video, "field 'recyclerPictureVideo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReportPictureVideo2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerPictureVideo = null;
  }
}
