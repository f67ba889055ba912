/*
 * Binds the reset-error layout's views to typed fields. Either inflate overload builds the tree
 * and passes its root to bind. bind can also take a tree inflated elsewhere. It finds each
 * required child by id and throws if one is absent. The root RelativeLayout is returned by getRoot
 * and is also exposed as resetLayout.
 */
package com.zalnetor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnetor.common.R;

public final class ResetErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView resetButton;

  @NonNull
  public final RelativeLayout resetLayout;

  @NonNull
  public final TextView resetTextView;

  private ResetErrorLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView resetButton,
      @NonNull RelativeLayout resetLayout, @NonNull TextView resetTextView) {
    this.rootView = rootView;
    this.resetButton = resetButton;
    this.resetLayout = resetLayout;
    this.resetTextView = resetTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the root view comes back rather than the parent; passing
    // attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.reset_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetErrorLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.reset_button;
      TextView resetButton = rootView.findViewById(id);
      if (resetButton == null) {
        break missingId;
      }

      // The root itself stands in as resetLayout, so the cast fails if the root is not a
      // RelativeLayout.
      RelativeLayout resetLayout = (RelativeLayout) rootView;

      id = R.id.reset_textView;
      TextView resetTextView = rootView.findViewById(id);
      if (resetTextView == null) {
        break missingId;
      }

      return new ResetErrorLayoutBinding((RelativeLayout) rootView, resetButton, resetLayout,
          resetTextView);
    }
    // Turns the numeric id of the first missing view into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
