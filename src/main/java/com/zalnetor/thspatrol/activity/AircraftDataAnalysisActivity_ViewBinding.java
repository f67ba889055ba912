/*
 * Binds the activity's five annotated view fields by looking each id up in a source view, which
 * defaults to the window's decor view, and assigning the typed result. unbind nulls those fields
 * and drops the target reference, so the binding can be released only once; a second call throws.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AircraftDataAnalysisActivity_ViewBinding implements Unbinder {
  private AircraftDataAnalysisActivity target;

  @UiThread
  public AircraftDataAnalysisActivity_ViewBinding(AircraftDataAnalysisActivity target) {
    // Uses the whole window as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AircraftDataAnalysisActivity_ViewBinding(AircraftDataAnalysisActivity target, View source) {
    this.target = target;

    target.tvTotalMileage = Utils.findRequiredViewAsType(source, R.id.tv_total_mileage, "field 'tvTotalMileage'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AircraftDataAnalysisActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalMileage = null;
    target.tvTotalTime = null;
    target.tvTotalCount = null;
    target.recycler = null;
    target.srlUp = null;
  }
}
