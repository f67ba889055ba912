/*
 * Gives each RecyclerView item equal left and right offsets of mSpace pixels, by default 15dp
 * converted by SizeUtils.
 */
package com.zalnetor.common.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Description: 左右间距分割线
 */

public class LRSpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * 分割线的宽度
     */
    private int mSpace = SizeUtils.dp2px(15);

    public LRSpaceItemDecoration() {
    }

    /**
     * space is taken as pixels, with no dp conversion.
     */
    public LRSpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, leaving top and bottom at zero.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = mSpace;
        outRect.right = mSpace;
    }
}
