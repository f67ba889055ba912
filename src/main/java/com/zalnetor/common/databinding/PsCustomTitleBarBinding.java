/*
 * Gives typed access to the ten views of the ps_custom_title_bar layout. That layout is inflated
 * straight into a caller-supplied parent, not under a root of its own. inflate adds the views to
 * the parent and then calls bind on the parent itself. As a result, getRoot returns that parent.
 * bind looks up each required view in a fixed order and returns one immutable holder, or throws an
 * exception naming the first id it could not find.
 */
package com.zalnetor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.luck.picture.lib.widget.MarqueeTextView;
import com.zalnetor.common.R;

public final class PsCustomTitleBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView psIvArrow;

  @NonNull
  public final ImageView psIvDelete;

  @NonNull
  public final ImageView psIvLeftBack;

  @NonNull
  public final RelativeLayout psRlAlbumBg;

  @NonNull
  public final View psRlAlbumClick;

  @NonNull
  public final TextView psTvCancel;

  @NonNull
  public final MarqueeTextView psTvTitle;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final View titleBarLine;

  @NonNull
  public final View topStatusBar;

  private PsCustomTitleBarBinding(@NonNull View rootView, @NonNull ImageView psIvArrow,
      @NonNull ImageView psIvDelete, @NonNull ImageView psIvLeftBack,
      @NonNull RelativeLayout psRlAlbumBg, @NonNull View psRlAlbumClick,
      @NonNull TextView psTvCancel, @NonNull MarqueeTextView psTvTitle,
      @NonNull RelativeLayout rlTitleBar, @NonNull View titleBarLine, @NonNull View topStatusBar) {
    this.rootView = rootView;
    this.psIvArrow = psIvArrow;
    this.psIvDelete = psIvDelete;
    this.psIvLeftBack = psIvLeftBack;
    this.psRlAlbumBg = psRlAlbumBg;
    this.psRlAlbumClick = psRlAlbumClick;
    this.psTvCancel = psTvCancel;
    this.psTvTitle = psTvTitle;
    this.rlTitleBar = rlTitleBar;
    this.titleBarLine = titleBarLine;
    this.topStatusBar = topStatusBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PsCustomTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks the argument at run time even though it is annotated @NonNull, so a null parent fails
    // with a message naming "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its return value, the
    // parent, is not needed here.
    inflater.inflate(R.layout.ps_custom_title_bar, parent);
    // Binds against the parent, so every lookup searches the whole parent tree, not just the views
    // just added. If the parent already holds a view with one of these ids, findViewById may
    // return that view instead.
    return bind(parent);
  }

  @NonNull
  public static PsCustomTitleBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in order ps_iv_arrow, ps_iv_delete, ps_iv_left_back, ps_rl_album_bg,
    // ps_rl_album_click, ps_tv_cancel, ps_tv_title, rl_title_bar, title_bar_line, top_status_bar.
    // The first null result leaves the block with id holding that view's id.
    missingId: {
      id = R.id.ps_iv_arrow;
      ImageView psIvArrow = rootView.findViewById(id);
      if (psIvArrow == null) {
        break missingId;
      }

      id = R.id.ps_iv_delete;
      ImageView psIvDelete = rootView.findViewById(id);
      if (psIvDelete == null) {
        break missingId;
      }

      id = R.id.ps_iv_left_back;
      ImageView psIvLeftBack = rootView.findViewById(id);
      if (psIvLeftBack == null) {
        break missingId;
      }

      id = R.id.ps_rl_album_bg;
      RelativeLayout psRlAlbumBg = rootView.findViewById(id);
      if (psRlAlbumBg == null) {
        break missingId;
      }

      id = R.id.ps_rl_album_click;
      // A plain View, so any view class with this id passes even though the name suggests a
      // layout.
      View psRlAlbumClick = rootView.findViewById(id);
      if (psRlAlbumClick == null) {
        break missingId;
      }

      id = R.id.ps_tv_cancel;
      TextView psTvCancel = rootView.findViewById(id);
      if (psTvCancel == null) {
        break missingId;
      }

      id = R.id.ps_tv_title;
      MarqueeTextView psTvTitle = rootView.findViewById(id);
      if (psTvTitle == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = rootView.findViewById(id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.title_bar_line;
      View titleBarLine = rootView.findViewById(id);
      if (titleBarLine == null) {
        break missingId;
      }

      id = R.id.top_status_bar;
      View topStatusBar = rootView.findViewById(id);
      if (topStatusBar == null) {
        break missingId;
      }

      // There is no cast here, so unlike the other bindings any view class is accepted as the
      // root.
      return new PsCustomTitleBarBinding(rootView, psIvArrow, psIvDelete, psIvLeftBack, psRlAlbumBg,
          psRlAlbumClick, psTvCancel, psTvTitle, rlTitleBar, titleBarLine, topStatusBar);
    }
    // Resolves the failing id to its package:id/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
