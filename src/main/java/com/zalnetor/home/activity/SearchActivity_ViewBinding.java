/*
 * Binds SearchActivity's six view fields by id. Clicks on the four category rows and on the search
 * text view go to the activity's onViewClicked through debouncing listeners. Each clickable view
 * is kept in its own viewBea field so that unbind can detach exactly those listeners. The keyword
 * box gets no listener and no such field. Required lookups throw when an id is absent or holds a
 * view of the wrong type, and unbind may run only once.
 */
package com.zalnetor.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.home.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * viewBea through viewBea_4 hold, in order, layout1 to layout4 and tv_search, and serve only to
   * remove their listeners in unbind.
   */
  private View viewBea;

  private View viewBea_1;

  private View viewBea_2;

  private View viewBea_3;

  private View viewBea_4;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view covers the whole window, so the layout must be inflated before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout1, "field 'layout1' and method 'onViewClicked'");
    target.layout1 = Utils.castView(view, R.id.layout1, "field 'layout1'", RelativeLayout.class);
    viewBea = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one, so a rapid double tap starts the list screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout2, "field 'layout2' and method 'onViewClicked'");
    target.layout2 = Utils.castView(view, R.id.layout2, "field 'layout2'", RelativeLayout.class);
    viewBea_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout3, "field 'layout3' and method 'onViewClicked'");
    target.layout3 = Utils.castView(view, R.id.layout3, "field 'layout3'", RelativeLayout.class);
    viewBea_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout4, "field 'layout4' and method 'onViewClicked'");
    target.layout4 = Utils.castView(view, R.id.layout4, "field 'layout4'", RelativeLayout.class);
    viewBea_3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The keyword box has no click handler, so it is bound by type directly and needs no viewBea
    // field.
    target.editKeyword = Utils.findRequiredViewAsType(source, R.id.edit_keyword, "field 'editKeyword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    viewBea_4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Calling unbind twice fails here instead of touching an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout4 = null;
    target.editKeyword = null;
    target.tvSearch = null;

    // Detaching each listener removes the view's link to the activity through the anonymous
    // listener.
    viewBea.setOnClickListener(null);
    viewBea = null;
    viewBea_1.setOnClickListener(null);
    viewBea_1 = null;
    viewBea_2.setOnClickListener(null);
    viewBea_2 = null;
    viewBea_3.setOnClickListener(null);
    viewBea_3 = null;
    viewBea_4.setOnClickListener(null);
    viewBea_4 = null;
  }
}
