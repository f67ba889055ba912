/*
 * Binds the activity_track_end layout: a FrameLayout root holding a LinearLayout, a CheckBox, a
 * MapView, four TextViews and an AutofitTextView. inflate creates the layout and bind looks up the
 * eight children by id in order, failing with a NullPointerException that names the first absent
 * id. The root FrameLayout is stored twice, as rootView and as container.
 */
package com.zalnetor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.zalnetor.common.R;
import com.zalnetor.common.view.MyAutofitTextView.AutofitTextView;

public final class ActivityTrackEndBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root instead of searching for it by id.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final CheckBox ivCollect;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView tvElapsedTime;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final AutofitTextView tvName;

  @NonNull
  public final TextView tvStartTime;

  private ActivityTrackEndBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull LinearLayout content, @NonNull CheckBox ivCollect, @NonNull MapView mapView,
      @NonNull TextView tvElapsedTime, @NonNull TextView tvEndTime, @NonNull TextView tvMileage,
      @NonNull AutofitTextView tvName, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.ivCollect = ivCollect;
    this.mapView = mapView;
    this.tvElapsedTime = tvElapsedTime;
    this.tvEndTime = tvEndTime;
    this.tvMileage = tvMileage;
    this.tvName = tvName;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams without attaching; the addView below
    // attaches by hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_track_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackEndBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id starts unassigned, but every break follows an assignment to it, so Java accepts its use
    // after the block; container comes from the root and can never trigger the error path.
    missingId: {
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.content;
      LinearLayout content = (LinearLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      CheckBox ivCollect = (CheckBox) rootView.findViewById(id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.mapView;
      // The cast expects this exact MapView class; a view of another class under this id throws
      // ClassCastException.
      MapView mapView = (MapView) rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tv_elapsed_time;
      TextView tvElapsedTime = (TextView) rootView.findViewById(id);
      if (tvElapsedTime == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = (TextView) rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_mileage;
      TextView tvMileage = (TextView) rootView.findViewById(id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AutofitTextView tvName = (AutofitTextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = (TextView) rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as container.
      return new ActivityTrackEndBinding((FrameLayout) rootView, container, content, ivCollect,
          mapView, tvElapsedTime, tvEndTime, tvMileage, tvName, tvStartTime);
    }
    // Example: if tv_mileage is missing, content, ivCollect, mapView, tvElapsedTime and tvEndTime
    // were already found, id holds R.id.tv_mileage, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
