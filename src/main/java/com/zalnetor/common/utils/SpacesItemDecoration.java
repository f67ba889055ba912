/*
 * Adds spacing around RecyclerView items from five dp values converted to pixels once. Each call
 * picks insets by orientation, item count and adapter position: outer edges get top/bottom or
 * left/right, and the gap between neighbours is middle, set on one side of an item only so it is
 * not doubled.
 */
package com.zalnetor.common.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 间隔
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int left;
    private int right;
    private int top;
    private int bottom;
    private int middle;

    /**
     * Converting here means the fields hold pixels and no conversion repeats per layout pass.
     */
    public SpacesItemDecoration(int leftDp, int rightDp, int topDp, int bottomDp, int middleDp) {
        this.left = SizeUtils.dp2px(leftDp);
        this.right = SizeUtils.dp2px(rightDp);
        this.top = SizeUtils.dp2px(topDp);
        this.bottom = SizeUtils.dp2px(bottomDp);
        this.middle = SizeUtils.dp2px(middleDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The cast requires a LinearLayoutManager or subclass; any other manager throws
        // ClassCastException.
        LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
        if (manager.getOrientation() == OrientationHelper.VERTICAL) {
            if (manager.getItemCount() == 1) {
                outRect.top = top;
                outRect.bottom = bottom;
            } else if (manager.getItemCount() == 2) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = top;
                    outRect.bottom = middle;
                } else {
                    outRect.bottom = bottom;
                }
            } else {
                // Example with top 8, middle 4, bottom 12 dp and three items: item 0 gets top 8,
                // items 1 and 2 get top 4, and only item 2 gets bottom 12.
                if (parent.getChildAdapterPosition(view) == manager.getItemCount() - 1) {
                    outRect.bottom = bottom;
                    outRect.top = middle;
                } else if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = top;
                } else {
                    outRect.top = middle;
                }
            }
            outRect.left = left;
            outRect.right = right;
        } else {
            // Horizontal lists use only left, right and middle. A single item is both first and
            // last, so it gets both insets. The last item otherwise gets the middle gap before it.
            if (parent.getChildAdapterPosition(view) == manager.getItemCount() - 1) {
                outRect.left = manager.getItemCount() == 1 ? left : middle;
                outRect.right = right;
            } else if (parent.getChildAdapterPosition(view) == 0) {
                // The first item gets only the outer left inset; its gap to the next item comes
                // from that item's middle.
                outRect.left = left;
            } else {
                outRect.left = middle;
            }
        }
    }
}
