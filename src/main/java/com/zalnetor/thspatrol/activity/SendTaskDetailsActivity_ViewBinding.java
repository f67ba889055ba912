/*
 * Binds the views and click handlers of SendTaskDetailsActivity. The constructor looks up each
 * required view by id and stores it in the activity's fields. It routes clicks on the eye icon and
 * the complete button to onViewClicked through debouncing listeners. unbind reverses all of this
 * by nulling the fields and detaching both listeners, and it can succeed only once per binding.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class SendTaskDetailsActivity_ViewBinding implements Unbinder {
  private SendTaskDetailsActivity target;

  private View ivEyesClickView;

  private View completeClickView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public SendTaskDetailsActivity_ViewBinding(SendTaskDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendTaskDetailsActivity_ViewBinding(final SendTaskDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDetailsInfo = Utils.findRequiredViewAsType(source, R.id.tv_details_info, "field 'tvDetailsInfo'", TextView.class);
    // The found view is cast to its field type and also kept here, so unbind can remove its
    // listener later.
    view = Utils.findRequiredView(source, R.id.iv_eyes, "field 'ivEyes' and method 'onViewClicked'");
    target.ivEyes = Utils.castView(view, R.id.iv_eyes, "field 'ivEyes'", ImageView.class);
    ivEyesClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete, "field 'complete' and method 'onViewClicked'");
    target.complete = Utils.castView(view, R.id.complete, "field 'complete'", Button.class);
    completeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
    target.layoutFinish = Utils.findRequiredViewAsType(source, R.id.layout_finish, "field 'layoutFinish'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SendTaskDetailsActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskName = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvDetailsInfo = null;
    target.ivEyes = null;
    target.complete = null;
    target.tvFinishTime = null;
    target.layoutFinish = null;

    // Detaching the listeners drops their references to the activity held by the views.
    ivEyesClickView.setOnClickListener(null);
    ivEyesClickView = null;
    completeClickView.setOnClickListener(null);
    completeClickView = null;
  }
}
