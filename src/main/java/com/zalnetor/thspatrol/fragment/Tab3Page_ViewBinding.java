/*
 * Connects Tab3Page's annotated fields to views found in the inflated layout and routes clicks on
 * the history icon to onViewClicked. Every lookup is required, so a missing id or a view of the
 * wrong type fails during binding with a message that names the field. unbind reverses all of it
 * and may run only once.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Tab3Page_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can null the fragment's fields; it is set to null once bindings are cleared.
   */
  private Tab3Page target;

  /**
   * Holds the clickable view so unbind can detach its listener.
   */
  private View view7f0a024a;

  @UiThread
  public Tab3Page_ViewBinding(final Tab3Page target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, which is why its description names
    // both.
    view = Utils.findRequiredView(source, R.id.iv_history_data, "field 'ivHistoryData' and method 'onViewClicked'");
    target.ivHistoryData = Utils.castView(view, R.id.iv_history_data, "field 'ivHistoryData'", ImageView.class);
    view7f0a024a = view;
    // Debouncing drops a tap that arrives before the previous one has been handled, so a rapid
    // double tap does not open RecordActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBeat = Utils.findRequiredViewAsType(source, R.id.tv_beat, "field 'tvBeat'", TextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.layoutMiddle = Utils.findRequiredViewAsType(source, R.id.layout_middle, "field 'layoutMiddle'", RelativeLayout.class);
    target.tvTraskMileage = Utils.findRequiredViewAsType(source, R.id.tv_trask_mileage, "field 'tvTraskMileage'", TextView.class);
    target.tvTraskDuration = Utils.findRequiredViewAsType(source, R.id.tv_trask_duration, "field 'tvTraskDuration'", TextView.class);
    target.tvTraskTimes = Utils.findRequiredViewAsType(source, R.id.tv_trask_times, "field 'tvTraskTimes'", TextView.class);
    target.tvEventNum = Utils.findRequiredViewAsType(source, R.id.tv_event_num, "field 'tvEventNum'", TextView.class);
    target.tvEventPic = Utils.findRequiredViewAsType(source, R.id.tv_event_pic, "field 'tvEventPic'", TextView.class);
    target.tvEventVioce = Utils.findRequiredViewAsType(source, R.id.tv_event_vioce, "field 'tvEventVioce'", TextView.class);
    target.tvEventVideo = Utils.findRequiredViewAsType(source, R.id.tv_event_video, "field 'tvEventVideo'", TextView.class);
    target.tvOcrNum = Utils.findRequiredViewAsType(source, R.id.tv_ocr_num, "field 'tvOcrNum'", TextView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Tab3Page target = this.target;
    // A second unbind fails here instead of nulling fields on a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the guard above.
    this.target = null;

    target.ivHistoryData = null;
    target.tvBeat = null;
    target.layoutTitle = null;
    target.tvGrade = null;
    target.layoutMiddle = null;
    target.tvTraskMileage = null;
    target.tvTraskDuration = null;
    target.tvTraskTimes = null;
    target.tvEventNum = null;
    target.tvEventPic = null;
    target.tvEventVioce = null;
    target.tvEventVideo = null;
    target.tvOcrNum = null;
    target.srlUp = null;

    // The listener captured the fragment, so detaching it stops the view from keeping the fragment
    // reachable.
    view7f0a024a.setOnClickListener(null);
    view7f0a024a = null;
  }
}
