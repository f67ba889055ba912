/*
 * Binds RecStep1Activity's three images under a root view; Butter Knife's Utils throws if an id is
 * missing or has the wrong type. Each image gets a debouncing click listener that calls
 * onViewClicked with the clicked view, and that method picks the target screen from the view's id.
 * unbind nulls the three fields, detaches all three listeners and throws if it is called again.
 */
package com.zalnetor.ocr.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.ocr.R;

public class RecStep1Activity_ViewBinding implements Unbinder {
  private RecStep1Activity target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners.
   */
  private View viewd8a;

  private View viewd80;

  private View viewd88;

  public RecStep1Activity_ViewBinding(RecStep1Activity target) {
    // The decor view serves as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public RecStep1Activity_ViewBinding(final RecStep1Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_plant, "field 'ivPlant' and method 'onViewClicked'");
    target.ivPlant = Utils.castView(view, R.id.iv_plant, "field 'ivPlant'", ImageView.class);
    viewd8a = view;
    // Butter Knife's DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not
    // open the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_animal, "field 'ivAnimal' and method 'onViewClicked'");
    target.ivAnimal = Utils.castView(view, R.id.iv_animal, "field 'ivAnimal'", ImageView.class);
    viewd80 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_my_rec, "field 'ivMyRec' and method 'onViewClicked'");
    target.ivMyRec = Utils.castView(view, R.id.iv_my_rec, "field 'ivMyRec'", ImageView.class);
    viewd88 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecStep1Activity target = this.target;
    // The target is nulled before anything else is cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlant = null;
    target.ivAnimal = null;
    target.ivMyRec = null;

    // Removing the listeners releases their references to the activity.
    viewd8a.setOnClickListener(null);
    viewd8a = null;
    viewd80.setOnClickListener(null);
    viewd80 = null;
    viewd88.setOnClickListener(null);
    viewd88 = null;
  }
}
