/*
 * Binds the activity_meeting_list layout, whose root is a SmartRefreshLayout holding a
 * RecyclerView. inflate builds the layout and bind looks up the RecyclerView by id; the root
 * serves both as rootView and as srlUp, so both fields refer to the same object.
 */
package com.zalnetor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnetor.common.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityMeetingListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Same object as the private rootView, so anything done through srlUp also affects the view
   * getRoot returns.
   */
  @NonNull
  public final SmartRefreshLayout srlUp;

  private ActivityMeetingListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView recycler, @NonNull SmartRefreshLayout srlUp) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.srlUp = srlUp;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams without attaching; the addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_meeting_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Only the RecyclerView can be missing; if it is, id still holds R.id.recycler and the message
    // names that entry.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // If the root is some other view type, this cast throws ClassCastException, not the
      // NullPointerException below.
      SmartRefreshLayout srlUp = (SmartRefreshLayout) rootView;

      return new ActivityMeetingListBinding((SmartRefreshLayout) rootView, recycler, srlUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
