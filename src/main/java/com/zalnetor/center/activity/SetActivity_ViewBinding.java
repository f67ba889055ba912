/*
 * Connects SetActivity's annotated fields to views in its layout and sends clicks on the
 * reset-password row, the exit button and the version row to its single onViewClicked handler. The
 * constructor looks each view up by id, casts it to its field's type and attaches a debouncing
 * click listener. unbind nulls the fields and detaches the listeners, using the three stored
 * views.
 */
package com.zalnetor.center.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.center.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  /**
   * These hold the clickable views so unbind can remove their listeners after the target's fields
   * are cleared.
   */
  private View viewButtonExit;

  private View viewLayoutVersion;

  private View viewLayoutResetPassword;

  public SetActivity_ViewBinding(SetActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the id is absent; the description string names the field
    // and method in that failure message.
    view = Utils.findRequiredView(source, R.id.layout_reset_password, "field 'layoutResetPassword' and method 'onViewClicked'");
    target.layoutResetPassword = Utils.castView(view, R.id.layout_reset_password, "field 'layoutResetPassword'", RelativeLayout.class);
    viewLayoutResetPassword = view;
    // Debounces rapid repeat clicks before passing the clicked view to onViewClicked, which
    // branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_exit, "field 'buttonExit' and method 'onViewClicked'");
    target.buttonExit = Utils.castView(view, R.id.button_exit, "field 'buttonExit'", Button.class);
    viewButtonExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The version text and tip view get fields only, with no click listener.
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.tipView = Utils.findRequiredView(source, R.id.tip_view, "field 'tipView'");
    view = Utils.findRequiredView(source, R.id.layout_version, "field 'layoutVersion' and method 'onViewClicked'");
    target.layoutVersion = Utils.castView(view, R.id.layout_version, "field 'layoutVersion'", RelativeLayout.class);
    viewLayoutVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutResetPassword = null;
    target.buttonExit = null;
    target.tvVersionName = null;
    target.tipView = null;
    target.layoutVersion = null;

    viewLayoutResetPassword.setOnClickListener(null);
    viewLayoutResetPassword = null;
    viewButtonExit.setOnClickListener(null);
    viewButtonExit = null;
    viewLayoutVersion.setOnClickListener(null);
    viewLayoutVersion = null;
  }
}
