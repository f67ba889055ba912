/*
 * Connects an IndexFragment3's view fields to the views of its inflated layout and wires five of
 * those views to the fragment's single click handler. The constructor looks up each view by id in
 * the source view and assigns it into the fragment, which must expose matching non-private fields.
 * A missing id, or a view of the wrong class, stops binding with an exception that names the
 * field. For the clickable containers it also keeps its own reference, so that unbind can later
 * detach their listeners. unbind may be called once, after which every bound field of the fragment
 * is null.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.common.view.MyAutofitTextView.AutofitTextView;
import com.zalnetor.thspatrol.R;
import com.youth.banner.Banner;

public class IndexFragment3_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind is detected.
   */
  private IndexFragment3 target;

  /**
   * This and the four fields below keep the clickable views so that unbind can remove their
   * listeners after the fragment's own fields have been nulled.
   */
  private View layoutUnitNoticeView;

  private View layoutMsgNoticeView;

  private View layoutProgressView;

  private View layoutEventView;

  private View layoutMoreNewsView;

  public IndexFragment3_ViewBinding(final IndexFragment3 target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", MultiGridView.class);
    View view;
    // findRequiredView followed by castView, rather than findRequiredViewAsType, because the raw
    // view is needed for the listener and the stored reference as well as for the typed field.
    view = Utils.findRequiredView(source, R.id.layout_unit_notice, "field 'layoutUnitNotice' and method 'onViewClicked'");
    target.layoutUnitNotice = Utils.castView(view, R.id.layout_unit_notice, "field 'layoutUnitNotice'", LinearLayout.class);
    layoutUnitNoticeView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a fast double tap reaches the fragment once. All five listeners forward
    // the clicked view itself, leaving onViewClicked to tell the views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View with no type check, as is viewMsgFlag below.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.layout_msg_notice, "field 'layoutMsgNotice' and method 'onViewClicked'");
    target.layoutMsgNotice = Utils.castView(view, R.id.layout_msg_notice, "field 'layoutMsgNotice'", FrameLayout.class);
    layoutMsgNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.viewMsgFlag = Utils.findRequiredView(source, R.id.view_msg_flag, "field 'viewMsgFlag'");
    target.tvMeasureNum = Utils.findRequiredViewAsType(source, R.id.tv_measure_num, "field 'tvMeasureNum'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvReportedNum = Utils.findRequiredViewAsType(source, R.id.tv_reported_num, "field 'tvReportedNum'", TextView.class);
    // These four counters must be AutofitTextView rather than TextView; a layout that puts a plain
    // TextView at these ids fails the type check.
    target.tvTrackMileageNum = Utils.findRequiredViewAsType(source, R.id.tv_track_mileage_num, "field 'tvTrackMileageNum'", AutofitTextView.class);
    target.tvTrackTimeNum = Utils.findRequiredViewAsType(source, R.id.tv_track_time_num, "field 'tvTrackTimeNum'", AutofitTextView.class);
    target.tvTrackDateNum = Utils.findRequiredViewAsType(source, R.id.tv_track_date_num, "field 'tvTrackDateNum'", AutofitTextView.class);
    target.tvSignInNum = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_num, "field 'tvSignInNum'", AutofitTextView.class);
    view = Utils.findRequiredView(source, R.id.layout_progress, "field 'layoutProgress' and method 'onViewClicked'");
    target.layoutProgress = Utils.castView(view, R.id.layout_progress, "field 'layoutProgress'", LinearLayout.class);
    layoutProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_event, "field 'layoutEvent' and method 'onViewClicked'");
    target.layoutEvent = Utils.castView(view, R.id.layout_event, "field 'layoutEvent'", LinearLayout.class);
    layoutEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_more_news, "field 'layoutMoreNews' and method 'onViewClicked'");
    target.layoutMoreNews = Utils.castView(view, R.id.layout_more_news, "field 'layoutMoreNews'", LinearLayout.class);
    layoutMoreNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerNews = Utils.findRequiredViewAsType(source, R.id.recycler_news, "field 'recyclerNews'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IndexFragment3 target = this.target;
    // target is cleared right after this check, so only the first call gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.gridView = null;
    target.layoutUnitNotice = null;
    target.statusBarView = null;
    target.layoutMsgNotice = null;
    target.tvTime = null;
    target.viewMsgFlag = null;
    target.tvMeasureNum = null;
    target.tvProgress = null;
    target.tvReportedNum = null;
    target.tvTrackMileageNum = null;
    target.tvTrackTimeNum = null;
    target.tvTrackDateNum = null;
    target.tvSignInNum = null;
    target.layoutProgress = null;
    target.layoutEvent = null;
    target.layoutMoreNews = null;
    target.recyclerNews = null;

    // Each anonymous listener captures the fragment, so removing them keeps the views from holding
    // it reachable after unbind.
    layoutUnitNoticeView.setOnClickListener(null);
    layoutUnitNoticeView = null;
    layoutMsgNoticeView.setOnClickListener(null);
    layoutMsgNoticeView = null;
    layoutProgressView.setOnClickListener(null);
    layoutProgressView = null;
    layoutEventView.setOnClickListener(null);
    layoutEventView = null;
    layoutMoreNewsView.setOnClickListener(null);
    layoutMoreNewsView = null;
  }
}
