/*
 * Binds the empty-state layout's image and hint text to typed fields. The root RelativeLayout is
 * exposed both through getRoot and as emptyLayout. inflate builds the tree and hands its root to
 * bind. bind checks for the image first, then the hint text, and throws naming the first id not
 * found.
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

public final class ViewEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final TextView tvEmtyHit;

  private ViewEmptyLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout emptyLayout, @NonNull ImageView imgEmpty,
      @NonNull TextView tvEmtyHit) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.imgEmpty = imgEmpty;
    this.tvEmtyHit = tvEmtyHit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root is returned; attachToParent true then adds it and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a RelativeLayout throws ClassCastException
      // rather than the missing-view error.
      RelativeLayout emptyLayout = (RelativeLayout) rootView;

      id = R.id.imgEmpty;
      ImageView imgEmpty = rootView.findViewById(id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmtyHit;
      TextView tvEmtyHit = rootView.findViewById(id);
      if (tvEmtyHit == null) {
        break missingId;
      }

      // Both lookups succeeded here, so the fields honour their non-null annotations.
      return new ViewEmptyLayoutBinding((RelativeLayout) rootView, emptyLayout, imgEmpty, tvEmtyHit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
