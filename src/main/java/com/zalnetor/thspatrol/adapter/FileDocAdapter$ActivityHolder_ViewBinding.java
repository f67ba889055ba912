/*
 * Wires the five view fields of a FileDocAdapter.ActivityHolder to child views of one inflated
 * row, looked up by id, and clears those fields again on unbind. Butter Knife's
 * findRequiredViewAsType throws if an id is missing from the row or the view has the wrong type,
 * so a layout change that drops or retypes one of these views fails as soon as the row is bound.
 */
package com.zalnetor.thspatrol.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class FileDocAdapter$ActivityHolder_ViewBinding implements Unbinder {
  private FileDocAdapter.ActivityHolder target;

  public FileDocAdapter$ActivityHolder_ViewBinding(FileDocAdapter.ActivityHolder target,
      View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  /**
   * A second call throws, because the first one sets target to null before it clears the fields.
   */
  @Override
  public void unbind() {
    FileDocAdapter.ActivityHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.ivCheck = null;
    target.tvFileName = null;
    target.tvTime = null;
    target.layout = null;
  }
}
