/*
 * Binds the three TextViews of InfrarePictureAdapter.ActivityHolder for ButterKnife: the
 * constructor looks each one up by id in the row view, failing if one is missing or of another
 * type, and unbind sets them back to null.
 */
package com.zalnetor.thspatrol.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class InfrarePictureAdapter$ActivityHolder_ViewBinding implements Unbinder {
  private InfrarePictureAdapter.ActivityHolder target;

  public InfrarePictureAdapter$ActivityHolder_ViewBinding(InfrarePictureAdapter.ActivityHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumInvalid = Utils.findRequiredViewAsType(source, R.id.tv_num_invalid, "field 'tvNumInvalid'", TextView.class);
    target.tvNumValid = Utils.findRequiredViewAsType(source, R.id.tv_num_valid, "field 'tvNumValid'", TextView.class);
  }

  @Override
  public void unbind() {
    InfrarePictureAdapter.ActivityHolder target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvNumInvalid = null;
    target.tvNumValid = null;
  }
}
