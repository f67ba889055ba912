/*
 * Adds grid gutters to RecyclerView items. Each item's column sets its left and right offsets so
 * that the gap between neighbouring columns adds up to spacing. Items in the first row get a fixed
 * top offset, and every item gets spacing below it.
 */
package com.zalnetor.common.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private int top;
    private boolean includeEdge;

    public GridSpacingItemDecoration2(int spanCount, int spacing, boolean includeEdge,int top) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.top = top;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // The multiplication runs before the integer division. With spanCount 3 and spacing
            // 30, the left/right pairs for the three columns are 30/10, 20/20 and 10/30, so each
            // inner gap totals 30.
            outRect.left = spacing - column * spacing
                    / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing
                    / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = top;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Without edges, the same numbers give 0/20, 10/10 and 20/0. The outer sides get
            // nothing, while each inner gap still totals 30.
            outRect.left = column * spacing
                    / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing
                    / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position < spanCount) { // top edge
                outRect.top = top;
            }
            outRect.bottom = spacing; // item bottom
        }
    }
}
