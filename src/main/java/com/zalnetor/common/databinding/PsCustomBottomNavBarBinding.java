/*
 * Binds the bottom navigation bar layout by inflating it straight into a parent the caller
 * supplies, instead of creating a standalone root. That parent becomes rootView. bind searches its
 * whole subtree for the checkbox and the two text views, and throws with the resource name of the
 * first one missing.
 */
package com.zalnetor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.luck.picture.lib.widget.MediumBoldTextView;
import com.zalnetor.common.R;

public final class PsCustomBottomNavBarBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view bind was given, not a root declared by the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox cbOriginal;

  @NonNull
  public final MediumBoldTextView psTvEditor;

  @NonNull
  public final MediumBoldTextView psTvPreview;

  private PsCustomBottomNavBarBinding(@NonNull View rootView, @NonNull CheckBox cbOriginal,
      @NonNull MediumBoldTextView psTvEditor, @NonNull MediumBoldTextView psTvPreview) {
    this.rootView = rootView;
    this.cbOriginal = cbOriginal;
    this.psTvEditor = psTvEditor;
    this.psTvPreview = psTvPreview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PsCustomBottomNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's contents to parent at once, so there is no
    // detached form and no attachToParent flag.
    inflater.inflate(R.layout.ps_custom_bottom_nav_bar, parent);
    // bind searches from parent, so if the parent already holds a view with one of these IDs, say
    // from an earlier inflate into it, findViewById may return that view instead of the new one.
    return bind(parent);
  }

  @NonNull
  public static PsCustomBottomNavBarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.cb_original;
      CheckBox cbOriginal = rootView.findViewById(id);
      if (cbOriginal == null) {
        break missingId;
      }

      id = R.id.ps_tv_editor;
      MediumBoldTextView psTvEditor = rootView.findViewById(id);
      if (psTvEditor == null) {
        break missingId;
      }

      id = R.id.ps_tv_preview;
      MediumBoldTextView psTvPreview = rootView.findViewById(id);
      if (psTvPreview == null) {
        break missingId;
      }

      return new PsCustomBottomNavBarBinding(rootView, cbOriginal, psTvEditor, psTvPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
