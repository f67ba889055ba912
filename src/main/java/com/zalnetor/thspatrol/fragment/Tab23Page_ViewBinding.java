/*
 * Connects Tab23Page to its statistics layout. The constructor stores every bound view in the
 * page's fields and sends taps on the ranking row, history text and grade row to onViewClicked
 * through ButterKnife's DebouncingOnClickListener, which ignores a second tap that comes too soon
 * after the first. The three clickable views are also kept in this object, so that unbind can
 * remove their listeners after clearing the page's fields. unbind can run only once.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.common.view.MyAutofitTextView.AutofitTextView;
import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class Tab23Page_ViewBinding implements Unbinder {
  private Tab23Page target;

  /**
   * Kept only so unbind can detach the click listeners, since the page's own fields are nulled
   * before these are used.
   */
  private View layoutRankingView;
  private View tvPatrolHistoryView;
  private View layoutGradeView;

  public Tab23Page_ViewBinding(final Tab23Page target, View source) {
    this.target = target;

    View view;
    // Clickable views are first found as plain View and then cast in a separate step, so the same
    // instance can fill the typed field and also receive the listener. A missing id or a wrong
    // type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.layout_ranking, "field 'layoutRanking' and method 'onViewClicked'");
    target.layoutRanking = Utils.castView(view, R.id.layout_ranking, "field 'layoutRanking'", LinearLayout.class);
    layoutRankingView = view;
    // The listener holds the final target parameter, not this.target, so it keeps calling
    // onViewClicked until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_patrol_history, "field 'tvPatrolHistory' and method 'onViewClicked'");
    target.tvPatrolHistory = Utils.castView(view, R.id.tv_patrol_history, "field 'tvPatrolHistory'", TextView.class);
    tvPatrolHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that need no click handling are found and cast in a single step.
    target.aftvName = Utils.findRequiredViewAsType(source, R.id.aftv_name, "field 'aftvName'", AutofitTextView.class);
    target.tvTraskMileage = Utils.findRequiredViewAsType(source, R.id.tv_trask_mileage, "field 'tvTraskMileage'", TextView.class);
    target.tvTraskDuration = Utils.findRequiredViewAsType(source, R.id.tv_trask_duration, "field 'tvTraskDuration'", TextView.class);
    target.tvTraskTimes = Utils.findRequiredViewAsType(source, R.id.tv_trask_times, "field 'tvTraskTimes'", TextView.class);
    target.tvEventNum = Utils.findRequiredViewAsType(source, R.id.tv_event_num, "field 'tvEventNum'", TextView.class);
    target.tvEventPic = Utils.findRequiredViewAsType(source, R.id.tv_event_pic, "field 'tvEventPic'", TextView.class);
    target.tvEventVideo = Utils.findRequiredViewAsType(source, R.id.tv_event_video, "field 'tvEventVideo'", TextView.class);
    target.tvOcrNum = Utils.findRequiredViewAsType(source, R.id.tv_ocr_num, "field 'tvOcrNum'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_grade, "field 'layoutGrade' and method 'onViewClicked'");
    target.layoutGrade = Utils.castView(view, R.id.layout_grade, "field 'layoutGrade'", LinearLayout.class);
    layoutGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivGrade = Utils.findRequiredViewAsType(source, R.id.iv_grade, "field 'ivGrade'", ImageView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    Tab23Page target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRanking = null;
    target.tvPatrolHistory = null;
    target.aftvName = null;
    target.tvTraskMileage = null;
    target.tvTraskDuration = null;
    target.tvTraskTimes = null;
    target.tvEventNum = null;
    target.tvEventPic = null;
    target.tvEventVideo = null;
    target.tvOcrNum = null;
    target.tvGrade = null;
    target.layoutGrade = null;
    target.ivGrade = null;
    target.srlUp = null;

    // Listeners are removed through the stored views, because the page's fields were just set to
    // null; afterwards those stored references are dropped as well.
    layoutRankingView.setOnClickListener(null);
    layoutRankingView = null;
    tvPatrolHistoryView.setOnClickListener(null);
    tvPatrolHistoryView = null;
    layoutGradeView.setOnClickListener(null);
    layoutGradeView = null;
  }
}
