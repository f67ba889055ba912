/*
 * Resolves InfraredRecordPictureActivity's views under a root and keeps a private reference to
 * each clickable view, so unbind can clear both the activity's fields and the listeners. The
 * filter icon is the one clickable view that has no field in the activity. The drawer, tab bar,
 * pager, drawer panel and the device list parts are bound without listeners. Each lookup is
 * required, so a missing id or a view of another type fails at construction.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zalnetor.thspatrol.R;

/**
 * Binds the views of InfraredRecordPictureActivity and sends clicks on the filter button, the drawer
 * buttons, the two date fields and the device fold arrow to target.onViewClicked.
 */
public class InfraredRecordPictureActivity_ViewBinding implements Unbinder {
  private InfraredRecordPictureActivity target;

  /**
   * The only handle on the filter icon, since the activity keeps no field for it. It is needed
   * only to detach its listener.
   */
  private View viewIvFilte;

  private View viewTvReset;

  private View viewTvSure;

  private View viewTvStartTime;

  private View viewTvEndTime;

  private View viewTvCancel;

  private View viewLayoutArrowDequ;

  public InfraredRecordPictureActivity_ViewBinding(InfraredRecordPictureActivity target) {
    // With no explicit root, lookups search the whole window starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InfraredRecordPictureActivity_ViewBinding(final InfraredRecordPictureActivity target, View source) {
    this.target = target;

    View view;
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.tabNav = Utils.findRequiredViewAsType(source, R.id.tab_nav, "field 'tabNav'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // Looked up only for its click, so the description string names no field.
    view = Utils.findRequiredView(source, R.id.iv_filte, "method 'onViewClicked'");
    viewIvFilte = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The drawer panel is bound but takes no clicks; the buttons that follow do.
    target.layoutRightDrawer = Utils.findRequiredViewAsType(source, R.id.layout_right_drawer, "field 'layoutRightDrawer'", LinearLayout.class);
    // Reset, confirm and cancel all go to the same onViewClicked, which tells them apart only by
    // the id of the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    viewTvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The start and end date fields are clickable text views, and each one reaches onViewClicked
    // with itself as the argument.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    viewTvStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    viewTvEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container, list and fold label of the device section get fields only. The arrow row
    // below is the part that receives the tap.
    target.layoutDequ = Utils.findRequiredViewAsType(source, R.id.layout_dequ, "field 'layoutDequ'", LinearLayout.class);
    target.recyclerDequ = Utils.findRequiredViewAsType(source, R.id.recycler_dequ, "field 'recyclerDequ'", RecyclerView.class);
    target.tvFoldDequ = Utils.findRequiredViewAsType(source, R.id.tv_fold_dequ, "field 'tvFoldDequ'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_arrow_dequ, "field 'layoutArrowDequ' and method 'onViewClicked'");
    // Cast to LinearLayout, so the arrow view must be a LinearLayout in the layout or binding
    // fails.
    target.layoutArrowDequ = Utils.castView(view, R.id.layout_arrow_dequ, "field 'layoutArrowDequ'", LinearLayout.class);
    viewLayoutArrowDequ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InfraredRecordPictureActivity target = this.target;
    // A second unbind fails here, because target is cleared on the first call and the binder
    // cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity holds no views after unbinding.
    target.drawerLayout = null;
    target.tabNav = null;
    target.viewPager = null;
    target.layoutRightDrawer = null;
    target.tvReset = null;
    target.tvSure = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvCancel = null;
    target.layoutDequ = null;
    target.recyclerDequ = null;
    target.tvFoldDequ = null;
    target.layoutArrowDequ = null;

    // Every saved clickable view, including the filter icon that has no field, has its listener
    // removed so none keeps calling into the activity.
    viewIvFilte.setOnClickListener(null);
    viewIvFilte = null;
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewTvStartTime.setOnClickListener(null);
    viewTvStartTime = null;
    viewTvEndTime.setOnClickListener(null);
    viewTvEndTime = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewLayoutArrowDequ.setOnClickListener(null);
    viewLayoutArrowDequ = null;
  }
}
