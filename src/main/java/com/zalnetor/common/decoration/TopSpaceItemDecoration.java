/*
 * Adds a top offset of mSpace pixels (15dp by default) to the item at adapter position 0 and
 * leaves every other item flush.
 */
package com.zalnetor.common.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Adds a fixed space above the first item only.
 */
public class TopSpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * 分割线的宽度
     */
    private int mSpace = SizeUtils.dp2px(15);

    public TopSpaceItemDecoration() {
    }

    public TopSpaceItemDecoration(int space) {
        // space is taken as pixels, with no dp conversion.
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getChildAdapterPosition returns NO_POSITION (-1) for a view not bound to the adapter, so
        // such a view takes the else branch.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = mSpace;
        } else {
            // Any later position, for example 1, gets no top offset.
            outRect.top = 0;
        }
    }
}
