/*
 * Binds compress_progress_layout, a LinearLayout holding a ProgressBar and a TextView. inflate
 * builds the layout and bind looks up both children by id in order; when one is absent, the
 * NullPointerException names it and no binding is created.
 */
package com.zalnetor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnetor.common.R;

public final class CompressProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar imgProgress;

  @NonNull
  public final TextView tvProgress;

  private CompressProgressLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar imgProgress, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.imgProgress = imgProgress;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompressProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater nothing to build LayoutParams from, so the root's layout_
    // attributes are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompressProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false builds fitting LayoutParams but returns the root unattached; the
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.compress_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompressProgressLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.imgProgress;
      ProgressBar imgProgress = (ProgressBar) rootView.findViewById(id);
      if (imgProgress == null) {
        break missingId;
      }

      // Reached only after imgProgress was found, so a failure here always reports tvProgress.
      id = R.id.tvProgress;
      TextView tvProgress = (TextView) rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      return new CompressProgressLayoutBinding((LinearLayout) rootView, imgProgress, tvProgress);
    }
    // If both children are missing, the message names imgProgress, since its lookup runs first and
    // ends the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
