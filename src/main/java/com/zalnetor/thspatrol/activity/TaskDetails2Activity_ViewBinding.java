/*
 * Connects TaskDetails2Activity's annotated fields and click handler to the views in a layout. The
 * constructor looks up each view by id, assigns it to the activity, and attaches a click listener
 * to the button that calls onViewClicked. unbind reverses this: it clears the fields and the
 * listener so the views no longer hold the activity.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class TaskDetails2Activity_ViewBinding implements Unbinder {
  private TaskDetails2Activity target;

  private View buttonView;

  public TaskDetails2Activity_ViewBinding(TaskDetails2Activity target) {
    // With no source view given, the lookup runs against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TaskDetails2Activity_ViewBinding(final TaskDetails2Activity target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field in the given text if the id is
    // missing or the view has a different type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutStatus = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layoutStatus'", LinearLayout.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.tvTaskType = Utils.findRequiredViewAsType(source, R.id.tv_task_type, "field 'tvTaskType'", TextView.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    target.tvCompleteTime = Utils.findRequiredViewAsType(source, R.id.tv_complete_time, "field 'tvCompleteTime'", TextView.class);
    View view;
    // The button is found once and then cast. The same view is kept in buttonView so that unbind
    // can remove its listener. DebouncingOnClickListener filters out rapid repeated clicks before
    // they reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
    target.layoutComplete = Utils.findRequiredViewAsType(source, R.id.layout_complete, "field 'layoutComplete'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TaskDetails2Activity target = this.target;
    // target is cleared before anything else, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.layoutStatus = null;
    target.tvComplete = null;
    target.tvTaskType = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.tvCompleteTime = null;
    target.button = null;
    target.tvContent = null;
    target.layoutBottom = null;
    target.layoutComplete = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
