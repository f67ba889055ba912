/*
 * Lists file names in item_file rows whose holders are wired by ButterKnife; only the name label
 * is filled during binding. Taps on any row go through the adapter's one click handler, which
 * passes the position stored in the row's tag to an optional listener.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.imageview.ShapeableImageView;
import com.zalnetor.thspatrol.R;

import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ActivityHolder> implements View.OnClickListener {

    private OnItemClickListener mOnItemClickListener = null;

    /**
     * The constructor replaces this empty list with whatever it receives, which may be null;
     * getItemCount treats null as no rows.
     */
    private List<String> mData = new ArrayList<>();
    private Context context;

    public FileAdapter(Context context, List<String> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, parent, false);
        ActivityHolder holder = new ActivityHolder(view);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {
        if (mData != null) {
            // The position comes from getItemCount, so it is always within mData's size here.
            if (mData.size() > 0) {
                holder.tvFileName.setText(mData.get(position));
            }
        }

        // Refreshed on each bind so that a recycled holder reports its current row.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        } else {
            return mData.size();
        }
    }

    @Override
    public void onClick(View v) {

        if (mOnItemClickListener != null) {

            mOnItemClickListener.onItemClick(v, (int) v.getTag());

        }

    }

    public void upData(List<String> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void clearData() {
        // Empties the list in place, and that list is the caller's own object. No change
        // notification is sent from here, so the view updates only on a later notify call or
        // upData.
        mData.clear();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.mOnItemClickListener = onItemClickListener;

    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public static class ActivityHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        ShapeableImageView ivImg;
        @BindView(R.id.tv_file_name)
        TextView tvFileName;
        @BindView(R.id.tv_file_size)
        TextView tvFileSize;

        public ActivityHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through FileAdapter$ActivityHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
