/*
 * Binds the custom media preview layout, whose ConstraintLayout root holds eight required
 * children. They are a bottom nav bar, a MagicalView, a complete-select view, three
 * MediumBoldTextViews, a plain View and a title bar. inflate builds the tree and hands it to bind,
 * which looks the children up in declaration order and throws, naming the first one missing. Each
 * field is typed, so a view with a matching ID but a different class fails with ClassCastException
 * rather than the missing-view error.
 */
package com.zalnetor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.luck.picture.lib.magical.MagicalView;
import com.luck.picture.lib.widget.MediumBoldTextView;
import com.zalnetor.common.R;
import com.zalnetor.common.view.CustomCompleteSelectView;
import com.zalnetor.common.view.CustomPreviewBottomNavBar;
import com.zalnetor.common.view.CustomPreviewTitleBar;

public final class PsCustomFragmentPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomPreviewBottomNavBar bottomNarBar;

  @NonNull
  public final MagicalView magical;

  @NonNull
  public final CustomCompleteSelectView psCompleteSelect;

  @NonNull
  public final MediumBoldTextView psTvSelected;

  @NonNull
  public final MediumBoldTextView psTvSelectedWord;

  /**
   * Held as a plain View, so a view of any class with this ID satisfies bind; only its presence is
   * checked.
   */
  @NonNull
  public final View selectClickArea;

  @NonNull
  public final CustomPreviewTitleBar titleBar;

  @NonNull
  public final MediumBoldTextView tvShare;

  private PsCustomFragmentPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomPreviewBottomNavBar bottomNarBar, @NonNull MagicalView magical,
      @NonNull CustomCompleteSelectView psCompleteSelect, @NonNull MediumBoldTextView psTvSelected,
      @NonNull MediumBoldTextView psTvSelectedWord, @NonNull View selectClickArea,
      @NonNull CustomPreviewTitleBar titleBar, @NonNull MediumBoldTextView tvShare) {
    this.rootView = rootView;
    this.bottomNarBar = bottomNarBar;
    this.magical = magical;
    this.psCompleteSelect = psCompleteSelect;
    this.psTvSelected = psTvSelected;
    this.psTvSelectedWord = psTvSelectedWord;
    this.selectClickArea = selectClickArea;
    this.titleBar = titleBar;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PsCustomFragmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated detached, and its layout_ attributes are not turned
    // into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsCustomFragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the view is added at most once: attaching happens only in the
    // next lines. There, attachToParent true with a null parent fails.
    View root = inflater.inflate(R.layout.ps_custom_fragment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsCustomFragmentPreviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each lookup sets id before calling findViewById, so at any break id names exactly the view
    // that was not found.
    missingId: {
      id = R.id.bottom_nar_bar;
      CustomPreviewBottomNavBar bottomNarBar = rootView.findViewById(id);
      if (bottomNarBar == null) {
        break missingId;
      }

      id = R.id.magical;
      MagicalView magical = rootView.findViewById(id);
      if (magical == null) {
        break missingId;
      }

      id = R.id.ps_complete_select;
      CustomCompleteSelectView psCompleteSelect = rootView.findViewById(id);
      if (psCompleteSelect == null) {
        break missingId;
      }

      id = R.id.ps_tv_selected;
      MediumBoldTextView psTvSelected = rootView.findViewById(id);
      if (psTvSelected == null) {
        break missingId;
      }

      id = R.id.ps_tv_selected_word;
      MediumBoldTextView psTvSelectedWord = rootView.findViewById(id);
      if (psTvSelectedWord == null) {
        break missingId;
      }

      id = R.id.select_click_area;
      View selectClickArea = rootView.findViewById(id);
      if (selectClickArea == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomPreviewTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_share;
      MediumBoldTextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root cast still requires the layout root
      // to be a ConstraintLayout.
      return new PsCustomFragmentPreviewBinding((ConstraintLayout) rootView, bottomNarBar, magical,
          psCompleteSelect, psTvSelected, psTvSelectedWord, selectClickArea, titleBar, tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
