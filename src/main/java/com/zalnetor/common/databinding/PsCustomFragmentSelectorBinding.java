/*
 * Gives typed access to the views of the ps_custom_fragment_selector layout, so callers do not
 * repeat id lookups and casts. Both inflate overloads end in bind. bind looks up six required
 * views under a ConstraintLayout root. It then either builds one immutable holder for all of them
 * or throws an exception that names the first missing id. Instances share no state, and each
 * successful bind returns a new object tied to the views it found.
 */
package com.zalnetor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.luck.picture.lib.widget.MediumBoldTextView;
import com.luck.picture.lib.widget.RecyclerPreloadView;
import com.zalnetor.common.R;
import com.zalnetor.common.view.CustomBottomNavBar;
import com.zalnetor.common.view.CustomCompleteSelectView;
import com.zalnetor.common.view.CustomTitleBar;

public final class PsCustomFragmentSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomBottomNavBar bottomNarBar;

  @NonNull
  public final CustomCompleteSelectView psCompleteSelect;

  @NonNull
  public final RecyclerPreloadView recycler;

  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final TextView tvCurrentDataTime;

  @NonNull
  public final MediumBoldTextView tvDataEmpty;

  private PsCustomFragmentSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomBottomNavBar bottomNarBar,
      @NonNull CustomCompleteSelectView psCompleteSelect,
      @NonNull RecyclerPreloadView recycler, @NonNull CustomTitleBar titleBar,
      @NonNull TextView tvCurrentDataTime, @NonNull MediumBoldTextView tvDataEmpty) {
    this.rootView = rootView;
    this.bottomNarBar = bottomNarBar;
    this.psCompleteSelect = psCompleteSelect;
    this.recycler = recycler;
    this.titleBar = titleBar;
    this.tvCurrentDataTime = tvCurrentDataTime;
    this.tvDataEmpty = tvDataEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PsCustomFragmentSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent. The inflater then ignores the layout_* attributes on the XML root,
    // because there is no container to build them for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsCustomFragmentSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root instead of the parent. A parent,
    // if given, still supplies layout parameters. Attaching is done by hand afterwards, so bind
    // receives the layout root in both cases.
    View root = inflater.inflate(R.layout.ps_custom_fragment_selector, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsCustomFragmentSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so after a break the id variable names the absent
    // view. For example, if bottom_nar_bar and ps_complete_select are found but recycler is not,
    // id still holds R.id.recycler and the later lookups are skipped.
    missingId: {
      id = R.id.bottom_nar_bar;
      // findViewById searches rootView and its descendants. A view that exists but has another
      // class fails with a ClassCastException, not with the missing-view message.
      CustomBottomNavBar bottomNarBar = rootView.findViewById(id);
      if (bottomNarBar == null) {
        break missingId;
      }

      id = R.id.ps_complete_select;
      CustomCompleteSelectView psCompleteSelect = rootView.findViewById(id);
      if (psCompleteSelect == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerPreloadView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_current_data_time;
      TextView tvCurrentDataTime = rootView.findViewById(id);
      if (tvCurrentDataTime == null) {
        break missingId;
      }

      id = R.id.tv_data_empty;
      MediumBoldTextView tvDataEmpty = rootView.findViewById(id);
      if (tvDataEmpty == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The cast fails if the given root is
      // not a ConstraintLayout.
      return new PsCustomFragmentSelectorBinding((ConstraintLayout) rootView, bottomNarBar,
          psCompleteSelect, recycler, titleBar, tvCurrentDataTime, tvDataEmpty);
    }
    // Turns the integer id into its full resource name in package:id/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
