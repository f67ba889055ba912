/*
 * Binds the watermark layout, whose LinearLayout root holds five text views: tvDate, tvHour,
 * tvMinute, tvLat and tvLng. Inflating hands the new tree to bind, which resolves the IDs in the
 * order date, hour, lat, lng, minute. bind stops at the first missing ID, so a layout lacking
 * several views reports only the earliest.
 */
package com.zalnetor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnetor.common.R;

public final class LayoutWaterMarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvLat;

  @NonNull
  public final TextView tvLng;

  @NonNull
  public final TextView tvMinute;

  private LayoutWaterMarkBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate,
      @NonNull TextView tvHour, @NonNull TextView tvLat, @NonNull TextView tvLng,
      @NonNull TextView tvMinute) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvHour = tvHour;
    this.tvLat = tvLat;
    this.tvLng = tvLng;
    this.tvMinute = tvMinute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWaterMarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the returned root is detached, and the caller must add getRoot() to a view
    // hierarchy to display it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWaterMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_water_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWaterMarkBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The labeled block lets each failed lookup jump straight to the shared error path below with
    // id still set, instead of repeating the throw five times.
    missingId: {
      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = rootView.findViewById(id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_lat;
      TextView tvLat = rootView.findViewById(id);
      if (tvLat == null) {
        break missingId;
      }

      id = R.id.tv_lng;
      TextView tvLng = rootView.findViewById(id);
      if (tvLng == null) {
        break missingId;
      }

      id = R.id.tv_minute;
      TextView tvMinute = rootView.findViewById(id);
      if (tvMinute == null) {
        break missingId;
      }

      return new LayoutWaterMarkBinding((LinearLayout) rootView, tvDate, tvHour, tvLat, tvLng,
          tvMinute);
    }
    // Turns the numeric ID into its full resource name, such as <package>:id/tv_lat when the
    // tv_lat view is absent, so the message points to the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
