/*
 * Connects an ImageHolder's picture, video overlay and container fields to their views by id, and
 * later disconnects them. Each lookup is required and typed, so a missing view or one of another
 * type fails while the holder is being built. unbind nulls the three fields and drops the holder,
 * and a second unbind call throws IllegalStateException.
 */
package com.zalnetor.thspatrol.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.zalnetor.thspatrol.R;

public class InfraredRecAdapter$ImageHolder_ViewBinding implements Unbinder {
  private InfraredRecAdapter.ImageHolder target;

  public InfraredRecAdapter$ImageHolder_ViewBinding(InfraredRecAdapter.ImageHolder target,
      View source) {
    this.target = target;

    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ShapeableImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    InfraredRecAdapter.ImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
    target.ivVideo = null;
    target.layout = null;
  }
}
