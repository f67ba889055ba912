/*
 * Connects a TrackFragment to the views of its inflated layout through ButterKnife. The
 * constructor looks up each view by resource id and stores it in a fragment field. For clickable
 * views it also installs a debouncing listener that forwards to the fragment's single
 * onViewClicked handler. This object keeps its own references to the clickable views only so that
 * unbind can later detach those listeners. The calls must come in order: construct once after the
 * layout exists, then unbind at most once, after which the fragment's view fields are null and
 * clicks no longer reach it.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.zalnetor.common.gpsstatus.GpsStatusImageView;
import com.zalnetor.common.gpsstatus.GpsStatusTextView;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.thspatrol.R;

/**
 * Implements ButterKnife's Unbinder, so the owner keeps this object from construction and calls
 * unbind when the fragment's view is torn down.
 */
public class TrackFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind treats null as the marker that bindings
   * were already cleared.
   */
  private TrackFragment target;

  /**
   * Holds the view looked up from R.id.iv_location so unbind can remove its click listener. Each
   * view field below holds one other clickable view for the same purpose, paired with its id as
   * the constructor assigns it, and the numeric names are not used for lookups.
   */
  private View view2131230930;

  private View view2131231212;

  private View view2131230900;

  private View view2131231056;

  private View view2131230918;

  private View view2131230904;

  private View view2131231219;

  private View view2131231216;

  private View view2131231234;

  private View view2131230894;

  private View view2131231185;

  private View view2131231201;

  private View view2131230851;

  private View view2131231100;

  private View view2131231088;

  private View view2131230874;

  private View view2131231222;

  private View view2131231228;

  private View view2131230876;

  private View view2131231205;

  private View view2131231132;

  /**
   * source is the root searched for every id. Every lookup here is required, so a missing id, or a
   * view whose class does not match, throws IllegalStateException that quotes the description
   * string. Fields bound before the failure stay set, and no Unbinder is returned to clear them.
   */
  public TrackFragment_ViewBinding(final TrackFragment target, View source) {
    this.target = target;

    // view is reused as scratch for each clickable view: it is looked up, cast into the fragment
    // field, saved in this object's field, and then given a listener.
    View view;
    // The description names both the field and the method so that a failure message points at both
    // bindings that depend on this id.
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    view2131230930 = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind clears the listener. DebouncingOnClickListener filters out rapid repeated clicks
    // before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view routes to this same onViewClicked with the clicked view, so the
        // fragment has to branch on v's id to tell the buttons apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view2131231212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    view2131231056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'ivTakePhoto' and method 'onViewClicked'");
    target.ivTakePhoto = Utils.castView(view, R.id.iv_take_photo, "field 'ivTakePhoto'", ImageView.class);
    view2131231219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
    // ivCollect is a CheckBox, and Android toggles a CheckBox's checked state before calling its
    // click listener, so onViewClicked sees the state after the click.
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", CheckBox.class);
    view2131230900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call, and is used for views that
    // get a field but no click handler.
    target.layoutBottomMileage = Utils.findRequiredViewAsType(source, R.id.layout_bottom_mileage, "field 'layoutBottomMileage'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onViewClicked'");
    target.ivStart = Utils.castView(view, R.id.iv_start, "field 'ivStart'", ImageView.class);
    view2131230918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sign_in, "field 'ivSignIn' and method 'onViewClicked'");
    target.ivSignIn = Utils.castView(view, R.id.iv_sign_in, "field 'ivSignIn'", ImageView.class);
    view2131230904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_report, "field 'ivReport' and method 'onViewClicked'");
    target.ivReport = Utils.castView(view, R.id.iv_report, "field 'ivReport'", ImageView.class);
    view2131230894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_interest, "field 'tvSetInterest' and method 'onViewClicked'");
    target.tvSetInterest = Utils.castView(view, R.id.tv_set_interest, "field 'tvSetInterest'", TextView.class);
    view2131231234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are bound for the fragment to read or update, and nothing in this class attaches
    // behaviour to them.
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'tvTopTip'", TextView.class);
    // The EditText is bound with no listener, so this class attaches no text-change handling to
    // it.
    target.editInterest = Utils.findRequiredViewAsType(source, R.id.edit_interest, "field 'editInterest'", EditText.class);
    target.layoutPopEdit = Utils.findRequiredViewAsType(source, R.id.layout_pop_edit, "field 'layoutPopEdit'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sure_pop, "field 'tvSurePop' and method 'onViewClicked'");
    target.tvSurePop = Utils.castView(view, R.id.tv_sure_pop, "field 'tvSurePop'", TextView.class);
    view2131231185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle_pop, "field 'tvCanclePop' and method 'onViewClicked'");
    target.tvCanclePop = Utils.castView(view, R.id.tv_cancle_pop, "field 'tvCanclePop'", TextView.class);
    view2131231201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The lookup succeeds only if the layout declares this exact MultiGridView class or a subclass
    // of it.
    target.mgvTrack = Utils.findRequiredViewAsType(source, R.id.mgv_track, "field 'mgvTrack'", MultiGridView.class);
    view = Utils.findRequiredView(source, R.id.layout_more_track, "field 'layoutMoreTrack' and method 'onViewClicked'");
    target.layoutMoreTrack = Utils.castView(view, R.id.layout_more_track, "field 'layoutMoreTrack'", LinearLayout.class);
    view2131230851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutRecommTrack = Utils.findRequiredViewAsType(source, R.id.layout_recomm_track, "field 'layoutRecommTrack'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reset_track, "field 'tvResetTrack' and method 'onViewClicked'");
    target.tvResetTrack = Utils.castView(view, R.id.tv_reset_track, "field 'tvResetTrack'", TextView.class);
    view2131231100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue_track, "field 'tvContinueTrack' and method 'onViewClicked'");
    target.tvContinueTrack = Utils.castView(view, R.id.tv_continue_track, "field 'tvContinueTrack'", TextView.class);
    view2131231088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutPopTips = Utils.findRequiredViewAsType(source, R.id.layout_pop_tips, "field 'layoutPopTips'", RelativeLayout.class);
    // GPS status views are bound by type only, and any updating of their content happens outside
    // this class.
    target.gpsImage = Utils.findRequiredViewAsType(source, R.id.gpsImage, "field 'gpsImage'", GpsStatusImageView.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'circleProgress'", CircleProgressBar.class);
    target.tvEndLong = Utils.findRequiredViewAsType(source, R.id.tv_end_long, "field 'tvEndLong'", TextView.class);
    target.tvTopTip2 = Utils.findRequiredViewAsType(source, R.id.tv_top_tip2, "field 'tvTopTip2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_pop, "field 'ivClosePop' and method 'onViewClicked'");
    target.ivClosePop = Utils.castView(view, R.id.iv_close_pop, "field 'ivClosePop'", ImageView.class);
    view2131230874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rbButLayer, rbButTool and rbButOther are independent CheckBoxes, each toggling itself before
    // onViewClicked runs. Nothing here makes them exclusive of one another.
    view = Utils.findRequiredView(source, R.id.rb_but_layer, "field 'rbButLayer' and method 'onViewClicked'");
    target.rbButLayer = Utils.castView(view, R.id.rb_but_layer, "field 'rbButLayer'", CheckBox.class);
    view2131231222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_but_tool, "field 'rbButTool' and method 'onViewClicked'");
    target.rbButTool = Utils.castView(view, R.id.rb_but_tool, "field 'rbButTool'", CheckBox.class);
    view2131231228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_but_other, "field 'rbButOther' and method 'onViewClicked'");
    target.rbButOther = Utils.castView(view, R.id.rb_but_other, "field 'rbButOther'", CheckBox.class);
    view2131231216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.gpsText = Utils.findRequiredViewAsType(source, R.id.gpsText, "field 'gpsText'", GpsStatusTextView.class);
    // radioGroupUtils is cast to a plain LinearLayout, so any one-at-a-time checking among its
    // children is not enforced by this binding.
    target.radioGroupUtils = Utils.findRequiredViewAsType(source, R.id.radio_group_utils, "field 'radioGroupUtils'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    view2131231205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutCommonUtils = Utils.findRequiredViewAsType(source, R.id.layout_common_utils, "field 'layoutCommonUtils'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_tracking, "field 'tvTracking' and method 'onViewClicked'");
    target.tvTracking = Utils.castView(view, R.id.tv_tracking, "field 'tvTracking'", TextView.class);
    view2131231132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRecommendDistance = Utils.findRequiredViewAsType(source, R.id.tv_recommend_distance, "field 'tvRecommendDistance'", TextView.class);
    // iv_upload_location has a click binding but no fragment field, so the description mentions
    // only the method. The view reference exists only in view2131230876, for unbind.
    view = Utils.findRequiredView(source, R.id.iv_upload_location, "method 'onViewClicked'");
    view2131230876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local before being cleared, so the null assignments below still
    // have a fragment to work on.
    TrackFragment target = this.target;
    // A second unbind, or one after a failed clear, throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so the guard above fires on any later call even though the rest
    // of this method still runs.
    this.target = null;

    // Nulling the fragment's fields lets it drop its references to the destroyed view hierarchy.
    // Fragment code that reads these fields after unbind gets null and must check for it.
    target.ivLocation = null;
    target.ivSearch = null;
    target.ivMenu = null;
    target.ivTakePhoto = null;
    target.ivCollect = null;
    target.layoutBottomMileage = null;
    target.ivStart = null;
    target.ivSignIn = null;
    target.ivReport = null;
    target.tvSetInterest = null;
    target.tvTopTip = null;
    target.editInterest = null;
    target.layoutPopEdit = null;
    target.tvSurePop = null;
    target.tvCanclePop = null;
    target.tvMileage = null;
    target.tvTime = null;
    target.mgvTrack = null;
    target.layoutMoreTrack = null;
    target.layoutRecommTrack = null;
    target.tvResetTrack = null;
    target.tvContinueTrack = null;
    target.layoutPopTips = null;
    target.gpsImage = null;
    target.circleProgress = null;
    target.tvEndLong = null;
    target.tvTopTip2 = null;
    target.ivClosePop = null;
    target.rbButLayer = null;
    target.rbButTool = null;
    target.rbButOther = null;
    target.gpsText = null;
    target.radioGroupUtils = null;
    target.tvBack = null;
    target.layoutCommonUtils = null;
    target.tvTracking = null;
    target.tvRecommendDistance = null;

    // Removing each listener breaks the path from a surviving view back to the captured fragment.
    // Nulling the field then releases this object's hold on the view. The view fields are only
    // ever assigned in the constructor, and a completed constructor sets all of them, which keeps
    // these calls from hitting null.
    view2131230930.setOnClickListener(null);
    view2131230930 = null;
    view2131231212.setOnClickListener(null);
    view2131231212 = null;
    view2131231056.setOnClickListener(null);
    view2131231056 = null;
    view2131231219.setOnClickListener(null);
    view2131231219 = null;
    view2131230900.setOnClickListener(null);
    view2131230900 = null;
    view2131230918.setOnClickListener(null);
    view2131230918 = null;
    view2131230904.setOnClickListener(null);
    view2131230904 = null;
    view2131230894.setOnClickListener(null);
    view2131230894 = null;
    view2131231234.setOnClickListener(null);
    view2131231234 = null;
    view2131231185.setOnClickListener(null);
    view2131231185 = null;
    view2131231201.setOnClickListener(null);
    view2131231201 = null;
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
    view2131231100.setOnClickListener(null);
    view2131231100 = null;
    view2131231088.setOnClickListener(null);
    view2131231088 = null;
    view2131230874.setOnClickListener(null);
    view2131230874 = null;
    view2131231222.setOnClickListener(null);
    view2131231222 = null;
    view2131231228.setOnClickListener(null);
    view2131231228 = null;
    view2131231216.setOnClickListener(null);
    view2131231216 = null;
    view2131231205.setOnClickListener(null);
    view2131231205 = null;
    view2131231132.setOnClickListener(null);
    view2131231132 = null;
    view2131230876.setOnClickListener(null);
    view2131230876 = null;
  }
}
