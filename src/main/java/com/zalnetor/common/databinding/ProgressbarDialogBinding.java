/*
 * Binds the progress dialog layout, whose root is a ProgressBarLayout with no child views exposed.
 * inflate creates the tree and passes it to bind. bind only checks for null and casts, so there
 * are no ID lookups and no missing-view error.
 */
package com.zalnetor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnetor.common.R;
import com.zalnetor.common.view.ProgressBarLayout;

public final class ProgressbarDialogBinding implements ViewBinding {
  @NonNull
  private final ProgressBarLayout rootView;

  private ProgressbarDialogBinding(@NonNull ProgressBarLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressbarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressbarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progressbar_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressbarDialogBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and produce a binding whose getRoot()
    // returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ProgressbarDialogBinding((ProgressBarLayout) rootView);
  }
}
