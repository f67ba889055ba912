/*
 * A RecyclerView divider for linear lists. getItemOffsets reserves a gap after each item except
 * the last, and onDraw paints the drawable into that gap. Both use the same thickness rule, so the
 * painted line exactly fills the reserved space. For each visible child, isLast asks the adapter
 * whether the child is the final item and skips it. The orientation is checked once in the
 * constructor, and every later call branches on it.
 */
package com.zalnetor.common.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a drawable as the divider between the items of a linear list (not after the last one).
 * For a vertical list the line starts inset pixels from the left; for a horizontal one, inset
 * pixels from the top.
 */
public class CustomDecoration extends RecyclerView.ItemDecoration {
    /**
     * Equal to LinearLayoutManager's own constants, so a layout manager's orientation can be
     * passed in directly.
     */
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private final Drawable mDivider;
    private final int mOrientation;
    private final int mInset;

    public CustomDecoration(Context context, int orientation, int drawableId, int inset) {
        // Any other value is rejected at once rather than failing later while drawing.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        // Can be null for a bad resource; then onDraw draws nothing and getItemOffsets reserves no
        // space.
        mDivider = ContextCompat.getDrawable(context, drawableId);
        mOrientation = orientation;
        mInset = inset;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // Example: padding 16 and inset 48 put the line's left edge at 64 px, running to the right
        // padding.
        int left = parent.getPaddingLeft() + mInset;
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (isLast(parent, child)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps the divider attached to an item while it moves in an
            // animation.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            // Example: a child ending at y=200 with a ColorDrawable, whose intrinsic height is -1,
            // gets bounds from 200 to 201.
            mDivider.setBounds(left, top, right, top + thickness(mDivider.getIntrinsicHeight()));
            mDivider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop() + mInset;
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (isLast(parent, child)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Same placement as the vertical case, turned sideways: the line starts at the child's
            // right edge plus margin and shift.
            int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            mDivider.setBounds(left, top, left + thickness(mDivider.getIntrinsicWidth()), bottom);
            mDivider.draw(c);
        }
    }

    private boolean isLast(RecyclerView parent, View child) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // The adapter position, not the child index, since the visible children are only a window
        // on the list.
        int position = parent.getChildAdapterPosition(child);
        // With no adapter, no child counts as last, so every child gets a divider.
        return adapter != null && position == adapter.getItemCount() - 1;
    }

    // A drawable without a size (a plain colour shape) is drawn one pixel thick.
    private static int thickness(int intrinsic) {
        return intrinsic > 0 ? intrinsic : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets use the same thickness as drawing, so the gap is as wide as the line painted
        // into it.
        if (mDivider == null || isLast(parent, view)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, thickness(mDivider.getIntrinsicHeight()));
        } else {
            outRect.set(0, 0, thickness(mDivider.getIntrinsicWidth()), 0);
        }
    }
}
