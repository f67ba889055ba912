/*
 * Binds JoinRoomActivity's annotated fields to its layout views and routes debounced button clicks
 * to onViewClicked. unbind nulls those fields and removes the listener, and throws if called a
 * second time.
 */
package com.zalnetor.liteav2.tuiroom.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.liteav2.R;

public class JoinRoomActivity_ViewBinding implements Unbinder {
  private JoinRoomActivity target;

  /**
   * Kept only so that unbind can remove the button's click listener.
   */
  private View viewe2b;

  /**
   * Searches from the window's decor view, so the layout must already be set or the required-view
   * lookups throw.
   */
  public JoinRoomActivity_ViewBinding(JoinRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JoinRoomActivity_ViewBinding(final JoinRoomActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source lacks the id, and the quoted field name appears in the
    // error message.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.editRoomId = Utils.findRequiredViewAsType(source, R.id.edit_room_id, "field 'editRoomId'", EditText.class);
    target.checkboxSound = Utils.findRequiredViewAsType(source, R.id.checkbox_sound, "field 'checkboxSound'", CheckBox.class);
    target.checkboxCamera = Utils.findRequiredViewAsType(source, R.id.checkbox_camera, "field 'checkboxCamera'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    viewe2b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JoinRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the check above instead of nulling fields
    // again.
    this.target = null;

    target.tvUserName = null;
    target.editRoomId = null;
    target.checkboxSound = null;
    target.checkboxCamera = null;
    target.button = null;

    viewe2b.setOnClickListener(null);
    viewe2b = null;
  }
}
