/*
 * Binds RecResultActivity's three name views and three score views under a root view; Butter
 * Knife's Utils throws if an id is missing or has the wrong type. No click listeners are set.
 * unbind nulls all six fields once and throws if the bindings were already cleared.
 */
package com.zalnetor.ocr.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.common.view.MyAutofitTextView.AutofitTextView;
import com.zalnetor.ocr.R;

public class RecResultActivity_ViewBinding implements Unbinder {
  private RecResultActivity target;

  public RecResultActivity_ViewBinding(RecResultActivity target) {
    // The window's decor view is used as the root, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public RecResultActivity_ViewBinding(RecResultActivity target, View source) {
    this.target = target;

    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tvName1'", AutofitTextView.class);
    target.tvScore1 = Utils.findRequiredViewAsType(source, R.id.tv_score1, "field 'tvScore1'", TextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", AutofitTextView.class);
    target.tvScore2 = Utils.findRequiredViewAsType(source, R.id.tv_score2, "field 'tvScore2'", TextView.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tvName3'", AutofitTextView.class);
    target.tvScore3 = Utils.findRequiredViewAsType(source, R.id.tv_score3, "field 'tvScore3'", TextView.class);
  }

  @Override
  public void unbind() {
    RecResultActivity target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName1 = null;
    target.tvScore1 = null;
    target.tvName2 = null;
    target.tvScore2 = null;
    target.tvName3 = null;
    target.tvScore3 = null;
  }
}
