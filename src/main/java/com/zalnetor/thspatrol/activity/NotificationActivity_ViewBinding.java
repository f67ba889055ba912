/*
 * Binds NotificationActivity's pager and tab strip by id under a root view, which is the window's
 * decor view in the one-argument constructor, and nulls both on unbind. A missing or mistyped view
 * throws at bind time, and a second unbind throws as well.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zalnetor.thspatrol.R;

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  public NotificationActivity_ViewBinding(NotificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.commonTab = Utils.findRequiredViewAsType(source, R.id.common_tab, "field 'commonTab'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target is what makes a repeated unbind throw above.
    this.target = null;

    target.viewPager = null;
    target.commonTab = null;
  }
}
