/*
 * Connects a CenterPopup to the views of its inflated layout. Each annotated field is looked up by
 * id and cast to its declared type, and taps on the level row and the commit button are forwarded
 * to the popup's onViewClicked through debouncing listeners. unbind undoes this once, clearing the
 * fields and listeners so the views no longer reach the popup.
 */
package com.zalnetor.thspatrol.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnetor.common.view.ContainsEmojiEditText;
import com.zalnetor.thspatrol.R;

public class InfraredRecordPicDetailsActivity$CenterPopup_ViewBinding implements Unbinder {
  private InfraredRecordPicDetailsActivity.CenterPopup target;

  /**
   * Kept only so unbind can remove the click listener set on the level row; butCommitClickView
   * below plays the same role for the commit button.
   */
  private View layoutLevelClickView;

  private View butCommitClickView;

  public InfraredRecordPicDetailsActivity$CenterPopup_ViewBinding(InfraredRecordPicDetailsActivity.CenterPopup target) {
    // The popup is both the target and the root searched for ids, which is the form
    // ButterKnife.bind(this) inside the popup reaches.
    this(target, target);
  }

  public InfraredRecordPicDetailsActivity$CenterPopup_ViewBinding(final InfraredRecordPicDetailsActivity.CenterPopup target,
      View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.ivAuth = Utils.findRequiredViewAsType(source, R.id.iv_auth, "field 'ivAuth'", CheckBox.class);
    target.editAuthResult = Utils.findRequiredViewAsType(source, R.id.edit_auth_result, "field 'editAuthResult'", ContainsEmojiEditText.class);
    view = Utils.findRequiredView(source, R.id.layout_level, "field 'layoutLevel' and method 'onViewClicked'");
    target.layoutLevel = Utils.castView(view, R.id.layout_level, "field 'layoutLevel'", RelativeLayout.class);
    layoutLevelClickView = view;
    // Both clickable views share one handler that tells them apart by id, and the debouncing base
    // drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.editDescribe = Utils.findRequiredViewAsType(source, R.id.edit_describe, "field 'editDescribe'", ContainsEmojiEditText.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.but_commit, "field 'butCommit' and method 'onViewClicked'");
    target.butCommit = Utils.castView(view, R.id.but_commit, "field 'butCommit'", Button.class);
    butCommitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    InfraredRecordPicDetailsActivity.CenterPopup target = this.target;
    // target is nulled on the first call, so a second call throws here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAuth = null;
    target.editAuthResult = null;
    target.layoutLevel = null;
    target.editDescribe = null;
    target.tvResult = null;
    target.butCommit = null;

    // Listeners are removed as well, since each anonymous listener holds the popup and would keep
    // it reachable from the views.
    layoutLevelClickView.setOnClickListener(null);
    layoutLevelClickView = null;
    butCommitClickView.setOnClickListener(null);
    butCommitClickView = null;
  }
}
