/*
 * Assigns MonitoringDequipmentActivity's tab layout and pager fields from a view tree and clears
 * them on unbind. The one-argument constructor uses the window's decor view as the source.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalnetor.thspatrol.R;

public class MonitoringDequipmentActivity_ViewBinding implements Unbinder {
  private MonitoringDequipmentActivity target;

  public MonitoringDequipmentActivity_ViewBinding(MonitoringDequipmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MonitoringDequipmentActivity_ViewBinding(MonitoringDequipmentActivity target, View source
  ) {
    this.target = target;

    // A view that is missing or of another type fails here, during binding, with the field name in
    // the message.
    target.slideTab = Utils.findRequiredViewAsType(source, R.id.slide_tab, "field 'slideTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MonitoringDequipmentActivity target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slideTab = null;
    target.viewPager = null;
  }
}
