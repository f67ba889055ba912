/*
 * Binds SendTaskAddActivity's annotated fields to views looked up by ID and sends clicks on
 * layout_people, layout_time, submit and layout_select_people to its onViewClicked. Each clickable
 * view is kept in its own field so that unbind can remove its listener. unbind clears the
 * activity's view fields and may run only once.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class SendTaskAddActivity_ViewBinding implements Unbinder {
  private SendTaskAddActivity target;

  /**
   * Held only so unbind can detach its click listener.
   */
  private View view7f0a02d8;

  private View view7f0a02fa;

  private View view7f0a04e6;

  private View view7f0a02ef;

  public SendTaskAddActivity_ViewBinding(SendTaskAddActivity target) {
    // Looks views up under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SendTaskAddActivity_ViewBinding(final SendTaskAddActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the ID is missing or the view has another type; the quoted
    // text names the field in that error.
    target.editTaskName = Utils.findRequiredViewAsType(source, R.id.edit_task_name, "field 'editTaskName'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_people, "field 'layoutPeople' and method 'onViewClicked'");
    target.layoutPeople = Utils.castView(view, R.id.layout_people, "field 'layoutPeople'", LinearLayout.class);
    view7f0a02d8 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_time, "field 'layoutTime' and method 'onViewClicked'");
    target.layoutTime = Utils.castView(view, R.id.layout_time, "field 'layoutTime'", LinearLayout.class);
    view7f0a02fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editTask = Utils.findRequiredViewAsType(source, R.id.edit_task, "field 'editTask'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    view7f0a04e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelectPeople = Utils.findRequiredViewAsType(source, R.id.tv_select_people, "field 'tvSelectPeople'", TextView.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_select_people, "field 'layoutSelectPeople' and method 'onViewClicked'");
    target.layoutSelectPeople = Utils.castView(view, R.id.layout_select_people, "field 'layoutSelectPeople'", LinearLayout.class);
    view7f0a02ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendTaskAddActivity target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTaskName = null;
    target.tvName = null;
    target.layoutPeople = null;
    target.tvTime = null;
    target.layoutTime = null;
    target.editTask = null;
    target.submit = null;
    target.tvSelectPeople = null;
    target.tvSelectNum = null;
    target.layoutSelectPeople = null;

    // Removing the listeners means the views no longer hold callbacks that reach the activity.
    view7f0a02d8.setOnClickListener(null);
    view7f0a02d8 = null;
    view7f0a02fa.setOnClickListener(null);
    view7f0a02fa = null;
    view7f0a04e6.setOnClickListener(null);
    view7f0a04e6 = null;
    view7f0a02ef.setOnClickListener(null);
    view7f0a02ef = null;
  }
}
