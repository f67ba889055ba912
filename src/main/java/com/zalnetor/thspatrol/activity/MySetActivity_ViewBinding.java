/*
 * Looks up the settings screen's views inside a source view and stores them in MySetActivity's
 * package-visible fields. It routes clicks on five of them (the reset-password, version,
 * registration-id and policy rows, and the exit button) to the single target.onViewClicked(View).
 * That method receives the clicked view, so it must tell the five apart by id. Every lookup is
 * required, so the source must already contain each id when the constructor runs. unbind reverses
 * this work exactly once: it clears the fields, detaches each click listener and drops the
 * references the binding kept.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class MySetActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private MySetActivity target;

  /**
   * Kept only so unbind can remove the click listeners installed on these views; the target's own
   * fields are nulled separately.
   */
  private View layoutResetPasswordView;
  private View buttonExitView;
  private View layoutVersionView;
  private View layoutRegistrationIdView;
  private View layoutPolicyView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * inflated when this runs.
   */
  public MySetActivity_ViewBinding(MySetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MySetActivity_ViewBinding(final MySetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from source, and castView
    // then fails unless the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.layout_reset_password, "field 'layoutResetPassword' and method 'onViewClicked'");
    target.layoutResetPassword = Utils.castView(view, R.id.layout_reset_password, "field 'layoutResetPassword'", RelativeLayout.class);
    layoutResetPasswordView = view;
    // The debouncing listener drops clicks that arrive while a previous click is still pending,
    // then forwards the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_exit, "field 'buttonExit' and method 'onViewClicked'");
    target.buttonExit = Utils.castView(view, R.id.button_exit, "field 'buttonExit'", Button.class);
    buttonExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Display-only views get no listener, so findRequiredViewAsType does the lookup and the type
    // check in one step.
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    // tipView is stored as a plain View, with no cast to a narrower type.
    target.tipView = Utils.findRequiredView(source, R.id.tip_view, "field 'tipView'");
    view = Utils.findRequiredView(source, R.id.layout_version, "field 'layoutVersion' and method 'onViewClicked'");
    target.layoutVersion = Utils.castView(view, R.id.layout_version, "field 'layoutVersion'", RelativeLayout.class);
    layoutVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvRegistrationId = Utils.findRequiredViewAsType(source, R.id.tv_registration_id, "field 'tvRegistrationId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_registration_id, "field 'layoutRegistrationId' and method 'onViewClicked'");
    target.layoutRegistrationId = Utils.castView(view, R.id.layout_registration_id, "field 'layoutRegistrationId'", RelativeLayout.class);
    layoutRegistrationIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_policy, "field 'layoutPolicy' and method 'onViewClicked'");
    target.layoutPolicy = Utils.castView(view, R.id.layout_policy, "field 'layoutPolicy'", RelativeLayout.class);
    layoutPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Call at most once, after which neither the target nor the views are referenced by this object.
   */
  @Override
  public void unbind() {
    MySetActivity target = this.target;
    // A second call fails here instead of calling setOnClickListener on view fields that were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutResetPassword = null;
    target.buttonExit = null;
    target.tvVersionName = null;
    target.tipView = null;
    target.layoutVersion = null;
    target.tvRegistrationId = null;
    target.layoutRegistrationId = null;
    target.layoutPolicy = null;

    // Removing the listeners releases the anonymous classes that capture target, so the views no
    // longer lead back to the activity.
    layoutResetPasswordView.setOnClickListener(null);
    layoutResetPasswordView = null;
    buttonExitView.setOnClickListener(null);
    buttonExitView = null;
    layoutVersionView.setOnClickListener(null);
    layoutVersionView = null;
    layoutRegistrationIdView.setOnClickListener(null);
    layoutRegistrationIdView = null;
    layoutPolicyView.setOnClickListener(null);
    layoutPolicyView = null;
  }
}
