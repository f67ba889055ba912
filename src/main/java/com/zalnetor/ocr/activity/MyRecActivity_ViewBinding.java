/*
 * Binds MyRecActivity's views. The constructor finds the refresh layout, both type images and the
 * grid under the given root view; Butter Knife's Utils throws if an id is missing or has the wrong
 * type. Clicks on the two images go to onViewClicked through debouncing listeners. unbind clears
 * the fields and detaches the listeners, and throws if it is called a second time.
 */
package com.zalnetor.ocr.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.ocr.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyRecActivity_ViewBinding implements Unbinder {
  private MyRecActivity target;

  /**
   * The clickable views are kept here only so that unbind can remove their listeners.
   */
  private View viewd8a;

  private View viewd80;

  public MyRecActivity_ViewBinding(MyRecActivity target) {
    // The window's decor view is used as the root, so the activity's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyRecActivity_ViewBinding(final MyRecActivity target, View source) {
    this.target = target;

    View view;
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_plant, "field 'ivPlant' and method 'onViewClicked'");
    target.ivPlant = Utils.castView(view, R.id.iv_plant, "field 'ivPlant'", ImageView.class);
    viewd8a = view;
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
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyRecActivity target = this.target;
    // The target is nulled first, so a second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlUp = null;
    target.ivPlant = null;
    target.ivAnimal = null;
    target.recycler = null;

    viewd8a.setOnClickListener(null);
    viewd8a = null;
    viewd80.setOnClickListener(null);
    viewd80 = null;
  }
}
