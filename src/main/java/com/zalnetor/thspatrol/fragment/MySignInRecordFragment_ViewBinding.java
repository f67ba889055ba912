/*
 * Assigns the fragment's recycler field from the view with id recycler, and unbind clears it
 * again.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalnetor.thspatrol.R;

public class MySignInRecordFragment_ViewBinding implements Unbinder {
  private MySignInRecordFragment target;

  public MySignInRecordFragment_ViewBinding(MySignInRecordFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MySignInRecordFragment target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
