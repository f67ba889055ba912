/*
 * Butter Knife view binding for DutyDetailsActivity. It finds the single TextView under the given
 * root and assigns it to tvContent, and unbind clears that field again. No click listeners are
 * involved.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class DutyDetailsActivity_ViewBinding implements Unbinder {
  private DutyDetailsActivity target;

  public DutyDetailsActivity_ViewBinding(DutyDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DutyDetailsActivity_ViewBinding(DutyDetailsActivity target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    DutyDetailsActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
