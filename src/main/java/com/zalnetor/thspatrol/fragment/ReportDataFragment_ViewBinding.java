/*
 * Binds the fragment's annotated view fields to views under a given root and clears them again.
 * The constructor looks up each id in source and assigns it to the field, failing if a view is
 * absent or of another type. unbind nulls every field and may run only once per binding.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.thspatrol.R;

public class ReportDataFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks this binding as already cleared.
   */
  private ReportDataFragment target;

  @UiThread
  public ReportDataFragment_ViewBinding(ReportDataFragment target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not of the given class; the quoted
    // field name is used in that error message.
    target.tvTotalCount1 = Utils.findRequiredViewAsType(source, R.id.tv_total_count1, "field 'tvTotalCount1'", TextView.class);
    target.tvTotalCount2 = Utils.findRequiredViewAsType(source, R.id.tv_total_count2, "field 'tvTotalCount2'", TextView.class);
    target.tvTotalCount3 = Utils.findRequiredViewAsType(source, R.id.tv_total_count3, "field 'tvTotalCount3'", TextView.class);
    target.rbBut11 = Utils.findRequiredViewAsType(source, R.id.rb_but11, "field 'rbBut11'", RadioButton.class);
    target.rbBut12 = Utils.findRequiredViewAsType(source, R.id.rb_but12, "field 'rbBut12'", RadioButton.class);
    target.radioGroup1 = Utils.findRequiredViewAsType(source, R.id.radio_group1, "field 'radioGroup1'", RadioGroup.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.layoutPieChart = Utils.findRequiredViewAsType(source, R.id.layout_pie_chart, "field 'layoutPieChart'", LinearLayout.class);
    target.emptyLayoutPie = Utils.findRequiredViewAsType(source, R.id.empty_layout_pie, "field 'emptyLayoutPie'", EmptyDataLayout.class);
    target.layoutLineChart = Utils.findRequiredViewAsType(source, R.id.layout_line_chart, "field 'layoutLineChart'", FrameLayout.class);
    target.emptyLayoutLine = Utils.findRequiredViewAsType(source, R.id.empty_layout_line, "field 'emptyLayoutLine'", EmptyDataLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDataFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old views.
    target.tvTotalCount1 = null;
    target.tvTotalCount2 = null;
    target.tvTotalCount3 = null;
    target.rbBut11 = null;
    target.rbBut12 = null;
    target.radioGroup1 = null;
    target.recycler = null;
    target.layoutPieChart = null;
    target.emptyLayoutPie = null;
    target.layoutLineChart = null;
    target.emptyLayoutLine = null;
  }
}
