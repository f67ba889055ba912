/*
 * Binds SearchDetailsActivity's seven view fields by id. Clicks on the back and navigation icons
 * go to the activity's onViewClicked through debouncing listeners. The picture view gets no
 * listener here, because the activity sets its own in initData. Required lookups throw when an id
 * is missing or holds a view of the wrong type. unbind may run only once; it nulls the fields and
 * detaches both listeners.
 */
package com.zalnetor.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.common.view.RoundAngleImageView;
import com.zalnetor.home.R;

public class SearchDetailsActivity_ViewBinding implements Unbinder {
  private SearchDetailsActivity target;

  /**
   * viewBea holds the back icon and viewBea_1 the navigation icon, kept only so that unbind can
   * clear their listeners.
   */
  private View viewBea;

  private View viewBea_1;

  public SearchDetailsActivity_ViewBinding(SearchDetailsActivity target) {
    // Searches the whole window's decor view, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public SearchDetailsActivity_ViewBinding(final SearchDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.raivImg = Utils.findRequiredViewAsType(source, R.id.raiv_img, "field 'raivImg'", RoundAngleImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tvMileage'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_nav, "field 'ivNav' and method 'onViewClicked'");
    target.ivNav = Utils.castView(view, R.id.iv_nav, "field 'ivNav'", ImageView.class);
    viewBea_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchDetailsActivity target = this.target;
    // A repeated unbind fails here rather than clearing fields of an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.raivImg = null;
    target.tvTitle = null;
    target.tvMileage = null;
    target.tvType = null;
    target.tvAddress = null;
    target.ivNav = null;

    viewBea.setOnClickListener(null);
    viewBea = null;
    viewBea_1.setOnClickListener(null);
    viewBea_1 = null;
  }
}
