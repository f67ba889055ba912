/*
 * Connects FireTaskActivity's annotated fields to the views under a given root. Each id is looked
 * up and cast to its field's type. The location icon and the submit button also get click
 * listeners, and both listeners call onViewClicked. unbind reverses all of this by clearing every
 * field and both listeners, and it can succeed only once per instance.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class FireTaskActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private FireTaskActivity target;

  /**
   * Holds the location icon view so unbind can remove its listener after the activity's field has
   * been cleared.
   */
  private View view7f0a0245;

  private View view7f0a00d3;

  @UiThread
  public FireTaskActivity_ViewBinding(FireTaskActivity target) {
    // Uses the activity window's decor view as the root, so ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FireTaskActivity_ViewBinding(final FireTaskActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name appears in the error.
    target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTaskTitle'", TextView.class);
    target.tvTaskType = Utils.findRequiredViewAsType(source, R.id.tv_task_type, "field 'tvTaskType'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvFireStatus = Utils.findRequiredViewAsType(source, R.id.tv_fire_status, "field 'tvFireStatus'", TextView.class);
    target.tvWarningType = Utils.findRequiredViewAsType(source, R.id.tv_warning_type, "field 'tvWarningType'", TextView.class);
    target.tvWarningTime = Utils.findRequiredViewAsType(source, R.id.tv_warning_time, "field 'tvWarningTime'", TextView.class);
    target.tvFireLocation = Utils.findRequiredViewAsType(source, R.id.tv_fire_location, "field 'tvFireLocation'", TextView.class);
    // The clickable view is found once and then reused both for the cast field and for the
    // listener, so both refer to the same object.
    view = Utils.findRequiredView(source, R.id.iv_fire_location, "field 'ivFireLocation' and method 'onViewClicked'");
    target.ivFireLocation = Utils.castView(view, R.id.iv_fire_location, "field 'ivFireLocation'", ImageView.class);
    view7f0a0245 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
    // double tap opens the next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFireLngLat = Utils.findRequiredViewAsType(source, R.id.tv_fire_lng_lat, "field 'tvFireLngLat'", TextView.class);
    target.tvMapGrid = Utils.findRequiredViewAsType(source, R.id.tv_map_grid, "field 'tvMapGrid'", TextView.class);
    target.tvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_dept_name, "field 'tvDeptName'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.tvPersonPhone = Utils.findRequiredViewAsType(source, R.id.tv_person_phone, "field 'tvPersonPhone'", TextView.class);
    target.recyclerPictureVideo = Utils.findRequiredViewAsType(source, R.id.recycler_picture_video, "field 'recyclerPictureVideo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.but_submit, "field 'butSubmit' and method 'onViewClicked'");
    target.butSubmit = Utils.castView(view, R.id.but_submit, "field 'butSubmit'", Button.class);
    view7f0a00d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FireTaskActivity target = this.target;
    // Calling unbind a second time throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from keeping its views alive after unbinding.
    target.tvTaskTitle = null;
    target.tvTaskType = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvFireStatus = null;
    target.tvWarningType = null;
    target.tvWarningTime = null;
    target.tvFireLocation = null;
    target.ivFireLocation = null;
    target.tvFireLngLat = null;
    target.tvMapGrid = null;
    target.tvDeptName = null;
    target.tvPerson = null;
    target.tvPersonPhone = null;
    target.recyclerPictureVideo = null;
    target.butSubmit = null;

    // Removing the listeners breaks the link from each view back to the activity, because every
    // anonymous listener holds the target.
    view7f0a0245.setOnClickListener(null);
    view7f0a0245 = null;
    view7f0a00d3.setOnClickListener(null);
    view7f0a00d3 = null;
  }
}
