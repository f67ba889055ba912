/*
 * Looks up the eight views TrackEndActivity uses by id, checks each one against its expected type
 * and stores it in the activity's fields. unbind sets them all back to null. No click handlers are
 * attached, so the fields are the only thing that needs undoing.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.common.view.MyAutofitTextView.AutofitTextView;
import com.zalnetor.thspatrol.R;

public class TrackEndActivity_ViewBinding implements Unbinder {
  private TrackEndActivity target;

  public TrackEndActivity_ViewBinding(TrackEndActivity target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TrackEndActivity_ViewBinding(TrackEndActivity target, View source) {
    this.target = target;

    // If an id is missing or the view has another type, the lookup fails with an exception that
    // names the field, instead of leaving the field null.
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", CheckBox.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
    target.tvElapsedTime = Utils.findRequiredViewAsType(source, R.id.tv_elapsed_time, "field 'tvElapsedTime'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AutofitTextView.class);
    target.mViewGroupContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewGroupContainer'", ViewGroup.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TrackEndActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail fast instead of nulling the fields twice.
    this.target = null;

    target.ivCollect = null;
    target.tvMileage = null;
    target.tvElapsedTime = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvName = null;
    target.mViewGroupContainer = null;
    target.content = null;
  }
}
