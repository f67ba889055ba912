/*
 * Connects TrackDataFragment's view fields to views found by id under the inflated root, and
 * routes clicks on the department text view to its onViewClicked method. The constructor fills
 * every field at once and throws if any required id is missing or has the wrong type. unbind must
 * be called only once: it nulls every field, detaches the click listener and rejects a second
 * call.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.view.MyAutofitTextView.AutofitTextView;
import com.zalnetor.thspatrol.R;

public class TrackDataFragment_ViewBinding implements Unbinder {
  private TrackDataFragment target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View tvDeptClickView;

  public TrackDataFragment_ViewBinding(final TrackDataFragment target, View source) {
    this.target = target;

    target.tvTotalMileage = Utils.findRequiredViewAsType(source, R.id.tv_total_mileage, "field 'tvTotalMileage'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.tvTotalDayNum = Utils.findRequiredViewAsType(source, R.id.tv_total_day_num, "field 'tvTotalDayNum'", TextView.class);
    target.recyclerRank = Utils.findRequiredViewAsType(source, R.id.recycler_rank, "field 'recyclerRank'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyDataLayout.class);
    target.rbBut11 = Utils.findRequiredViewAsType(source, R.id.rb_but11, "field 'rbBut11'", RadioButton.class);
    target.rbBut12 = Utils.findRequiredViewAsType(source, R.id.rb_but12, "field 'rbBut12'", RadioButton.class);
    target.radioGroup1 = Utils.findRequiredViewAsType(source, R.id.radio_group1, "field 'radioGroup1'", RadioGroup.class);
    View view;
    // The department view fills a field and also carries a click handler, so it is found once,
    // cast, and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_dept, "field 'tvDept' and method 'onViewClicked'");
    target.tvDept = Utils.castView(view, R.id.tv_dept, "field 'tvDept'", TextView.class);
    tvDeptClickView = view;
    // The debouncing listener drops repeated clicks that arrive before it re-enables, so a fast
    // double tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbBut21 = Utils.findRequiredViewAsType(source, R.id.rb_but21, "field 'rbBut21'", RadioButton.class);
    target.rbBut22 = Utils.findRequiredViewAsType(source, R.id.rb_but22, "field 'rbBut22'", RadioButton.class);
    target.radioGroup2 = Utils.findRequiredViewAsType(source, R.id.radio_group2, "field 'radioGroup2'", RadioGroup.class);
    target.tvTotalSignInNum = Utils.findRequiredViewAsType(source, R.id.tv_total_sign_in_num, "field 'tvTotalSignInNum'", AutofitTextView.class);
    target.emptyLayoutLine = Utils.findRequiredViewAsType(source, R.id.empty_layout_line, "field 'emptyLayoutLine'", EmptyDataLayout.class);
    target.layoutLineChart = Utils.findRequiredViewAsType(source, R.id.layout_line_chart, "field 'layoutLineChart'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TrackDataFragment target = this.target;
    // Clearing target before the fields are nulled makes any later unbind call fail here instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalMileage = null;
    target.tvTotalTime = null;
    target.tvTotalDayNum = null;
    target.recyclerRank = null;
    target.emptyLayout = null;
    target.rbBut11 = null;
    target.rbBut12 = null;
    target.radioGroup1 = null;
    target.tvDept = null;
    target.rbBut21 = null;
    target.rbBut22 = null;
    target.radioGroup2 = null;
    target.tvTotalSignInNum = null;
    target.emptyLayoutLine = null;
    target.layoutLineChart = null;

    // Removing the listener stops the view from keeping a reference to the fragment after
    // unbinding.
    tvDeptClickView.setOnClickListener(null);
    tvDeptClickView = null;
  }
}
