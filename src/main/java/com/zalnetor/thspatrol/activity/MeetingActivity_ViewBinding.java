/*
 * ButterKnife binder for MeetingActivity that finds the join and create image buttons, stores them
 * in the activity's fields and sends their clicks to onViewClicked through debouncing listeners.
 * The views are also kept here, so that unbind, allowed once, can null the fields and detach both
 * listeners.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class MeetingActivity_ViewBinding implements Unbinder {
  private MeetingActivity target;

  /**
   * Same objects as the activity's two button fields, retained so unbind can reach them after
   * those fields are nulled.
   */
  private View viewIvJoinMeeting;
  private View viewIvCreationMeeting;

  public MeetingActivity_ViewBinding(MeetingActivity target) {
    // Searches from the decor view, so both buttons are found anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  public MeetingActivity_ViewBinding(final MeetingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_join_meeting, "field 'ivJoinMeeting' and method 'onViewClicked'");
    target.ivJoinMeeting = Utils.castView(view, R.id.iv_join_meeting, "field 'ivJoinMeeting'", ImageView.class);
    viewIvJoinMeeting = view;
    // A rapid second tap is dropped until the debouncer's posted reset runs, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_creation_meeting, "field 'ivCreationMeeting' and method 'onViewClicked'");
    target.ivCreationMeeting = Utils.castView(view, R.id.iv_creation_meeting, "field 'ivCreationMeeting'", ImageView.class);
    viewIvCreationMeeting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeetingActivity target = this.target;
    // Throws when called after the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivJoinMeeting = null;
    target.ivCreationMeeting = null;

    // Removing the listeners releases the activity reference each view held through its captured
    // target.
    viewIvJoinMeeting.setOnClickListener(null);
    viewIvJoinMeeting = null;
    viewIvCreationMeeting.setOnClickListener(null);
    viewIvCreationMeeting = null;
  }
}
