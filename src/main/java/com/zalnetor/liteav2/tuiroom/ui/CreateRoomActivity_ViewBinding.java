/*
 * Connects CreateRoomActivity's annotated fields and its click handler to views in the layout, and
 * undoes that on unbind. The one-argument constructor searches the window's decor view. Both
 * clickable views forward through debounced listeners to onViewClicked. unbind works only once,
 * because target is cleared on the first call.
 */
package com.zalnetor.liteav2.tuiroom.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.liteav2.R;

public class CreateRoomActivity_ViewBinding implements Unbinder {
  private CreateRoomActivity target;

  /**
   * Kept so that unbind can detach the listener from the button view.
   */
  private View viewe2b;

  /**
   * Holds the copy icon view so that unbind can remove its listener too.
   */
  private View viewf26;

  public CreateRoomActivity_ViewBinding(CreateRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateRoomActivity_ViewBinding(final CreateRoomActivity target, View source) {
    this.target = target;

    View view;
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
    target.checkboxSound = Utils.findRequiredViewAsType(source, R.id.checkbox_sound, "field 'checkboxSound'", CheckBox.class);
    target.checkboxCamera = Utils.findRequiredViewAsType(source, R.id.checkbox_camera, "field 'checkboxCamera'", CheckBox.class);
    // Fetched as a plain View first, so one reference can be cast into the field and also receive
    // the click listener.
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    viewe2b = view;
    // The debouncing listener drops rapid repeated taps before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_copy_room, "field 'ivCopyRoom' and method 'onViewClicked'");
    target.ivCopyRoom = Utils.castView(view, R.id.iv_copy_room, "field 'ivCopyRoom'", ImageView.class);
    viewf26 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the null check above rejects any second call.
    this.target = null;

    target.tvUserName = null;
    target.tvRoomId = null;
    target.checkboxSound = null;
    target.checkboxCamera = null;
    target.button = null;
    target.ivCopyRoom = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    viewe2b.setOnClickListener(null);
    viewe2b = null;
    viewf26.setOnClickListener(null);
    viewf26 = null;
  }
}
