/*
 * Binds the seven view fields of NewsDetailsActivity to views looked up by id under a root view,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root, while the two-argument form accepts any root view. Each lookup throws an
 * exception naming the field if the id is missing or the view has the wrong type, so the layout
 * must contain all seven ids.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsDetailsActivity_ViewBinding implements Unbinder {
  private NewsDetailsActivity target;

  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target, View source) {
    // Kept so unbind can reach the same activity; it is nulled there, which also marks this
    // binding as spent.
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.srlUp = Utils.findRequiredViewAsType(source, R.id.srl_up, "field 'srlUp'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.recyclerAttach = Utils.findRequiredViewAsType(source, R.id.recycler_attach, "field 'recyclerAttach'", RecyclerView.class);
    target.layoutAttach = Utils.findRequiredViewAsType(source, R.id.layout_attach, "field 'layoutAttach'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewsDetailsActivity target = this.target;
    // A second unbind call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code that runs after unbind must not
    // touch them.
    target.webView = null;
    target.srlUp = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvSource = null;
    target.recyclerAttach = null;
    target.layoutAttach = null;
  }
}
