/*
 * Finds QbWebviewActivity's web view and refresh layout by id in the given source view, or in the
 * window's decor view by default, and assigns them to its fields. unbind() nulls both fields and
 * throws if it is called a second time.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;

public class QbWebviewActivity_ViewBinding implements Unbinder {
  private QbWebviewActivity target;

  public QbWebviewActivity_ViewBinding(QbWebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QbWebviewActivity_ViewBinding(QbWebviewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source,
        R.id.web_view, "field 'webView'", WebView.class);
    target.srlUp = Utils.findRequiredViewAsType(source,
        R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    QbWebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind() call fail fast at the check
    // above.
    this.target = null;

    target.webView = null;
    target.srlUp = null;
  }
}
