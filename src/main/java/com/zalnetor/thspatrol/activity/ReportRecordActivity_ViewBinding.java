/*
 * Binds the report-record screen's views to fields of a ReportRecordActivity and routes clicks on
 * seven of them (cancel, start time, end time, the two fold headers, reset and confirm) to the
 * activity's single onViewClicked method. The constructor does all lookups and listener setup at
 * once. unbind later nulls every field and detaches the seven listeners. The target field is
 * shared state between the two: the constructor must run first, and unbind may run only once,
 * because a second call finds target null and throws.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReportRecordActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind nulls it, and that null is how a repeated unbind is
   * detected.
   */
  private ReportRecordActivity target;

  /**
   * Seven clickable views (this one through viewTvSure2) are also held here so unbind can still
   * remove their listeners after the activity's own fields have been nulled.
   */
  private View viewTvCancel2;

  private View viewTvStartTime2;

  private View viewTvEndTime2;

  private View viewLayoutArrowDepart2;

  private View viewLayoutArrowPeople;

  private View viewTvReset2;

  private View viewTvSure2;

  /**
   * Uses the window's decor view as the search root, so the whole window is searched; the
   * activity's content view must already be set or the required lookups fail.
   */
  public ReportRecordActivity_ViewBinding(ReportRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Utils lookup throws if the ID is absent or the view has the wrong type, and the
   * description string names the field in that error, so a layout change surfaces here at bind
   * time rather than later as a null field.
   */
  public ReportRecordActivity_ViewBinding(final ReportRecordActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is first found untyped, then cast into the activity field
    // and stored for unbind.
    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    // The description mentions both the field and onViewClicked because this one view serves both
    // roles.
    view = Utils.findRequiredView(source, R.id.tv_cancel2, "field 'tvCancel2' and method 'onViewClicked'");
    target.tvCancel2 = Utils.castView(view, R.id.tv_cancel2, "field 'tvCancel2'", TextView.class);
    viewTvCancel2 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks; the activity gets the clicked view
    // itself and must tell the seven sources apart by its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time2, "field 'tvStartTime2' and method 'onViewClicked'");
    target.tvStartTime2 = Utils.castView(view, R.id.tv_start_time2, "field 'tvStartTime2'", TextView.class);
    viewTvStartTime2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time2, "field 'tvEndTime2' and method 'onViewClicked'");
    target.tvEndTime2 = Utils.castView(view, R.id.tv_end_time2, "field 'tvEndTime2'", TextView.class);
    viewTvEndTime2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click handling are bound in one typed lookup and get no stored reference.
    target.tvFoldDepart2 = Utils.findRequiredViewAsType(source, R.id.tv_fold_depart2, "field 'tvFoldDepart2'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_arrow_depart2, "field 'layoutArrowDepart2' and method 'onViewClicked'");
    target.layoutArrowDepart2 = Utils.castView(view, R.id.layout_arrow_depart2, "field 'layoutArrowDepart2'", LinearLayout.class);
    viewLayoutArrowDepart2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The depart and people groups each bind a container, a header text, an arrow icon and a list;
    // only their arrow layouts are clickable.
    target.layoutDepart = Utils.findRequiredViewAsType(source, R.id.layout_depart, "field 'layoutDepart'", RelativeLayout.class);
    target.recyclerDepart2 = Utils.findRequiredViewAsType(source, R.id.recycler_depart2, "field 'recyclerDepart2'", RecyclerView.class);
    target.tvFoldPeople = Utils.findRequiredViewAsType(source, R.id.tv_fold_people, "field 'tvFoldPeople'", TextView.class);
    target.ivArrow2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow2, "field 'ivArrow2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_arrow_people, "field 'layoutArrowPeople' and method 'onViewClicked'");
    target.layoutArrowPeople = Utils.castView(view, R.id.layout_arrow_people, "field 'layoutArrowPeople'", LinearLayout.class);
    viewLayoutArrowPeople = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.layoutPeople = Utils.findRequiredViewAsType(source, R.id.layout_people, "field 'layoutPeople'", RelativeLayout.class);
    target.recyclerPeople = Utils.findRequiredViewAsType(source, R.id.recycler_people, "field 'recyclerPeople'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset2, "field 'tvReset2' and method 'onViewClicked'");
    target.tvReset2 = Utils.castView(view, R.id.tv_reset2, "field 'tvReset2'", TextView.class);
    viewTvReset2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure2, "field 'tvSure2' and method 'onViewClicked'");
    target.tvSure2 = Utils.castView(view, R.id.tv_sure2, "field 'tvSure2'", TextView.class);
    viewTvSure2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.scrollView2 = Utils.findRequiredViewAsType(source, R.id.scrollView2, "field 'scrollView2'", ScrollView.class);
    target.layoutRightDrawer = Utils.findRequiredViewAsType(source, R.id.layout_right_drawer, "field 'layoutRightDrawer'", LinearLayout.class);
    // The drawer is bound last, but the order has no effect because each lookup is independent of
    // the others.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  /**
   * Clears in a fixed order: target first, then the activity's fields, then the listeners.
   */
  @Override
  public void unbind() {
    ReportRecordActivity target = this.target;
    // Throws on a second call instead of silently doing nothing, so a double unbind is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.srlUp = null;
    target.tvCancel2 = null;
    target.tvStartTime2 = null;
    target.tvEndTime2 = null;
    target.tvFoldDepart2 = null;
    target.ivArrow = null;
    target.layoutArrowDepart2 = null;
    target.layoutDepart = null;
    target.recyclerDepart2 = null;
    target.tvFoldPeople = null;
    target.ivArrow2 = null;
    target.layoutArrowPeople = null;
    target.layoutPeople = null;
    target.recyclerPeople = null;
    target.tvReset2 = null;
    target.tvSure2 = null;
    target.scrollView2 = null;
    target.layoutRightDrawer = null;
    target.drawerLayout = null;

    // Each anonymous listener captures the final target, so leaving it attached would keep the
    // activity reachable from the view; setting it to null breaks that link.
    viewTvCancel2.setOnClickListener(null);
    viewTvCancel2 = null;
    viewTvStartTime2.setOnClickListener(null);
    viewTvStartTime2 = null;
    viewTvEndTime2.setOnClickListener(null);
    viewTvEndTime2 = null;
    viewLayoutArrowDepart2.setOnClickListener(null);
    viewLayoutArrowDepart2 = null;
    viewLayoutArrowPeople.setOnClickListener(null);
    viewLayoutArrowPeople = null;
    viewTvReset2.setOnClickListener(null);
    viewTvReset2 = null;
    viewTvSure2.setOnClickListener(null);
    viewTvSure2 = null;
  }
}
