/*
 * Binds the empty-state layout: a RelativeLayout root holding an ImageView and a text view,
 * exposed as typed fields. inflate builds the tree and calls bind, which looks up the two children
 * by ID and throws, naming the first missing one. rlLayout is not looked up; it is the root
 * itself.
 */
package com.zalnetor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnetor.common.R;

public final class LayoutNoDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv;

  /**
   * Same object as rootView and getRoot(), because bind assigns the root directly instead of
   * searching for a child.
   */
  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final TextView tvText;

  private LayoutNoDataBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iv,
      @NonNull RelativeLayout rlLayout, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.iv = iv;
    this.rlLayout = rlLayout;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which bind then casts to
    // RelativeLayout. A root of any other type fails with ClassCastException.
    View root = inflater.inflate(R.layout.layout_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoDataBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv;
      ImageView iv = rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      RelativeLayout rlLayout = (RelativeLayout) rootView;

      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new LayoutNoDataBinding((RelativeLayout) rootView, iv, rlLayout, tvText);
    }
    // Reached only through a break, so id still holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
