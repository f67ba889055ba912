/*
 * Gives typed access to the five views of the ps_custom_item_grid_audio layout, whose root is a
 * SquareRelativeLayout. inflate creates the views, attaches them to a parent only if asked, and
 * passes the root to bind. bind finds each required view in a fixed order, then returns one
 * immutable holder or throws an exception naming the first id it could not find. It looks up the
 * same ids and view types as the video grid item binding.
 */
package com.zalnetor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.luck.picture.lib.widget.MediumBoldTextView;
import com.luck.picture.lib.widget.SquareRelativeLayout;
import com.zalnetor.common.R;

public final class PsCustomItemGridAudioBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final View btnCheck;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final MediumBoldTextView tvCheck;

  @NonNull
  public final MediumBoldTextView tvDuration;

  private PsCustomItemGridAudioBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull View btnCheck, @NonNull ImageView ivMask, @NonNull ImageView ivPicture,
      @NonNull MediumBoldTextView tvCheck, @NonNull MediumBoldTextView tvDuration) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.ivMask = ivMask;
    this.ivPicture = ivPicture;
    this.tvCheck = tvCheck;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PsCustomItemGridAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsCustomItemGridAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the item root itself, which bind then casts. The
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.ps_custom_item_grid_audio, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsCustomItemGridAudioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in order btnCheck, iv_mask, ivPicture, tvCheck, tv_duration. The first null
    // result leaves the block with id still set to that view's id.
    missingId: {
      id = R.id.btnCheck;
      View btnCheck = rootView.findViewById(id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      ImageView ivMask = rootView.findViewById(id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      ImageView ivPicture = rootView.findViewById(id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tvCheck;
      MediumBoldTextView tvCheck = rootView.findViewById(id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      MediumBoldTextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      // The cast to SquareRelativeLayout throws ClassCastException if bind is given a root of
      // another class.
      return new PsCustomItemGridAudioBinding((SquareRelativeLayout) rootView, btnCheck, ivMask,
          ivPicture, tvCheck, tvDuration);
    }
    // Turns the failing id into its package:id/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
