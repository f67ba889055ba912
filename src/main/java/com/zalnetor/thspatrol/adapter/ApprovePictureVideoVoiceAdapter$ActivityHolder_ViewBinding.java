/*
 * Finds the thumbnail, play-button, frame and outer layout views inside an attachment cell and
 * stores them in the holder's fields; unbind clears them again.
 */
package com.zalnetor.thspatrol.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.zalnetor.thspatrol.R;

public class ApprovePictureVideoVoiceAdapter$ActivityHolder_ViewBinding implements Unbinder {
  private ApprovePictureVideoVoiceAdapter.ActivityHolder target;

  /**
   * Each lookup throws an exception naming the field if the id is missing from the inflated cell
   * or the view has another type, so the cell layout must contain all four ids.
   */
  public ApprovePictureVideoVoiceAdapter$ActivityHolder_ViewBinding(ApprovePictureVideoVoiceAdapter.ActivityHolder target,
      View source) {
    this.target = target;

    target.riv = Utils.findRequiredViewAsType(source, R.id.riv, "field 'riv'", ShapeableImageView.class);
    target.ivStartButton = Utils.findRequiredViewAsType(source, R.id.iv_start_button, "field 'ivStartButton'", ImageView.class);
    target.layoutFrame = Utils.findRequiredViewAsType(source, R.id.layout_frame, "field 'layoutFrame'", FrameLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ApprovePictureVideoVoiceAdapter.ActivityHolder target = this.target;
    // A second unbind is refused because the holder reference is dropped below before the fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riv = null;
    target.ivStartButton = null;
    target.layoutFrame = null;
    target.layout = null;
  }
}
