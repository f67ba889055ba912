/*
 * Connects IndexFragment2's annotated fields and its click handler to the views of an inflated
 * layout, and later undoes that connection. The constructor looks up each required view by id and
 * casts it into the matching field. For the six clickable layouts it also installs a debounced
 * listener that forwards to onViewClicked, and keeps a reference to each of those views. unbind
 * must be called exactly once after construction: it clears the fields, removes the six listeners
 * and drops its own references, and a second call throws.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.common.view.EmptyDataLayout;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.thspatrol.R;
import com.youth.banner.Banner;

public class IndexFragment2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private IndexFragment2 target;

  /**
   * The six clickable views are kept only so unbind can remove their listeners.
   */
  private View layoutMoreNewsView;
  private View layoutReportView;
  private View layoutBookView;
  private View layoutTaskView;
  private View layoutMsgNoticeView;
  private View layoutUnitNoticeView;

  @UiThread
  public IndexFragment2_ViewBinding(final IndexFragment2 target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", MultiGridView.class);
    // The description names both the field and the method because this one view serves both.
    view = Utils.findRequiredView(source, R.id.layout_more_news, "field 'layoutMoreNews' and method 'onViewClicked'");
    target.layoutMoreNews = Utils.castView(view, R.id.layout_more_news, "field 'layoutMoreNews'", LinearLayout.class);
    layoutMoreNewsView = view;
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
    // handled, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_report, "field 'layoutReport' and method 'onViewClicked'");
    target.layoutReport = Utils.castView(view, R.id.layout_report, "field 'layoutReport'", LinearLayout.class);
    layoutReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_book, "field 'layoutBook' and method 'onViewClicked'");
    target.layoutBook = Utils.castView(view, R.id.layout_book, "field 'layoutBook'", LinearLayout.class);
    layoutBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_task, "field 'layoutTask' and method 'onViewClicked'");
    target.layoutTask = Utils.castView(view, R.id.layout_task, "field 'layoutTask'", LinearLayout.class);
    layoutTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_msg_notice, "field 'layoutMsgNotice' and method 'onViewClicked'");
    target.layoutMsgNotice = Utils.castView(view, R.id.layout_msg_notice, "field 'layoutMsgNotice'", LinearLayout.class);
    layoutMsgNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_unit_notice, "field 'layoutUnitNotice' and method 'onViewClicked'");
    target.layoutUnitNotice = Utils.castView(view, R.id.layout_unit_notice, "field 'layoutUnitNotice'", LinearLayout.class);
    layoutUnitNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler only need the field assignment.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyDataLayout.class);
    target.tvTaskNum = Utils.findRequiredViewAsType(source, R.id.tv_task_num, "field 'tvTaskNum'", TextView.class);
    target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tvMessageNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment2 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above catches any later call.
    this.target = null;

    target.banner = null;
    target.gridView = null;
    target.layoutMoreNews = null;
    target.recycler = null;
    target.layoutReport = null;
    target.layoutBook = null;
    target.layoutTask = null;
    target.layoutMsgNotice = null;
    target.layoutUnitNotice = null;
    target.emptyLayout = null;
    target.tvTaskNum = null;
    target.tvMessageNum = null;

    // Removing each listener drops its reference to the fragment, which the view would otherwise
    // keep.
    layoutMoreNewsView.setOnClickListener(null);
    layoutMoreNewsView = null;
    layoutReportView.setOnClickListener(null);
    layoutReportView = null;
    layoutBookView.setOnClickListener(null);
    layoutBookView = null;
    layoutTaskView.setOnClickListener(null);
    layoutTaskView = null;
    layoutMsgNoticeView.setOnClickListener(null);
    layoutMsgNoticeView = null;
    layoutUnitNoticeView.setOnClickListener(null);
    layoutUnitNoticeView = null;
  }
}
