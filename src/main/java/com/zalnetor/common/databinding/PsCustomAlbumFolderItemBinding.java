/*
 * Binds the album folder item layout: a RelativeLayout root with an ImageView, a
 * MediumBoldTextView and a plain text view. inflate builds the item and passes it to bind. bind
 * resolves first_image, tv_folder_name and tv_select_tag in that order and throws, naming the
 * first one absent.
 */
package com.zalnetor.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.luck.picture.lib.widget.MediumBoldTextView;
import com.zalnetor.common.R;

public final class PsCustomAlbumFolderItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView firstImage;

  /**
   * Typed as the picture library's MediumBoldTextView, so the view with this ID must be that class
   * or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final MediumBoldTextView tvFolderName;

  @NonNull
  public final TextView tvSelectTag;

  private PsCustomAlbumFolderItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView firstImage, @NonNull MediumBoldTextView tvFolderName,
      @NonNull TextView tvSelectTag) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.tvFolderName = tvFolderName;
    this.tvSelectTag = tvSelectTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PsCustomAlbumFolderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PsCustomAlbumFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build LayoutParams for it, while attachToRoot false
    // keeps the item detached. attachToParent true adds the item below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.ps_custom_album_folder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PsCustomAlbumFolderItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.first_image;
      ImageView firstImage = rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.tv_folder_name;
      MediumBoldTextView tvFolderName = rootView.findViewById(id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.tv_select_tag;
      TextView tvSelectTag = rootView.findViewById(id);
      if (tvSelectTag == null) {
        break missingId;
      }

      return new PsCustomAlbumFolderItemBinding((RelativeLayout) rootView, firstImage,
          tvFolderName, tvSelectTag);
    }
    // Only the first missing view is named: if both tv_folder_name and tv_select_tag were absent,
    // the message names tv_folder_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
