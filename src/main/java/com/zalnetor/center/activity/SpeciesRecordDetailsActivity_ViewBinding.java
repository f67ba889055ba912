/*
 * Assigns the six view fields of SpeciesRecordDetailsActivity from its layout by id, each checked
 * as required and cast to its field's type. No click listeners are attached. unbind nulls every
 * field, and a second call throws because the target reference is cleared first.
 */
package com.zalnetor.center.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.center.R;
import com.zalnetor.common.view.MultiGridView;

public class SpeciesRecordDetailsActivity_ViewBinding implements Unbinder {
  private SpeciesRecordDetailsActivity target;

  public SpeciesRecordDetailsActivity_ViewBinding(SpeciesRecordDetailsActivity target) {
    // Searches from the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SpeciesRecordDetailsActivity_ViewBinding(SpeciesRecordDetailsActivity target,
      View source) {
    this.target = target;

    target.tvEventCode = Utils.findRequiredViewAsType(source, R.id.tvEventCode, "field 'tvEventCode'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvEventDesc = Utils.findRequiredViewAsType(source, R.id.tvEventDesc, "field 'tvEventDesc'", TextView.class);
    target.mgvPictureVideoVoice = Utils.findRequiredViewAsType(source, R.id.mgv_picture_video_voice, "field 'mgvPictureVideoVoice'", MultiGridView.class);
  }

  @Override
  public void unbind() {
    SpeciesRecordDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEventCode = null;
    target.tvCreateTime = null;
    target.tvAddress = null;
    target.tvName = null;
    target.tvEventDesc = null;
    target.mgvPictureVideoVoice = null;
  }
}
