/*
 * Binds the six views of UploadPictureVideoAdapter2.ActivityHolder by id from an item view, and
 * unbind sets them back to null. Binding happens once, in the constructor.
 */
package com.zalnetor.uploadevent.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.zalnetor.uploadevent.R;

public class UploadPictureVideoAdapter2$ActivityHolder_ViewBinding implements Unbinder {
  private UploadPictureVideoAdapter2.ActivityHolder target;

  @UiThread
  public UploadPictureVideoAdapter2$ActivityHolder_ViewBinding(
      UploadPictureVideoAdapter2.ActivityHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted text names
    // the field in that error.
    target.raivPlace = Utils.findRequiredViewAsType(source, R.id.raiv_place, "field 'raivPlace'", ShapeableImageView.class);
    target.raivImg = Utils.findRequiredViewAsType(source, R.id.raiv_img, "field 'raivImg'", ShapeableImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.ivStartButton = Utils.findRequiredViewAsType(source, R.id.iv_start_button, "field 'ivStartButton'", ImageView.class);
    target.layoutPicture = Utils.findRequiredViewAsType(source, R.id.layout_picture, "field 'layoutPicture'", FrameLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPictureVideoAdapter2.ActivityHolder target = this.target;
    // A second unbind throws. The target reference is dropped before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.raivPlace = null;
    target.raivImg = null;
    target.ivDelete = null;
    target.ivStartButton = null;
    target.layoutPicture = null;
    target.layout = null;
  }
}
