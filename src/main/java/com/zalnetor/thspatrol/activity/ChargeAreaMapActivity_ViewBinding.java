/*
 * Looks up the charge area map screen's views under a root view, stores them in
 * ChargeAreaMapActivity's fields, and sends clicks on the location icon, back text and reset text
 * to the activity's onViewClicked. The binding must be built after the layout is in place, because
 * every required lookup fails when its view is absent. unbind undoes the work once.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zalnetor.thspatrol.R;

public class ChargeAreaMapActivity_ViewBinding implements Unbinder {
  private ChargeAreaMapActivity target;

  /**
   * Each of the three view fields keeps a clicked view so that unbind can remove its listener
   * after the activity's own field has been cleared.
   */
  private View view7f0a0253;

  private View view7f0a055f;

  private View view7f0a0601;

  public ChargeAreaMapActivity_ViewBinding(ChargeAreaMapActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeAreaMapActivity_ViewBinding(final ChargeAreaMapActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, makes the lookup throw with the field name in the
    // message.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    view7f0a0253 = view;
    // The debouncing listener ignores a click that comes while an earlier one is still pending.
    // All three clickable views call the same onViewClicked, which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    view7f0a055f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPeopleProgress = Utils.findRequiredViewAsType(source, R.id.tv_people_progress, "field 'tvPeopleProgress'", TextView.class);
    target.recyclerPeople = Utils.findRequiredViewAsType(source, R.id.recycler_people, "field 'recyclerPeople'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    view7f0a0601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutRightDrawer = Utils.findRequiredViewAsType(source, R.id.layout_right_drawer, "field 'layoutRightDrawer'", LinearLayout.class);
    target.layoutDrawerPeople = Utils.findRequiredViewAsType(source, R.id.layout_drawer_people, "field 'layoutDrawerPeople'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    ChargeAreaMapActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.ivLocation = null;
    target.tvBack = null;
    target.tvPeopleProgress = null;
    target.recyclerPeople = null;
    target.tvReset = null;
    target.layoutRightDrawer = null;
    target.layoutDrawerPeople = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer keep it reachable.
    view7f0a0253.setOnClickListener(null);
    view7f0a0253 = null;
    view7f0a055f.setOnClickListener(null);
    view7f0a055f = null;
    view7f0a0601.setOnClickListener(null);
    view7f0a0601 = null;
  }
}
