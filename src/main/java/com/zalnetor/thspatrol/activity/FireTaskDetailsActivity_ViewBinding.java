/*
 * Connects FireTaskDetailsActivity's annotated fields and click handler to views in its layout.
 * The constructor looks up each view by id, assigns it to the activity, and wires the location row
 * to onViewClicked. unbind reverses this by clearing every field and removing the click listener,
 * and it may run only once per binding.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class FireTaskDetailsActivity_ViewBinding implements Unbinder {
  private FireTaskDetailsActivity target;

  private View view7f0a02b3;

  public FireTaskDetailsActivity_ViewBinding(FireTaskDetailsActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FireTaskDetailsActivity_ViewBinding(final FireTaskDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required. A missing id, or a view of a different class, makes the library
    // throw an error naming the quoted field, so the layout and the fields must change together.
    target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'tvTaskTitle'", TextView.class);
    target.tvTaskType = Utils.findRequiredViewAsType(source, R.id.tv_task_type, "field 'tvTaskType'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvFireLevel = Utils.findRequiredViewAsType(source, R.id.tv_fire_level, "field 'tvFireLevel'", TextView.class);
    target.tvFireType = Utils.findRequiredViewAsType(source, R.id.tv_fire_type, "field 'tvFireType'", TextView.class);
    target.tvResourceType = Utils.findRequiredViewAsType(source, R.id.tv_resource_type, "field 'tvResourceType'", TextView.class);
    target.tvFireMemo = Utils.findRequiredViewAsType(source, R.id.tv_fire_memo, "field 'tvFireMemo'", TextView.class);
    target.tvFireStatus = Utils.findRequiredViewAsType(source, R.id.tv_fire_status, "field 'tvFireStatus'", TextView.class);
    target.tvWarningType = Utils.findRequiredViewAsType(source, R.id.tv_warning_type, "field 'tvWarningType'", TextView.class);
    target.tvWarningTime = Utils.findRequiredViewAsType(source, R.id.tv_warning_time, "field 'tvWarningTime'", TextView.class);
    target.tvFireLocation = Utils.findRequiredViewAsType(source, R.id.tv_fire_location, "field 'tvFireLocation'", TextView.class);
    // The location row is both a field and a click target. The view is kept in view7f0a02b3 so
    // that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.layout_fire_location, "field 'layoutFireLocation' and method 'onViewClicked'");
    target.layoutFireLocation = Utils.castView(view, R.id.layout_fire_location, "field 'layoutFireLocation'", LinearLayout.class);
    view7f0a02b3 = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap opens the map only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvFireLngLat = Utils.findRequiredViewAsType(source, R.id.tv_fire_lng_lat, "field 'tvFireLngLat'", TextView.class);
    target.tvMapGrid = Utils.findRequiredViewAsType(source, R.id.tv_map_grid, "field 'tvMapGrid'", TextView.class);
    target.tvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_dept_name, "field 'tvDeptName'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.tvPersonPhone = Utils.findRequiredViewAsType(source, R.id.tv_person_phone, "field 'tvPersonPhone'", TextView.class);
    target.layoutSurePic = Utils.findRequiredViewAsType(source, R.id.layout_sure_pic, "field 'layoutSurePic'", LinearLayout.class);
    target.reportPictureVideo = Utils.findRequiredViewAsType(source, R.id.report_picture_video, "field 'reportPictureVideo'", RecyclerView.class);
    target.surePictureVideo = Utils.findRequiredViewAsType(source, R.id.sure_picture_video, "field 'surePictureVideo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FireTaskDetailsActivity target = this.target;
    // A second call finds target already null and throws, so a binding can be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views, so the activity must not
    // use them after this point.
    target.tvTaskTitle = null;
    target.tvTaskType = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvFireLevel = null;
    target.tvFireType = null;
    target.tvResourceType = null;
    target.tvFireMemo = null;
    target.tvFireStatus = null;
    target.tvWarningType = null;
    target.tvWarningTime = null;
    target.tvFireLocation = null;
    target.layoutFireLocation = null;
    target.tvFireLngLat = null;
    target.tvMapGrid = null;
    target.tvDeptName = null;
    target.tvPerson = null;
    target.tvPersonPhone = null;
    target.layoutSurePic = null;
    target.reportPictureVideo = null;
    target.surePictureVideo = null;

    // Removing the listener releases the anonymous listener's reference back to the activity.
    view7f0a02b3.setOnClickListener(null);
    view7f0a02b3 = null;
  }
}
