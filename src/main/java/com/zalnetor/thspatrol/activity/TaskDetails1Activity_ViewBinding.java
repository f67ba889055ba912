/*
 * Binds the task details screen's views into the fields of a TaskDetails1Activity and wires the
 * eye icon's clicks to the activity's onViewClicked. The constructor looks up each view by id
 * under a source view, which defaults to the window decor view, and keeps the eye icon's view so
 * its listener can be removed later. unbind nulls every bound field and detaches that listener. It
 * must be called only once.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;

public class TaskDetails1Activity_ViewBinding implements Unbinder {
  private TaskDetails1Activity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View ivEyesView;

  @UiThread
  public TaskDetails1Activity_ViewBinding(TaskDetails1Activity target) {
    // Searches from the decor view, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetails1Activity_ViewBinding(final TaskDetails1Activity target, View source) {
    this.target = target;

    // Required lookups throw if an id is absent or its view has a different class, so a layout
    // missing any of these fails during binding.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    target.recycler1 = Utils.findRequiredViewAsType(source, R.id.recycler1, "field 'recycler1'", RecyclerView.class);
    target.recycler2 = Utils.findRequiredViewAsType(source, R.id.recycler2, "field 'recycler2'", RecyclerView.class);
    target.emptyLayout1 = Utils.findRequiredViewAsType(source, R.id.empty_layout1, "field 'emptyLayout1'", EmptyDataLayout.class);
    target.emptyLayout2 = Utils.findRequiredViewAsType(source, R.id.empty_layout2, "field 'emptyLayout2'", EmptyDataLayout.class);
    target.layoutFinish = Utils.findRequiredViewAsType(source, R.id.layout_finish, "field 'layoutFinish'", FrameLayout.class);
    target.layoutUnfinish = Utils.findRequiredViewAsType(source, R.id.layout_unfinish, "field 'layoutUnfinish'", FrameLayout.class);
    // Looked up as a plain View first, so the same reference can be cast into the field, given a
    // listener and saved for unbind.
    View view = Utils.findRequiredView(source, R.id.iv_eyes, "field 'ivEyes' and method 'onViewClicked'");
    target.ivEyes = Utils.castView(view, R.id.iv_eyes, "field 'ivEyes'", ImageView.class);
    ivEyesView = view;
    // The debouncing listener passes clicks to the activity's onViewClicked, which opens the full
    // recipient list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    target.tvTaskContent = Utils.findRequiredViewAsType(source, R.id.tv_task_content, "field 'tvTaskContent'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetails1Activity target = this.target;
    // Calling unbind a second time fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.recycler1 = null;
    target.recycler2 = null;
    target.emptyLayout1 = null;
    target.emptyLayout2 = null;
    target.layoutFinish = null;
    target.layoutUnfinish = null;
    target.ivEyes = null;
    target.tvPeople = null;
    target.tvTaskContent = null;
    target.radioGroup = null;

    // Removing the listener drops the anonymous listener's reference to the activity, so the view
    // no longer keeps it reachable.
    ivEyesView.setOnClickListener(null);
    ivEyesView = null;
  }
}
