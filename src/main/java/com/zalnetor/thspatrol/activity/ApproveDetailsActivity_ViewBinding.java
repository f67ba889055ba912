/*
 * Looks up ApproveDetailsActivity's twelve view fields by id under a root view. It wires both
 * decision buttons to the single target.onViewClicked, which tells them apart by id. unbind nulls
 * the fields and removes both listeners. The one-argument constructor uses the activity's decor
 * view as the root. Each lookup is required, so a layout missing any of these ids fails when
 * binding instead of leaving a null field behind.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.common.view.ContainsEmojiEditText;
import com.zalnetor.thspatrol.R;

public class ApproveDetailsActivity_ViewBinding implements Unbinder {
  private ApproveDetailsActivity target;

  /**
   * Both button views are held here, apart from target, so their listeners can still be removed
   * after the target fields are nulled.
   */
  private View viewBut1;

  private View viewBut2;

  public ApproveDetailsActivity_ViewBinding(ApproveDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApproveDetailsActivity_ViewBinding(final ApproveDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.layoutPicture = Utils.findRequiredViewAsType(source, R.id.layout_picture, "field 'layoutPicture'", LinearLayout.class);
    target.recyclerPicture = Utils.findRequiredViewAsType(source, R.id.recycler_picture, "field 'recyclerPicture'", RecyclerView.class);
    target.recyclerProgress = Utils.findRequiredViewAsType(source, R.id.recycler_progress, "field 'recyclerProgress'", RecyclerView.class);
    target.layoutBut = Utils.findRequiredViewAsType(source, R.id.layout_but, "field 'layoutBut'", LinearLayout.class);
    // The declared type must match the view in the layout, or the lookup fails with the field name
    // from the description string.
    target.editDescribe = Utils.findRequiredViewAsType(source, R.id.edit_describe, "field 'editDescribe'", ContainsEmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.but1, "field 'but1' and method 'onViewClicked'");
    target.but1 = Utils.castView(view, R.id.but1, "field 'but1'", Button.class);
    viewBut1 = view;
    // Debounced, so a quick double tap reaches onViewClicked once instead of opening two
    // confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but2, "field 'but2' and method 'onViewClicked'");
    target.but2 = Utils.castView(view, R.id.but2, "field 'but2'", Button.class);
    viewBut2 = view;
    // but2 shares the same handler as but1, so the choice between agree and reject rests only on
    // the view id passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApproveDetailsActivity target = this.target;
    // Unbinding twice fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.tvContent = null;
    target.layoutPicture = null;
    target.recyclerPicture = null;
    target.recyclerProgress = null;
    target.layoutBut = null;
    target.editDescribe = null;
    target.but1 = null;
    target.but2 = null;

    // Listeners are detached so the buttons no longer hold the anonymous listeners that reference
    // the activity.
    viewBut1.setOnClickListener(null);
    viewBut1 = null;
    viewBut2.setOnClickListener(null);
    viewBut2 = null;
  }
}
