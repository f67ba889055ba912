/*
 * Connects RecStep2Activity's four view fields to views found by id and routes clicks on the album
 * and camera images to its onViewClicked. unbind undoes all of these links.
 */
package com.zalnetor.ocr.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.ocr.R;

public class RecStep2Activity_ViewBinding implements Unbinder {
  private RecStep2Activity target;

  private View view2131165478;

  private View view2131165484;

  public RecStep2Activity_ViewBinding(RecStep2Activity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public RecStep2Activity_ViewBinding(final RecStep2Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_photo_album, "field 'ivPhotoAlbum' and method 'onViewClicked'");
    target.ivPhotoAlbum = Utils.castView(view, R.id.iv_photo_album, "field 'ivPhotoAlbum'", ImageView.class);
    view2131165478 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap does not open the selector twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'ivTakePhoto' and method 'onViewClicked'");
    target.ivTakePhoto = Utils.castView(view, R.id.iv_take_photo, "field 'ivTakePhoto'", ImageView.class);
    view2131165484 = view;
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
    RecStep2Activity target = this.target;
    // A second unbind call throws instead of clearing again. Nulling target first is what marks
    // the binding as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhotoAlbum = null;
    target.ivTakePhoto = null;
    target.ivLoading = null;
    target.layoutLoading = null;

    // The listeners are removed because they hold a reference back to the activity.
    view2131165478.setOnClickListener(null);
    view2131165478 = null;
    view2131165484.setOnClickListener(null);
    view2131165484 = null;
  }
}
