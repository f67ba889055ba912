/*
 * Supplies a RecyclerView with one item_index_task row per entry in mData and reports taps to a
 * registered OnItemClickListener. The adapter itself is the click listener for every row:
 * onBindViewHolder stores the row position as the view's tag, and onClick reads that tag back and
 * passes it on with the view.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.thspatrol.R;

import java.util.ArrayList;
import java.util.List;

public class NavAdapter4 extends RecyclerView.Adapter<NavAdapter4.ActivityHolder> implements View.OnClickListener {
    private Context context;

    /**
     * Starts as an empty list, so getItemCount returns 0 until entries are added.
     */
    private List<String> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener = null;

    public NavAdapter4(Context context) {
        this.context = context;
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View convertView = layoutInflater.inflate(R.layout.item_index_task, parent, false);
        ActivityHolder holder = new ActivityHolder(convertView);
        // One listener, this adapter, serves all rows, so rows are told apart by the tag set in
        // onBindViewHolder rather than by the holder.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {

        // Set on every bind because holders are recycled, and a reused view would otherwise report
        // the position it was first bound to.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while rows are not inserted or
        // removed.
        return position;
    }

    public static class ActivityHolder extends RecyclerView.ViewHolder {
        private final View view;
        private final TextView tvTitle;
        private final TextView tvTime;

        public ActivityHolder(View convertView) {
            super(convertView);
            view = convertView;
            tvTitle = view.findViewById(R.id.tv_title);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The tag holds the position boxed as an Integer in onBindViewHolder, and the cast
            // unboxes it. With no listener set, taps are ignored.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(NavAdapter4.OnItemClickListener itemClick) {
        // Passing null turns click reporting off again.
        this.mOnItemClickListener = itemClick;
    }
}
