/*
 * Binds the top title bar layout's root and six named child views to typed fields. inflate builds
 * the tree from the layout resource, optionally adds it to a parent, and passes it to bind. bind
 * can also wrap a tree inflated elsewhere. bind fills the fields only when every required view is
 * found. Otherwise it throws, naming the first id that failed.
 */
package com.zalnetor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnetor.common.R;

public final class TopTitlebarBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout clTitlebar;

  @NonNull
  public final ImageView ivTitlebarLeft;

  @NonNull
  public final ImageView ivTitlebarRight;

  @NonNull
  public final ImageView ivTitlebarShare;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final TextView tvTitlebarTitle;

  private TopTitlebarBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout clTitlebar, @NonNull ImageView ivTitlebarLeft,
      @NonNull ImageView ivTitlebarRight, @NonNull ImageView ivTitlebarShare,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvRightText,
      @NonNull TextView tvTitlebarTitle) {
    this.rootView = rootView;
    this.clTitlebar = clTitlebar;
    this.ivTitlebarLeft = ivTitlebarLeft;
    this.ivTitlebarRight = ivTitlebarRight;
    this.ivTitlebarShare = ivTitlebarShare;
    this.pbLoading = pbLoading;
    this.tvRightText = tvRightText;
    this.tvTitlebarTitle = tvTitlebarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopTitlebarBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopTitlebarBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the inflated root comes back and can be added explicitly below;
    // a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.top_titlebar_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopTitlebarBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root doubles as clTitlebar. A root that is not a RelativeLayout fails this cast with a
      // ClassCastException before any lookup runs.
      RelativeLayout clTitlebar = (RelativeLayout) rootView;

      // Lookups run in field order and id is updated before each one. If ivTitlebarRight and
      // pb_loading were both absent, for example, the message would name ivTitlebarRight.
      id = R.id.ivTitlebarLeft;
      ImageView ivTitlebarLeft = rootView.findViewById(id);
      if (ivTitlebarLeft == null) {
        break missingId;
      }

      id = R.id.ivTitlebarRight;
      ImageView ivTitlebarRight = rootView.findViewById(id);
      if (ivTitlebarRight == null) {
        break missingId;
      }

      id = R.id.ivTitlebarShare;
      ImageView ivTitlebarShare = rootView.findViewById(id);
      if (ivTitlebarShare == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_right_text;
      TextView tvRightText = rootView.findViewById(id);
      if (tvRightText == null) {
        break missingId;
      }

      id = R.id.tvTitlebarTitle;
      TextView tvTitlebarTitle = rootView.findViewById(id);
      if (tvTitlebarTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups found a view, so every field is non-null as annotated.
      return new TopTitlebarBaseBinding((RelativeLayout) rootView, clTitlebar, ivTitlebarLeft,
          ivTitlebarRight, ivTitlebarShare, pbLoading, tvRightText, tvTitlebarTitle);
    }
    // getResourceName gives the package:type/name form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
