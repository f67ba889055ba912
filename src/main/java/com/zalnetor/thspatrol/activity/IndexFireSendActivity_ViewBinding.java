/*
 * Butter Knife binding for IndexFireSendActivity. The constructor finds each annotated view under
 * the source view, stores it in the activity's fields, and routes the three clickable views to
 * onViewClicked through debouncing listeners. unbind undoes this by clearing the fields and
 * listeners, and a second call throws.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class IndexFireSendActivity_ViewBinding implements Unbinder {
  private IndexFireSendActivity target;

  /**
   * Kept so that unbind can remove the click listeners after the activity's fields are nulled.
   */
  private View viewLayoutPeople;

  private View viewLayoutTime;

  private View viewSubmit;

  public IndexFireSendActivity_ViewBinding(IndexFireSendActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public IndexFireSendActivity_ViewBinding(final IndexFireSendActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is absent or the view has another type; the
    // description string names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_people, "field 'layoutPeople' and method 'onViewClicked'");
    target.layoutPeople = Utils.castView(view, R.id.layout_people, "field 'layoutPeople'", LinearLayout.class);
    viewLayoutPeople = view;
    // The debouncing listener filters quick repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_time, "field 'layoutTime' and method 'onViewClicked'");
    target.layoutTime = Utils.castView(view, R.id.layout_time, "field 'layoutTime'", LinearLayout.class);
    viewLayoutTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    IndexFireSendActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.layoutPeople = null;
    target.tvTime = null;
    target.layoutTime = null;
    target.submit = null;

    viewLayoutPeople.setOnClickListener(null);
    viewLayoutPeople = null;
    viewLayoutTime.setOnClickListener(null);
    viewLayoutTime = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
