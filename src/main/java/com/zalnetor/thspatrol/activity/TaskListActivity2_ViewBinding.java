/*
 * Finds every view that TaskListActivity2 binds in a source view and writes it to the activity's
 * fields. These are the right drawer with its department and people panels and date filter, the
 * pager, two radio groups, the back button and the send button. Seven of those views also get
 * click listeners that forward to onViewClicked. Each of the seven is kept in a field here so
 * unbind can detach it. unbind clears the activity's fields first and then the listeners.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.common.viewpager.NoScrollViewPager;
import com.zalnetor.thspatrol.R;

/**
 * Binds the views of TaskListActivity2 and routes the seven ids of its @OnClick to onViewClicked.
 * Those ids are written as numbers in the activity; res/values/public.xml pins them to iv_send_task,
 * tv_cancel2, tv_reset2, tv_sure2, tv_start_time2, tv_end_time2 and iv_back.
 */
public class TaskListActivity2_ViewBinding implements Unbinder {
  private TaskListActivity2 target;

  /**
   * Each view field holds the clickable view assigned just before it in the constructor:
   * view2131362541 holds tv_start_time2, view2131362122 tv_end_time2, view2131363330 tv_reset2,
   * view2131363173 tv_cancel2, view2131363367 tv_sure2, view2131362358 iv_back, and view2131362409
   * iv_send_task.
   */
  private View view2131362541;

  private View view2131362122;

  private View view2131363330;

  private View view2131363173;

  private View view2131363367;

  private View view2131362358;

  private View view2131362409;

  @UiThread
  public TaskListActivity2_ViewBinding(TaskListActivity2 target) {
    // The decor view is the root, so views inside the drawer are found too.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskListActivity2_ViewBinding(final TaskListActivity2 target, View source) {
    this.target = target;

    View view;
    // From here to statusBarViewRightDrawer the drawer and its panels are bound. A missing id or a
    // view of the wrong type throws, naming the field.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.radioGroupTask = Utils.findRequiredViewAsType(source, R.id.radio_group_task, "field 'radioGroupTask'", RadioGroup.class);
    target.layoutDepart = Utils.findRequiredViewAsType(source, R.id.layout_depart, "field 'layoutDepart'", RelativeLayout.class);
    target.tvFoldDepart2 = Utils.findRequiredViewAsType(source, R.id.tv_fold_depart2, "field 'tvFoldDepart2'", TextView.class);
    target.layoutArrowDepart2 = Utils.findRequiredViewAsType(source, R.id.layout_arrow_depart2, "field 'layoutArrowDepart2'", LinearLayout.class);
    target.recyclerDepart2 = Utils.findRequiredViewAsType(source, R.id.recycler_depart2, "field 'recyclerDepart2'", RecyclerView.class);
    target.scrollView2 = Utils.findRequiredViewAsType(source, R.id.scrollView2, "field 'scrollView2'", ScrollView.class);
    target.layoutPeople = Utils.findRequiredViewAsType(source, R.id.layout_people, "field 'layoutPeople'", RelativeLayout.class);
    target.tvFoldPeople = Utils.findRequiredViewAsType(source, R.id.tv_fold_people, "field 'tvFoldPeople'", TextView.class);
    target.layoutArrowPeople = Utils.findRequiredViewAsType(source, R.id.layout_arrow_people, "field 'layoutArrowPeople'", LinearLayout.class);
    target.recyclerPeople = Utils.findRequiredViewAsType(source, R.id.recycler_people, "field 'recyclerPeople'", RecyclerView.class);
    target.layoutRightDrawer = Utils.findRequiredViewAsType(source, R.id.layout_right_drawer, "field 'layoutRightDrawer'", LinearLayout.class);
    // Bound as a plain View, so any view type under that id is accepted.
    target.statusBarViewRightDrawer = Utils.findRequiredView(source, R.id.status_bar_view_right_drawer, "field 'statusBarViewRightDrawer'");
    // A field that also takes a click is bound in two steps: findRequiredView finds the view, then
    // castView checks its class before it is stored.
    view = Utils.findRequiredView(source, R.id.tv_start_time2, "field 'tvStartTime2' and method 'onViewClicked'");
    target.tvStartTime2 = Utils.castView(view, R.id.tv_start_time2, "field 'tvStartTime2'", TextView.class);
    view2131362541 = view;
    // Debounced, so a click that arrives before the previous one is handled is ignored. Every
    // listener here calls the same onViewClicked, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time2, "field 'tvEndTime2' and method 'onViewClicked'");
    target.tvEndTime2 = Utils.castView(view, R.id.tv_end_time2, "field 'tvEndTime2'", TextView.class);
    view2131362122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset2, "field 'tvReset2' and method 'onViewClicked'");
    target.tvReset2 = Utils.castView(view, R.id.tv_reset2, "field 'tvReset2'", TextView.class);
    view2131363330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel2, "field 'tvCancel2' and method 'onViewClicked'");
    target.tvCancel2 = Utils.castView(view, R.id.tv_cancel2, "field 'tvCancel2'", TextView.class);
    view2131363173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure2, "field 'tvSure2' and method 'onViewClicked'");
    target.tvSure2 = Utils.castView(view, R.id.tv_sure2, "field 'tvSure2'", TextView.class);
    view2131363367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager must be a NoScrollViewPager; any other view under view_pager makes the lookup
    // throw, and the activity is not bound.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131362358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_send_task sits outside the drawer but uses the same click path as the filter buttons.
    view = Utils.findRequiredView(source, R.id.iv_send_task, "field 'ivSendTask' and method 'onViewClicked'");
    target.ivSendTask = Utils.castView(view, R.id.iv_send_task, "field 'ivSendTask'", ImageView.class);
    view2131362409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskListActivity2 target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are released from the activity so it does not keep them after unbinding.
    target.drawerLayout = null;
    target.radioGroupTask = null;
    target.layoutDepart = null;
    target.tvFoldDepart2 = null;
    target.layoutArrowDepart2 = null;
    target.recyclerDepart2 = null;
    target.scrollView2 = null;
    target.layoutPeople = null;
    target.tvFoldPeople = null;
    target.layoutArrowPeople = null;
    target.recyclerPeople = null;
    target.layoutRightDrawer = null;
    target.statusBarViewRightDrawer = null;
    target.tvStartTime2 = null;
    target.tvEndTime2 = null;
    target.tvReset2 = null;
    target.tvCancel2 = null;
    target.tvSure2 = null;
    target.viewPager = null;
    target.statusBarView = null;
    target.radioGroup = null;
    target.ivBack = null;
    target.ivSendTask = null;

    // Listeners are removed after the fields, because the kept views still hold them and each
    // closure refers to the activity.
    view2131362541.setOnClickListener(null);
    view2131362541 = null;
    view2131362122.setOnClickListener(null);
    view2131362122 = null;
    view2131363330.setOnClickListener(null);
    view2131363330 = null;
    view2131363173.setOnClickListener(null);
    view2131363173 = null;
    view2131363367.setOnClickListener(null);
    view2131363367 = null;
    view2131362358.setOnClickListener(null);
    view2131362358 = null;
    view2131362409.setOnClickListener(null);
    view2131362409 = null;
  }
}
