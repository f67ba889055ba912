/*
 * Connects VideoPlayActivity's @BindView fields and @OnClick method to views in its layout. The
 * constructor looks up each required view, assigns it to the matching field, and for the three
 * clickable views keeps a reference and installs a DebouncingOnClickListener that forwards to
 * onViewClicked. unbind reverses this once, clearing the fields and listeners.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  /**
   * Kept, like the two fields below, so unbind can detach the click listener it installed.
   */
  private View view7f0a0236;

  private View view7f0a0257;

  private View view7f0a0258;

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // Searches the activity's window decor view for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0a0236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view7f0a0257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_multi, "field 'ivMulti' and method 'onViewClicked'");
    target.ivMulti = Utils.castView(view, R.id.iv_multi, "field 'ivMulti'", ImageView.class);
    view7f0a0258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.ivMulti = null;

    view7f0a0236.setOnClickListener(null);
    view7f0a0236 = null;
    view7f0a0257.setOnClickListener(null);
    view7f0a0257 = null;
    view7f0a0258.setOnClickListener(null);
    view7f0a0258 = null;
  }
}
