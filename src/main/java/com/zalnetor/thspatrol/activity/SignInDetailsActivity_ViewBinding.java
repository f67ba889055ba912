/*
 * Binds the sign-in details screen's views into the matching fields of a SignInDetailsActivity,
 * and later clears them. The constructor looks up each view by id under a source view and assigns
 * it to the field. The one-argument form uses the activity's window decor view as that source.
 * unbind sets the same fields back to null so the activity no longer holds them. Calls must come
 * in order: construct once, then unbind once.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class SignInDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null afterwards marks the bindings as cleared.
   */
  private SignInDetailsActivity target;

  @UiThread
  public SignInDetailsActivity_ViewBinding(SignInDetailsActivity target) {
    // Searches from the decor view, so the activity's layout must already be set on its window
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInDetailsActivity_ViewBinding(SignInDetailsActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or its view is not of the given class, so a
    // layout without one of these views fails here instead of later.
    target.rbMap1 = Utils.findRequiredViewAsType(source, R.id.rb_map1, "field 'rbMap1'", RadioButton.class);
    target.rbMap2 = Utils.findRequiredViewAsType(source, R.id.rb_map2, "field 'rbMap2'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.recyclerPictureVideo = Utils.findRequiredViewAsType(source, R.id.recycler_picture_video, "field 'recyclerPictureVideo'", RecyclerView.class);
    target.layoutPicture = Utils.findRequiredViewAsType(source, R.id.layout_picture, "field 'layoutPicture'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInDetailsActivity target = this.target;
    // A second unbind reaches this check and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbMap1 = null;
    target.rbMap2 = null;
    target.radioGroup = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvLocation = null;
    target.tvContent = null;
    target.recyclerPictureVideo = null;
    target.layoutPicture = null;
  }
}
