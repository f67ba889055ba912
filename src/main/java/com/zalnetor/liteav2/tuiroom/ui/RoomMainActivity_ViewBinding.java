/*
 * Connects RoomMainActivity's view fields to views found by id under a root view, and sends taps
 * on the button to target.onViewClicked. unbind undoes both the fields and the click listener. The
 * one-argument constructor searches the activity's whole window, while the two-argument one
 * searches any given root. Every lookup is required, so a layout without one of these ids fails at
 * binding time instead of leaving a null field.
 */
package com.zalnetor.liteav2.tuiroom.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.liteav2.R;

public class RoomMainActivity_ViewBinding implements Unbinder {
  private RoomMainActivity target;

  /**
   * Kept apart from target.button so that unbind can still detach the click listener after that
   * field has been nulled.
   */
  private View viewButton;

  public RoomMainActivity_ViewBinding(RoomMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomMainActivity_ViewBinding(final RoomMainActivity target, View source) {
    this.target = target;

    View view;
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
    target.tvMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'tvMemberCount'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.checkboxSound = Utils.findRequiredViewAsType(source, R.id.checkbox_sound, "field 'checkboxSound'", CheckBox.class);
    target.checkboxCamera = Utils.findRequiredViewAsType(source, R.id.checkbox_camera, "field 'checkboxCamera'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    viewButton = view;
    // The click is debounced, so a quick burst of taps reaches onViewClicked once instead of
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoomMainActivity target = this.target;
    // A second call to unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoomId = null;
    target.tvMemberCount = null;
    target.recycler = null;
    target.checkboxSound = null;
    target.checkboxCamera = null;
    target.button = null;

    viewButton.setOnClickListener(null);
    viewButton = null;
  }
}
