/*
 * Binds MainActivity's view fields to their layout ids and routes clicks on nine of those views to
 * the activity's single onViewClicked(View) handler. The constructor resolves every field with
 * required lookups. Clickable views are found once, cast into the activity field, and also kept in
 * a private field of this binder so unbind can later detach the listener. unbind may run once: it
 * nulls every activity field, then clears each stored view's click listener.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zalnetor.common.view.MultiGridView;
import com.zalnetor.common.viewpager.NoScrollViewPager;
import com.zalnetor.thspatrol.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Views carrying click listeners, held so unbind can remove the listeners; each is the same
   * object as the matching activity field.
   */
  private View viewLayoutTrack;
  private View viewLayoutCollect;
  private View viewTvOffLine;
  private View viewTvCancel;
  private View viewLayoutArrowKm;
  private View viewTvReset;
  private View viewTvSure;
  private View viewLayoutArrowGenus;
  private View viewIvTrack;

  public MainActivity_ViewBinding(MainActivity target) {
    // Delegates with the window's decor view as the root, so ids are searched across the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view is not of the given
    // class; the quoted text names the field in that error message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.tl, "field 'commonTabLayout'", CommonTabLayout.class);
    target.drawerLayoutMap = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayoutMap'", DrawerLayout.class);
    target.layoutLeftDrawers = Utils.findRequiredViewAsType(source, R.id.layout_left_drawers, "field 'layoutLeftDrawers'", LinearLayout.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mgv = Utils.findRequiredViewAsType(source, R.id.mgv, "field 'mgv'", MultiGridView.class);
    target.rbMap1 = Utils.findRequiredViewAsType(source, R.id.rb_map1, "field 'rbMap1'", RadioButton.class);
    target.rbMap2 = Utils.findRequiredViewAsType(source, R.id.rb_map2, "field 'rbMap2'", RadioButton.class);
    target.rbMap3 = Utils.findRequiredViewAsType(source, R.id.rb_map3, "field 'rbMap3'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    // One local is reused for each clickable view: find it, cast it into the field, remember it in
    // the binder, then attach a listener.
    View view;
    // findRequiredView and castView are split so the untyped view can be kept for unbind while the
    // field gets the typed one; the description names both the field and the method for the error
    // text.
    view = Utils.findRequiredView(source, R.id.layout_track, "field 'layoutTrack' and method 'onViewClicked'");
    target.layoutTrack = Utils.castView(view, R.id.layout_track, "field 'layoutTrack'", LinearLayout.class);
    viewLayoutTrack = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs on the
    // main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards here, so onViewClicked has to tell them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_collect, "field 'layoutCollect' and method 'onViewClicked'");
    target.layoutCollect = Utils.castView(view, R.id.layout_collect, "field 'layoutCollect'", LinearLayout.class);
    viewLayoutCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_off_line, "field 'tvOffLine' and method 'onViewClicked'");
    target.tvOffLine = Utils.castView(view, R.id.tv_off_line, "field 'tvOffLine'", TextView.class);
    viewTvOffLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View, so only its existence is checked, not its type.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvFoldKm is display only; the clickable row is layoutArrowKm, bound next.
    target.tvFoldKm = Utils.findRequiredViewAsType(source, R.id.tv_fold_km, "field 'tvFoldKm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_arrow_km, "field 'layoutArrowKm' and method 'onViewClicked'");
    target.layoutArrowKm = Utils.castView(view, R.id.layout_arrow_km, "field 'layoutArrowKm'", LinearLayout.class);
    viewLayoutArrowKm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layoutKm and recyclerKm, like the level and genus groups further down, are bound as plain
    // fields with no listener.
    target.layoutKm = Utils.findRequiredViewAsType(source, R.id.layout_km, "field 'layoutKm'", RelativeLayout.class);
    target.recyclerKm = Utils.findRequiredViewAsType(source, R.id.recycler_km, "field 'recyclerKm'", RecyclerView.class);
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
    target.layoutRightDrawer = Utils.findRequiredViewAsType(source, R.id.layout_right_drawer, "field 'layoutRightDrawer'", LinearLayout.class);
    target.statusBarViewLeftDrawer = Utils.findRequiredView(source, R.id.status_bar_view_left_drawer, "field 'statusBarViewLeftDrawer'");
    target.drawerLayoutAnimal = Utils.findRequiredViewAsType(source, R.id.layout_drawer_animal, "field 'drawerLayoutAnimal'", DrawerLayout.class);
    target.ivFilte = Utils.findRequiredViewAsType(source, R.id.iv_filte, "field 'ivFilte'", ImageView.class);
    target.tvFoldLevel = Utils.findRequiredViewAsType(source, R.id.tv_fold_level, "field 'tvFoldLevel'", TextView.class);
    // layoutArrowLevel is bound without a click listener, unlike the km and genus arrow rows, so
    // taps on it do not reach onViewClicked through this binder.
    target.layoutArrowLevel = Utils.findRequiredViewAsType(source, R.id.layout_arrow_level, "field 'layoutArrowLevel'", LinearLayout.class);
    target.layoutLevel = Utils.findRequiredViewAsType(source, R.id.layout_level, "field 'layoutLevel'", RelativeLayout.class);
    target.recyclerLevel = Utils.findRequiredViewAsType(source, R.id.recycler_level, "field 'recyclerLevel'", RecyclerView.class);
    target.tvFoldGenus = Utils.findRequiredViewAsType(source, R.id.tv_fold_genus, "field 'tvFoldGenus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_arrow_genus, "field 'layoutArrowGenus' and method 'onViewClicked'");
    target.layoutArrowGenus = Utils.castView(view, R.id.layout_arrow_genus, "field 'layoutArrowGenus'", LinearLayout.class);
    viewLayoutArrowGenus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutGenus = Utils.findRequiredViewAsType(source, R.id.layout_genus, "field 'layoutGenus'", RelativeLayout.class);
    target.recyclerGenus = Utils.findRequiredViewAsType(source, R.id.recycler_genus, "field 'recyclerGenus'", RecyclerView.class);
    target.recyclerClass = Utils.findRequiredViewAsType(source, R.id.recycler_class, "field 'recyclerClass'", RecyclerView.class);
    target.ivRobotAnim = Utils.findRequiredViewAsType(source, R.id.iv_robot_anim, "field 'ivRobotAnim'", ImageView.class);
    target.ivVoiceAnim = Utils.findRequiredViewAsType(source, R.id.iv_voice_anim, "field 'ivVoiceAnim'", ImageView.class);
    target.tvVoiceInfo = Utils.findRequiredViewAsType(source, R.id.tv_voice_info, "field 'tvVoiceInfo'", TextView.class);
    target.layoutBottomVoice = Utils.findRequiredViewAsType(source, R.id.layout_bottom_voice, "field 'layoutBottomVoice'", FrameLayout.class);
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", FrameLayout.class);
    // ivTrack is the last clickable view; its listener goes to the same handler as layoutTrack
    // above, so both ids arrive at onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_track, "field 'ivTrack' and method 'onViewClicked'");
    target.ivTrack = Utils.castView(view, R.id.iv_track, "field 'ivTrack'", ImageView.class);
    viewIvTrack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reverses the constructor; the target field doubles as the bound flag.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    // Nulling lets the activity drop its view references once they are unbound.
    target.viewPager = null;
    target.commonTabLayout = null;
    target.drawerLayoutMap = null;
    target.layoutLeftDrawers = null;
    target.layoutTitle = null;
    target.tvTitle = null;
    target.mgv = null;
    target.rbMap1 = null;
    target.rbMap2 = null;
    target.rbMap3 = null;
    target.radioGroup = null;
    target.layoutTrack = null;
    target.layoutCollect = null;
    target.tvOffLine = null;
    target.statusBarView = null;
    target.tvCancel = null;
    target.tvFoldKm = null;
    target.layoutArrowKm = null;
    target.layoutKm = null;
    target.recyclerKm = null;
    target.tvReset = null;
    target.tvSure = null;
    target.layoutRightDrawer = null;
    target.statusBarViewLeftDrawer = null;
    target.drawerLayoutAnimal = null;
    target.ivFilte = null;
    target.tvFoldLevel = null;
    target.layoutArrowLevel = null;
    target.layoutLevel = null;
    target.recyclerLevel = null;
    target.tvFoldGenus = null;
    target.layoutArrowGenus = null;
    target.layoutGenus = null;
    target.recyclerGenus = null;
    target.recyclerClass = null;
    target.ivRobotAnim = null;
    target.ivVoiceAnim = null;
    target.tvVoiceInfo = null;
    target.layoutBottomVoice = null;
    target.layoutTab = null;
    target.ivTrack = null;

    // Each listener holds the activity through the captured target, so removing it keeps the views
    // from retaining the activity; these fields are non-null here because the constructor set all
    // nine.
    viewLayoutTrack.setOnClickListener(null);
    viewLayoutTrack = null;
    viewLayoutCollect.setOnClickListener(null);
    viewLayoutCollect = null;
    viewTvOffLine.setOnClickListener(null);
    viewTvOffLine = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewLayoutArrowKm.setOnClickListener(null);
    viewLayoutArrowKm = null;
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewLayoutArrowGenus.setOnClickListener(null);
    viewLayoutArrowGenus = null;
    viewIvTrack.setOnClickListener(null);
    viewIvTrack = null;
  }
}
