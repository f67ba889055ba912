/*
 * ButterKnife binder that looks up the lock screen's time text, mileage text and slide layout by
 * id and stores them in the activity's fields; unbind clears those fields and the stored target.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.view.SlideFinishLayout;

public class LockScreenNewActivity_ViewBinding implements Unbinder {
  private LockScreenNewActivity target;

  public LockScreenNewActivity_ViewBinding(LockScreenNewActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public LockScreenNewActivity_ViewBinding(LockScreenNewActivity target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.slideFinishLayout = Utils.findRequiredViewAsType(source, R.id.slide_finish_layout, "field 'slideFinishLayout'", SlideFinishLayout.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
  }

  @Override
  public void unbind() {
    LockScreenNewActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.slideFinishLayout = null;
    target.tvMileage = null;
  }
}
