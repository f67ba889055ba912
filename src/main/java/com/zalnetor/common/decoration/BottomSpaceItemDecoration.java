/*
 * Gives each RecyclerView item a bottom offset of mSpace pixels, by default 15dp converted by
 * SizeUtils.
 */
package com.zalnetor.common.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Adds a fixed space below every item.
 */
public class BottomSpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * 分割线的宽度
     */
    private int mSpace = SizeUtils.dp2px(15);

    public BottomSpaceItemDecoration() {
    }

    /**
     * space is taken as pixels, with no dp conversion.
     */
    public BottomSpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so only the bottom ends up non-zero.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = mSpace;
    }
}
