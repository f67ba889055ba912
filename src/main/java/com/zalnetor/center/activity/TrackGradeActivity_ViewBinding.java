/*
 * Fills the seven view fields of TrackGradeActivity by looking up each id under a root view, and
 * sets them back to null on unbind.
 */
package com.zalnetor.center.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.center.R;

public class TrackGradeActivity_ViewBinding implements Unbinder {
  private TrackGradeActivity target;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public TrackGradeActivity_ViewBinding(TrackGradeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrackGradeActivity_ViewBinding(TrackGradeActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing view, or one of a different type, throws an exception
    // whose message names the quoted field.
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvDifMileage = Utils.findRequiredViewAsType(source, R.id.tv_dif_mileage, "field 'tvDifMileage'", TextView.class);
    target.layoutDif = Utils.findRequiredViewAsType(source, R.id.layout_dif, "field 'layoutDif'", LinearLayout.class);
    target.tvCurrentGrade = Utils.findRequiredViewAsType(source, R.id.tv_current_grade, "field 'tvCurrentGrade'", TextView.class);
    target.tvNextGrade = Utils.findRequiredViewAsType(source, R.id.tv_next_grade, "field 'tvNextGrade'", TextView.class);
    target.layoutGrade = Utils.findRequiredViewAsType(source, R.id.layout_grade, "field 'layoutGrade'", FrameLayout.class);
    target.layoutFinal = Utils.findRequiredViewAsType(source, R.id.layout_final, "field 'layoutFinal'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TrackGradeActivity target = this.target;
    // Unbinding works only once. The target reference is dropped first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGrade = null;
    target.tvDifMileage = null;
    target.layoutDif = null;
    target.tvCurrentGrade = null;
    target.tvNextGrade = null;
    target.layoutGrade = null;
    target.layoutFinal = null;
  }
}
