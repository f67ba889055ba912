/*
 * Binds the four view fields of a MsgDetailsActivity to the views with matching ids under a root
 * view, and clears them on unbind. The one-argument constructor uses the activity window's decor
 * view as that root. Unbind works only once: a second call finds the target already null and
 * throws IllegalStateException.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgDetailsActivity_ViewBinding implements Unbinder {
  private MsgDetailsActivity target;

  public MsgDetailsActivity_ViewBinding(MsgDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgDetailsActivity_ViewBinding(MsgDetailsActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has another type, and the
    // quoted field name appears in that failure message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.srlUp = null;
    target.tvTitle = null;
    target.tvTime = null;
  }
}
