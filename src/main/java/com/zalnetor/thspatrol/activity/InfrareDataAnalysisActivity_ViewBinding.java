/*
 * Binds the views of InfrareDataAnalysisActivity's layout into its fields, wires two name labels
 * to its click handler, and undoes both in unbind. Every required view is looked up in the
 * constructor, so a missing id or a wrong type fails at bind time. unbind may run only once, and
 * afterwards the activity's view fields are null.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.zalnetor.common.view.MyAutofitTextView.AutofitTextView;
import com.zalnetor.thspatrol.R;

public class InfrareDataAnalysisActivity_ViewBinding implements Unbinder {
  private InfrareDataAnalysisActivity target;
  private View view7f0a05d4;
  private View view7f0a05b9;

  /**
   * With no root given, the activity's window decor view is used, so the lookups cover the whole
   * window.
   */
  public InfrareDataAnalysisActivity_ViewBinding(InfrareDataAnalysisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InfrareDataAnalysisActivity_ViewBinding(InfrareDataAnalysisActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup finds the view by id under source and casts it to the given class. The quoted
    // text only names the field in the error raised when the view is absent or of another type.
    target.tvPicNum = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'tvPicNum'", TextView.class);
    target.tvAnimalNum = Utils.findRequiredViewAsType(source, R.id.tv_animal_num, "field 'tvAnimalNum'", TextView.class);
    target.lineChartPic = Utils.findRequiredViewAsType(source, R.id.line_chart_pic, "field 'lineChartPic'", LineChart.class);
    target.recyclerPic = Utils.findRequiredViewAsType(source, R.id.recycler_pic, "field 'recyclerPic'", RecyclerView.class);
    target.tvValidNum = Utils.findRequiredViewAsType(source, R.id.tv_valid_num, "field 'tvValidNum'", AutofitTextView.class);
    target.recyclerAnimalNum = Utils.findRequiredViewAsType(source, R.id.recycler_animal_num, "field 'recyclerAnimalNum'", RecyclerView.class);
    // The label is first fetched as a plain View because the same object is both stored in a field
    // and given a listener. It is also kept in view7f0a05d4 so unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.tv_month_animal_name, "field 'tvMonthAnimalName' and method 'onViewClicked'");
    target.tvMonthAnimalName = Utils.castView(view, R.id.tv_month_animal_name, "field 'tvMonthAnimalName'", TextView.class);
    view7f0a05d4 = view;
    // Both labels route to the same target.onViewClicked and pass it the clicked view. The
    // debounced listener filters out rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lineChartAnimalMonth = Utils.findRequiredViewAsType(source, R.id.line_chart_animal_month, "field 'lineChartAnimalMonth'", LineChart.class);
    view = Utils.findRequiredView(source, R.id.tv_hour_animal_name, "field 'tvHourAnimalName' and method 'onViewClicked'");
    target.tvHourAnimalName = Utils.castView(view, R.id.tv_hour_animal_name, "field 'tvHourAnimalName'", TextView.class);
    view7f0a05b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lineChartAnimalHour = Utils.findRequiredViewAsType(source, R.id.line_chart_animal_hour, "field 'lineChartAnimalHour'", LineChart.class);
  }

  @Override
  public void unbind() {
    InfrareDataAnalysisActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPicNum = null;
    target.tvAnimalNum = null;
    target.lineChartPic = null;
    target.recyclerPic = null;
    target.tvValidNum = null;
    target.recyclerAnimalNum = null;
    target.tvMonthAnimalName = null;
    target.lineChartAnimalMonth = null;
    target.tvHourAnimalName = null;
    target.lineChartAnimalHour = null;

    // Listeners are cleared before the held views are dropped, so the labels stop calling into the
    // activity.
    view7f0a05d4.setOnClickListener(null);
    view7f0a05d4 = null;
    view7f0a05b9.setOnClickListener(null);
    view7f0a05b9 = null;
  }
}
