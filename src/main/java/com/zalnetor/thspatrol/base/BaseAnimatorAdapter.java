/*
 * Base adapter that owns the row list, turns clicks into position callbacks and scales rows in.
 * Subclasses bind the rows and tag the clicked view with its position. Each position animates
 * once, from half size to full over 300 ms, the first time it is attached while scrolling forward.
 */
package com.zalnetor.thspatrol.base;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter base for simple lists: holds the rows' data, reports row clicks by the
 * position a subclass stores as the clicked view's tag, and can let rows scale in the first time
 * they appear.
 */
public abstract class BaseAnimatorAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH>
        implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected Context context;
    protected List<T> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private boolean showAnimator = true;
    /**
     * Highest position animated so far; only rows beyond it animate. clearData resets it to -1 so
     * a refilled list animates again from row 0.
     */
    private int lastAnimatedPosition = -1;

    public BaseAnimatorAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list, so changes made through it reach the screen only after a notify call.
     */
    public List<T> getData() {
        return mData;
    }

    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // Only the new range is announced: 10 rows plus 5 new ones notifies positions 10 to 14.
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clearData() {
        mData.clear();
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void setShowAnimator(boolean showAnimator) {
        this.showAnimator = showAnimator;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        // Example: rows 0 to 7 animate as they first appear. Scrolling on animates row 8, while
        // scrolling back to row 3 does not, since 3 is not above 7.
        if (showAnimator && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            View view = holder.itemView;
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f),
                    ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f));
            set.setDuration(300);
            set.start();
        }
    }

    @Override
    public void onClick(View view) {
        // Subclasses store the row position as the tag of the view they listen on.
        if (mOnItemClickListener != null && view.getTag() instanceof Integer) {
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }
}
