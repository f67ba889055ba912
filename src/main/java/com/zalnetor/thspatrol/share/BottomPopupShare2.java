package com.zalnetor.thspatrol.share;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalnetor.thspatrol.R;

/**
 * Share sheet for a picture or video: the rows of {@link BottomPopupShare} and 3 save to the
 * phone.
 */
public class BottomPopupShare2 extends BottomPopupShare {

    // Item views in position order.
    private static final int[] ITEM_IDS = {
            R.id.ll_share_wechat,
            R.id.ll_share_moments,
            R.id.ll_share_favorite,
            R.id.ll_share_download
    };

    public BottomPopupShare2(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_bottom_share2;
    }

    @Override
    protected int[] getItemIds() {
        return ITEM_IDS;
    }
}
