/*
 * Holds typed references to the views of the activity_base layout so callers reach them without
 * repeated lookups. Either inflate method builds the layout and hands its root to bind, which
 * finds each required child by id, wraps the two included sub-layouts in their own bindings, and
 * passes everything to the private constructor. The first id that finds no view ends the lookups
 * and raises a NullPointerException naming that id, so each view bind looked up is non-null.
 */
package com.zalnetor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnetor.common.R;
import com.zalnetor.common.view.ProgressBarLayout;

public final class ActivityBaseBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Binding for an included layout, built by ViewEmptyLayoutBinding.bind from the view found under
   * R.id.emptyLayout.
   */
  @NonNull
  public final ViewEmptyLayoutBinding emptyLayout;

  @NonNull
  public final ResetErrorLayoutBinding errorLayout;

  @NonNull
  public final FrameLayout fraLayoutContent;

  @NonNull
  public final FrameLayout fraLayoutHeadView;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final ProgressBarLayout loadBarLayout;

  @NonNull
  public final RelativeLayout relLayoutBase;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final ProgressBar topProgressBar;

  private ActivityBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewEmptyLayoutBinding emptyLayout, @NonNull ResetErrorLayoutBinding errorLayout,
      @NonNull FrameLayout fraLayoutContent, @NonNull FrameLayout fraLayoutHeadView,
      @NonNull LinearLayout layoutTop, @NonNull ProgressBarLayout loadBarLayout,
      @NonNull RelativeLayout relLayoutBase, @NonNull View statusBarView,
      @NonNull ProgressBar topProgressBar) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.fraLayoutContent = fraLayoutContent;
    this.fraLayoutHeadView = fraLayoutHeadView;
    this.layoutTop = layoutTop;
    this.loadBarLayout = loadBarLayout;
    this.relLayoutBase = relLayoutBase;
    this.statusBarView = statusBarView;
    this.topProgressBar = topProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot create LayoutParams for the root, so its layout_
    // attributes are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching LayoutParams, while false keeps it from
    // attaching, so the returned view is the layout root itself; a true attachToParent therefore
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id, so after a break the variable names the view that was
    // missing; lookups stop at the first gap, so only one missing view is ever reported.
    missingId: {
      id = R.id.emptyLayout;
      View emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }
      ViewEmptyLayoutBinding binding_emptyLayout = ViewEmptyLayoutBinding.bind(emptyLayout);

      id = R.id.errorLayout;
      View errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }
      ResetErrorLayoutBinding binding_errorLayout = ResetErrorLayoutBinding.bind(errorLayout);

      id = R.id.fraLayoutContent;
      FrameLayout fraLayoutContent = (FrameLayout) rootView.findViewById(id);
      if (fraLayoutContent == null) {
        break missingId;
      }

      id = R.id.fraLayoutHeadView;
      FrameLayout fraLayoutHeadView = (FrameLayout) rootView.findViewById(id);
      if (fraLayoutHeadView == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      LinearLayout layoutTop = (LinearLayout) rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.load_bar_layout;
      ProgressBarLayout loadBarLayout = (ProgressBarLayout) rootView.findViewById(id);
      if (loadBarLayout == null) {
        break missingId;
      }

      // No lookup is needed because this is the root view itself, so it cannot be missing, though
      // the cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout relLayoutBase = (RelativeLayout) rootView;

      id = R.id.statusBarView;
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.top_progress_bar;
      ProgressBar topProgressBar = (ProgressBar) rootView.findViewById(id);
      if (topProgressBar == null) {
        break missingId;
      }

      return new ActivityBaseBinding((RelativeLayout) rootView, binding_emptyLayout,
          binding_errorLayout, fraLayoutContent, fraLayoutHeadView, layoutTop, loadBarLayout,
          relLayoutBase, statusBarView, topProgressBar);
    }
    // Example: if fraLayoutHeadView is absent, id still holds R.id.fraLayoutHeadView and the
    // message ends with the resource name for that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
