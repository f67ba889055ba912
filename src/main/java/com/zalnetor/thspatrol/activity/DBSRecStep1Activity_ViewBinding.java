/*
 * Butter Knife view binding for DBSRecStep1Activity. The constructor finds the three image views
 * under a root view, assigns them to the activity's fields and wires each click to onViewClicked,
 * and unbind undoes all of it. Each lookup is required, so a layout missing any of the three ids
 * makes construction throw.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class DBSRecStep1Activity_ViewBinding implements Unbinder {
  private DBSRecStep1Activity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, so unbind can still remove
   * their listeners after those fields are nulled.
   */
  private View view;

  private View view2;

  private View view3;

  /**
   * Uses the window's decor view as the search root, so the whole activity layout is searched.
   */
  public DBSRecStep1Activity_ViewBinding(DBSRecStep1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DBSRecStep1Activity_ViewBinding(final DBSRecStep1Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_plant, "field 'ivPlant' and method 'onViewClicked'");
    target.ivPlant = Utils.castView(view, R.id.iv_plant, "field 'ivPlant'", ImageView.class);
    this.view = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // which keeps a quick double tap from opening two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_animal, "field 'ivAnimal' and method 'onViewClicked'");
    target.ivAnimal = Utils.castView(view, R.id.iv_animal, "field 'ivAnimal'", ImageView.class);
    this.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_my_rec, "field 'ivMyRec' and method 'onViewClicked'");
    target.ivMyRec = Utils.castView(view, R.id.iv_my_rec, "field 'ivMyRec'", ImageView.class);
    this.view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DBSRecStep1Activity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlant = null;
    target.ivAnimal = null;
    target.ivMyRec = null;

    view.setOnClickListener(null);
    view = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
