/*
 * Binds IndexFireDetails2Activity's annotated fields to views in its layout and routes clicks on
 * the finish button and the location icon to the activity's onViewClicked. The one-argument
 * constructor uses the activity's window decor view as the root for the lookups. The two-argument
 * constructor does all the lookups and sets the listeners. unbind clears each field and listener
 * and can run only once.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class IndexFireDetails2Activity_ViewBinding implements Unbinder {
  private IndexFireDetails2Activity target;

  /**
   * Kept so that unbind can remove the click listener it sets.
   */
  private View butSureView;

  private View ivFireLocationView;

  public IndexFireDetails2Activity_ViewBinding(IndexFireDetails2Activity target) {
    // Looks views up from the window decor view, so the activity's content view must already be
    // set when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  public IndexFireDetails2Activity_ViewBinding(final IndexFireDetails2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has a different type. The
    // quoted text names the field in that failure message.
    target.tvWarningType = Utils.findRequiredViewAsType(source, R.id.tv_warning_type, "field 'tvWarningType'", TextView.class);
    target.tvWarningTime = Utils.findRequiredViewAsType(source, R.id.tv_warning_time, "field 'tvWarningTime'", TextView.class);
    target.tvFireLocation = Utils.findRequiredViewAsType(source, R.id.tv_fire_location, "field 'tvFireLocation'", TextView.class);
    target.layoutFireLocation = Utils.findRequiredViewAsType(source, R.id.layout_fire_location, "field 'layoutFireLocation'", LinearLayout.class);
    target.tvFireLngLat = Utils.findRequiredViewAsType(source, R.id.tv_fire_lng_lat, "field 'tvFireLngLat'", TextView.class);
    target.reportPictureVideo = Utils.findRequiredViewAsType(source, R.id.report_picture_video, "field 'reportPictureVideo'", RecyclerView.class);
    target.tvFireLevel = Utils.findRequiredViewAsType(source, R.id.tv_fire_level, "field 'tvFireLevel'", TextView.class);
    target.tvFireType = Utils.findRequiredViewAsType(source, R.id.tv_fire_type, "field 'tvFireType'", TextView.class);
    target.tvResourceType = Utils.findRequiredViewAsType(source, R.id.tv_resource_type, "field 'tvResourceType'", TextView.class);
    target.tvFireMemo = Utils.findRequiredViewAsType(source, R.id.tv_fire_memo, "field 'tvFireMemo'", TextView.class);
    target.tvFireStatus = Utils.findRequiredViewAsType(source, R.id.tv_fire_status, "field 'tvFireStatus'", TextView.class);
    target.layoutSurePic = Utils.findRequiredViewAsType(source, R.id.layout_sure_pic, "field 'layoutSurePic'", LinearLayout.class);
    target.surePictureVideo = Utils.findRequiredViewAsType(source, R.id.sure_picture_video, "field 'surePictureVideo'", RecyclerView.class);
    // The view is looked up once, then cast for the field and kept for its click listener.
    view = Utils.findRequiredView(source, R.id.but_sure, "field 'butSure' and method 'onViewClicked'");
    target.butSure = Utils.castView(view, R.id.but_sure, "field 'butSure'", Button.class);
    butSureView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on the finish
    // button reaches onViewClicked once.
    butSureView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvConfirmPerson = Utils.findRequiredViewAsType(source, R.id.tv_confirm_person, "field 'tvConfirmPerson'", TextView.class);
    target.tvConfirmTime = Utils.findRequiredViewAsType(source, R.id.tv_confirm_time, "field 'tvConfirmTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_fire_location, "field 'ivFireLocation' and method 'onViewClicked'");
    target.ivFireLocation = Utils.castView(view, R.id.iv_fire_location, "field 'ivFireLocation'", ImageView.class);
    ivFireLocationView = view;
    ivFireLocationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
    target.layoutFinish = Utils.findRequiredViewAsType(source, R.id.layout_finish, "field 'layoutFinish'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IndexFireDetails2Activity target = this.target;
    // A second call throws, because target is cleared right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWarningType = null;
    target.tvWarningTime = null;
    target.tvFireLocation = null;
    target.layoutFireLocation = null;
    target.tvFireLngLat = null;
    target.reportPictureVideo = null;
    target.tvFireLevel = null;
    target.tvFireType = null;
    target.tvResourceType = null;
    target.tvFireMemo = null;
    target.tvFireStatus = null;
    target.layoutSurePic = null;
    target.surePictureVideo = null;
    target.butSure = null;
    target.tvConfirmPerson = null;
    target.tvConfirmTime = null;
    target.ivFireLocation = null;
    target.tvFinishTime = null;
    target.layoutFinish = null;

    // The listeners are removed so that the views stop holding a reference back to the activity.
    butSureView.setOnClickListener(null);
    butSureView = null;
    ivFireLocationView.setOnClickListener(null);
    ivFireLocationView = null;
  }
}
