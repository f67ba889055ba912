/*
 * Binds the list and container views of a Nav1Fragment from its layout and clears them on unbind.
 * Construct once, then unbind once.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class Nav1Fragment_ViewBinding implements Unbinder {
  private Nav1Fragment target;

  public Nav1Fragment_ViewBinding(Nav1Fragment target, View source) {
    this.target = target;

    // Throws at bind time if either id is missing from source or names a view of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    Nav1Fragment target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.layout = null;
  }
}
