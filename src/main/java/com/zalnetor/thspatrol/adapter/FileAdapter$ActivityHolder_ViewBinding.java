/*
 * Fills the three view fields of FileAdapter.ActivityHolder from an item view and clears them
 * again on unbind; ButterKnife.bind in the holder's constructor is what creates it.
 */
package com.zalnetor.thspatrol.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.zalnetor.thspatrol.R;

public class FileAdapter$ActivityHolder_ViewBinding implements Unbinder {
    private FileAdapter.ActivityHolder target;

    public FileAdapter$ActivityHolder_ViewBinding(FileAdapter.ActivityHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or its view has another type, and
        // names the field in the message.
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ShapeableImageView.class);
        target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
        target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    }

    @Override
    public void unbind() {
        FileAdapter.ActivityHolder target = this.target;
        // A second unbind call fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImg = null;
        target.tvFileName = null;
        target.tvFileSize = null;
    }
}
