/*
 * Binds the loading layout: a LinearLayout root with a ProgressBar and a text view. Either inflate
 * call builds the tree and passes it to bind. bind looks up the bar first and then the text, and
 * throws with the resource name of the first one missing.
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

public final class LoadingCommentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvText;

  /**
   * Private so only bind creates instances, and only after both lookups have succeeded.
   */
  private LoadingCommentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from the parent
    // without being added to it. Attaching happens only in the next step, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.loading_comment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingCommentLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.pb_loading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Calling bind on any other view type
      // throws ClassCastException, even if both children are found.
      return new LoadingCommentLayoutBinding((LinearLayout) rootView, pbLoading, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
