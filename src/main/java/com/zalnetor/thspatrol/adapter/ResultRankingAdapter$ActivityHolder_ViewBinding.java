/*
 * Fills the view fields of a ResultRankingAdapter.ActivityHolder from its row view by resource id,
 * and later releases them. The constructor looks up each required view and casts it to the field's
 * type. unbind clears the stored target and every bound field, and may run only once.
 */
package com.zalnetor.thspatrol.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class ResultRankingAdapter$ActivityHolder_ViewBinding implements Unbinder {
  private ResultRankingAdapter.ActivityHolder target;

  @UiThread
  public ResultRankingAdapter$ActivityHolder_ViewBinding(ResultRankingAdapter.ActivityHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the row or the view has another type, so the
    // layout must contain all six views.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvSignInNum = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_num, "field 'tvSignInNum'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultRankingAdapter.ActivityHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.tvName = null;
    target.tvMileage = null;
    target.tvDay = null;
    target.tvSignInNum = null;
    target.layout = null;
  }
}
