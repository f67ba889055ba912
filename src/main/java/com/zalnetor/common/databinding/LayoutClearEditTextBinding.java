/*
 * Binds layout_clear_edit_text, a LinearLayout holding a CheckBox, an EditText, two ImageViews and
 * a FrameLayout. inflate creates the layout and bind finds the five children by id in a fixed
 * order, passing them to the private constructor only when all exist; the first absent one ends
 * the search and is named in a NullPointerException.
 */
package com.zalnetor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnetor.common.R;

public final class LayoutClearEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbPassword;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final FrameLayout layoutRight;

  private LayoutClearEditTextBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbPassword,
      @NonNull EditText editText, @NonNull ImageView ivClear, @NonNull ImageView ivLeft,
      @NonNull FrameLayout layoutRight) {
    this.rootView = rootView;
    this.cbPassword = cbPassword;
    this.editText = editText;
    this.ivClear = ivClear;
    this.ivLeft = ivLeft;
    this.layoutRight = layoutRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClearEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot create LayoutParams for the root, so its layout_
    // attributes are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClearEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false builds matching LayoutParams but leaves the root unattached; the
    // addView below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_clear_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClearEditTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so after a break the variable holds the id of
    // the view that was not found.
    missingId: {
      id = R.id.cb_password;
      CheckBox cbPassword = (CheckBox) rootView.findViewById(id);
      if (cbPassword == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = (EditText) rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = (ImageView) rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = (ImageView) rootView.findViewById(id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.layout_right;
      FrameLayout layoutRight = (FrameLayout) rootView.findViewById(id);
      if (layoutRight == null) {
        break missingId;
      }

      // rootView is the LinearLayout root itself; the cast throws ClassCastException if the layout
      // root is another type.
      return new LayoutClearEditTextBinding((LinearLayout) rootView, cbPassword, editText, ivClear,
          ivLeft, layoutRight);
    }
    // Example: if iv_left is missing, cb_password, edit_text and iv_clear were found, id holds
    // R.id.iv_left, and that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
