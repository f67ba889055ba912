/*
 * Finds the tab bar and the pager of TaskListActivity in a source view and writes them to the
 * activity's fields; unbind sets both back to null.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zalnetor.thspatrol.R;

/**
 * Binds the tab bar and the pager of TaskListActivity. There are no click bindings.
 */
public class TaskListActivity_ViewBinding implements Unbinder {
  private TaskListActivity target;

  @UiThread
  public TaskListActivity_ViewBinding(TaskListActivity target) {
    // Binds against the window's decor view, so any id in the activity's layout is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskListActivity_ViewBinding(TaskListActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws, naming the field.
    target.tabNav = Utils.findRequiredViewAsType(source, R.id.tab_nav, "field 'tabNav'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskListActivity target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabNav = null;
    target.viewPager = null;
  }
}
