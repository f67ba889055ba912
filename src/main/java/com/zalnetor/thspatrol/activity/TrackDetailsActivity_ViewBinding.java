/*
 * Connects TrackDetailsActivity to its layout. The constructor looks up the status bar spacer and
 * the back icon in a root view, assigns them to the activity's fields, and sends back-icon clicks
 * to onViewClicked through a debouncing listener. unbind reverses this once, and a second call
 * throws IllegalStateException.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class TrackDetailsActivity_ViewBinding implements Unbinder {
  private TrackDetailsActivity target;

  private View ivBackView;

  public TrackDetailsActivity_ViewBinding(TrackDetailsActivity target) {
    // Without an explicit root view, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TrackDetailsActivity_ViewBinding(final TrackDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The view is also kept in ivBackView so that unbind can detach this listener.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TrackDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.ivBack = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
