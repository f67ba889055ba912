/*
 * Gives typed access to the views of the activity_login layout: a button, a checkbox, two
 * MyClearEditText fields, an image, two LinearLayout containers, three TextViews and a plain view.
 * inflate creates the layout and passes its root to bind; bind looks up the eleven child views by
 * id in a fixed order and, only when all are found, builds the binding through the private
 * constructor. The first missing id stops the lookups and is reported in a NullPointerException.
 */
package com.zalnetor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnetor.common.R;
import com.zalnetor.common.view.MyClearEditText;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The root is not looked up by id; bind casts the view it was given and stores it here for
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final CheckBox checkbox;

  /**
   * bind casts the found view to MyClearEditText, so a view of another class under this id throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final MyClearEditText editAccount;

  @NonNull
  public final MyClearEditText editPassword;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout layoutLogin;

  @NonNull
  public final LinearLayout layoutStatement;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final View viewBlock;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button buttonLogin,
      @NonNull CheckBox checkbox, @NonNull MyClearEditText editAccount,
      @NonNull MyClearEditText editPassword, @NonNull ImageView ivTop,
      @NonNull LinearLayout layoutLogin, @NonNull LinearLayout layoutStatement,
      @NonNull TextView tvAgreement, @NonNull TextView tvAppName, @NonNull TextView tvPrivacy,
      @NonNull View viewBlock) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.checkbox = checkbox;
    this.editAccount = editAccount;
    this.editPassword = editPassword;
    this.ivTop = ivTop;
    this.layoutLogin = layoutLogin;
    this.layoutStatement = layoutStatement;
    this.tvAgreement = tvAgreement;
    this.tvAppName = tvAppName;
    this.tvPrivacy = tvPrivacy;
    this.viewBlock = viewBlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no parent to build LayoutParams from, so the root's
    // layout_ attributes are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting LayoutParams; attaching is done
    // by hand below, which fails if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Reaching the end of this block means all eleven views were found; any break skips the
    // constructor and falls through to the error path after the block.
    missingId: {
      id = R.id.button_login;
      Button buttonLogin = (Button) rootView.findViewById(id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = (CheckBox) rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.edit_account;
      MyClearEditText editAccount = (MyClearEditText) rootView.findViewById(id);
      if (editAccount == null) {
        break missingId;
      }

      id = R.id.edit_password;
      MyClearEditText editPassword = (MyClearEditText) rootView.findViewById(id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = (ImageView) rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.layout_login;
      LinearLayout layoutLogin = (LinearLayout) rootView.findViewById(id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.layout_statement;
      LinearLayout layoutStatement = (LinearLayout) rootView.findViewById(id);
      if (layoutStatement == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = (TextView) rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = (TextView) rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = (TextView) rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.view_block;
      View viewBlock = rootView.findViewById(id);
      if (viewBlock == null) {
        break missingId;
      }

      // rootView is cast rather than searched for, so the binding's root is exactly the view
      // handed to bind.
      return new ActivityLoginBinding((LinearLayout) rootView, buttonLogin, checkbox, editAccount,
          editPassword, ivTop, layoutLogin, layoutStatement, tvAgreement, tvAppName, tvPrivacy,
          viewBlock);
    }
    // getResourceName turns the numeric id into a readable name, for example
    // com.zalnetor.common:id/button_login, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first gap is named: if both tv_agreement and tv_privacy are absent, the message
    // mentions tv_agreement because its lookup runs first and ends the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
