/*
 * Finds PhotoViewActivity's banner, status bar view, back button and title by view id and stores
 * them in the activity's fields. Back button clicks are routed to onViewClicked. unbind clears
 * these references and detaches the click listener.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.youth.banner.Banner;

public class PhotoViewActivity_ViewBinding implements Unbinder {
  private PhotoViewActivity target;

  /**
   * Keeps the back button view so unbind can still remove its click listener after the target
   * field is cleared.
   */
  private View view7f0a0236;

  public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
    // Views are looked up from the window's decor view, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0a0236 = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeated clicks before forwarding
    // one to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoViewActivity target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.statusBarView = null;
    target.ivBack = null;
    target.tvTitle = null;

    // Removing the listener drops its reference to the activity held through the anonymous class.
    view7f0a0236.setOnClickListener(null);
    view7f0a0236 = null;
  }
}
