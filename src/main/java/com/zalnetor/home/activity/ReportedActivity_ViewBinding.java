/*
 * Wires ReportedActivity's view fields to the views with matching ids in a layout. Clicks on the
 * submit button go to the activity's onViewClicked through a debouncing listener. The constructor
 * does every lookup at once, and each required lookup throws if its id is missing or holds a view
 * of another type. unbind reverses this exactly once: it nulls the fields and detaches the
 * listener.
 */
package com.zalnetor.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.home.R;

public class ReportedActivity_ViewBinding implements Unbinder {
  private ReportedActivity target;

  private View viewBea;

  public ReportedActivity_ViewBinding(ReportedActivity target) {
    // The one-argument form searches the whole window's decor view, so the activity's content must
    // already be inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ReportedActivity_ViewBinding(final ReportedActivity target, View source) {
    this.target = target;

    View view;
    target.mgvLable = Utils.findRequiredViewAsType(source, R.id.mgv_lable, "field 'mgvLable'", MultiGridView.class);
    target.mgvPictureVideo = Utils.findRequiredViewAsType(source, R.id.mgv_picture_video, "field 'mgvPictureVideo'", MultiGridView.class);
    target.mgvVoice = Utils.findRequiredViewAsType(source, R.id.mgv_voice, "field 'mgvVoice'", MultiGridView.class);
    target.editDescribe = Utils.findRequiredViewAsType(source, R.id.edit_describe, "field 'editDescribe'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvTotalTextCount = Utils.findRequiredViewAsType(source, R.id.tv_total_text_count, "field 'tvTotalTextCount'", TextView.class);
    // The button is first found untyped so that the same View both fills butSubmit and is kept in
    // viewBea, where unbind can later detach its listener.
    view = Utils.findRequiredView(source, R.id.but_submit, "field 'butSubmit' and method 'onViewClicked'");
    target.butSubmit = Utils.castView(view, R.id.but_submit, "field 'butSubmit'", Button.class);
    viewBea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportedActivity target = this.target;
    // A second unbind fails here instead of clearing a target that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mgvLable = null;
    target.mgvPictureVideo = null;
    target.mgvVoice = null;
    target.editDescribe = null;
    target.tvAddress = null;
    target.tvTotalTextCount = null;
    target.butSubmit = null;

    // Clearing the listener drops the view's link to the anonymous listener, which holds the
    // activity.
    viewBea.setOnClickListener(null);
    viewBea = null;
  }
}
