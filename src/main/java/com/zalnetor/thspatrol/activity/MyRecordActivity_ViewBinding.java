/*
 * Binds MyRecordActivity's tab layout and pager fields to the views with matching ids under a root
 * view, and clears them on unbind. The one-argument constructor uses the window's decor view. A
 * second unbind throws, because the target is already null.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zalnetor.thspatrol.R;

public class MyRecordActivity_ViewBinding implements Unbinder {
  private MyRecordActivity target;

  public MyRecordActivity_ViewBinding(MyRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyRecordActivity_ViewBinding(MyRecordActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes this lookup fail, naming the field in the message.
    target.commonTab = Utils.findRequiredViewAsType(source, R.id.common_tab, "field 'commonTab'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTab = null;
    target.viewPager = null;
  }
}
