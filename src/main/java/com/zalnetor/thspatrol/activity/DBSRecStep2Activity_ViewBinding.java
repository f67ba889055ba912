/*
 * Butter Knife view binding for DBSRecStep2Activity. The album and camera views are found, cast,
 * assigned and given click listeners that forward to onViewClicked. The loading image and overlay
 * layout are only found and assigned. unbind nulls all four activity fields and detaches the two
 * listeners.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class DBSRecStep2Activity_ViewBinding implements Unbinder {
  private DBSRecStep2Activity target;

  /**
   * Only the two clickable views are kept here, since the loading views have no listener to
   * remove.
   */
  private View view;

  private View view2;

  public DBSRecStep2Activity_ViewBinding(DBSRecStep2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required, so a layout missing any of the four ids makes construction
   * throw instead of leaving a null field for showLoading or Glide to hit later.
   */
  public DBSRecStep2Activity_ViewBinding(final DBSRecStep2Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_photo_album, "field 'ivPhotoAlbum' and method 'onViewClicked'");
    target.ivPhotoAlbum = Utils.castView(view, R.id.iv_photo_album, "field 'ivPhotoAlbum'", ImageView.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'ivTakePhoto' and method 'onViewClicked'");
    target.ivTakePhoto = Utils.castView(view, R.id.iv_take_photo, "field 'ivTakePhoto'", ImageView.class);
    this.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DBSRecStep2Activity target = this.target;
    // Throws on a second call, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhotoAlbum = null;
    target.ivTakePhoto = null;
    target.ivLoading = null;
    target.layoutLoading = null;

    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
