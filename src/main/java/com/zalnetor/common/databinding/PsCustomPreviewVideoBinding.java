/*
 * Gives typed access to the four views of the ps_custom_preview_video layout under a FrameLayout
 * root, including an ExoPlayer PlayerView and a ProgressBar. inflate creates the views, attaches
 * them to a parent only when asked, and passes the root to bind. bind looks up each required view
 * in a fixed order, then returns one immutable holder or throws an exception naming the first
 * absent id.
 */
package com.zalnetor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.luck.picture.lib.photoview.PhotoView;
import com.zalnetor.common.R;

public final class PsCustomPreviewVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPlayVideo;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final PhotoView previewImage;

  @NonNull
  public final ProgressBar progress;

  private PsCustomPreviewVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPlayVideo,
      @NonNull PlayerView playerView, @NonNull PhotoView previewImage,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.ivPlayVideo = ivPlayVideo;
    this.playerView = playerView;
    this.previewImage = previewImage;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PsCustomPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsCustomPreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false returns the layout's FrameLayout root, which is what bind casts. The
    // parent only provides layout parameters.
    View root = inflater.inflate(R.layout.ps_custom_preview_video, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsCustomPreviewVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is iv_play_video, playerView, preview_image, progress. Each step stores its id
    // first, so a break leaves id naming the view that was absent.
    missingId: {
      id = R.id.iv_play_video;
      ImageView ivPlayVideo = rootView.findViewById(id);
      if (ivPlayVideo == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.preview_image;
      PhotoView previewImage = rootView.findViewById(id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // Reached only when all four lookups are non-null. Throws ClassCastException if the root is
      // not a FrameLayout.
      return new PsCustomPreviewVideoBinding((FrameLayout) rootView, ivPlayVideo, playerView,
          previewImage, progress);
    }
    // Converts the failing id to its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
