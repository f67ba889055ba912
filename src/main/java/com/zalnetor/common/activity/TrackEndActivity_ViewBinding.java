/*
 * Assigns six views from TrackEndActivity's layout to its fields when constructed, and clears them
 * again in unbind. The one-argument constructor searches the window's decor view, so the
 * activity's content view must already be set when it runs.
 */
package com.zalnetor.common.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.common.R;
import com.zalnetor.common.view.MyAutofitTextView.AutofitTextView;

/**
 * Binds the six TrackEndActivity views by id (written by hand in ButterKnife's generated form).
 * findRequiredViewAsType throws if the layout lacks an id or the view has another type.
 */
public class TrackEndActivity_ViewBinding implements Unbinder {
  private TrackEndActivity target;

  public TrackEndActivity_ViewBinding(TrackEndActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrackEndActivity_ViewBinding(TrackEndActivity target, View source) {
    this.target = target;

    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    target.tvElapsedTime = Utils.findRequiredViewAsType(source, R.id.tv_elapsedTime, "field 'tvElapsedTime'", TextView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
    // Typed as the custom AutofitTextView, so a plain TextView under this id fails the type check.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AutofitTextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first so the field can be nulled before the target's views are cleared.
    TrackEndActivity target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the activity reference so the binding no longer holds it.
    this.target = null;

    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvElapsedTime = null;
    target.tvMileage = null;
    target.tvName = null;
    target.ivCollect = null;
  }
}
