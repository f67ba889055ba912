/*
 * Shows notice/message entries in a RecyclerView using rows from item_message, with a title and
 * creation time per row. The list comes from the constructor or upData and is kept by reference.
 * Each bound row is tagged with its position. onClick passes that position to the listener set
 * through setOnItemClickListener.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.NoticeBean;

import java.util.ArrayList;
import java.util.List;

public class NavAdapter2 extends RecyclerView.Adapter<NavAdapter2.ActivityHolder> implements View.OnClickListener {

    private List<NoticeBean.PageBean.ListBean> mData = new ArrayList<>();

    private Context context;


    /**
     * Keeps the caller's list itself, not a copy, so changes the caller makes to it are seen here.
     */
    public NavAdapter2(Context context, List<NoticeBean.PageBean.ListBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    @NonNull
    @Override
    public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        ActivityHolder activityHolder = new ActivityHolder(view);
        activityHolder.itemView.setOnClickListener(this);
        return activityHolder;
    }

    /**
     * 数据绑定
     *
     * @param holder
     * @param position
     */

    @Override
    public void onBindViewHolder(@NonNull ActivityHolder holder, final int position) {
        // For a null or empty list nothing is bound, but the row is still tagged below.
        if (mData != null && mData.size() > 0) {
            NoticeBean.PageBean.ListBean listBean = mData.get(position);
            String title = listBean.getContentTitle();
            String time = listBean.getCreateTime();

            // Text is set only for non-empty values. An empty value clears the view's text.
            if (!StringUtils.isEmpty(title)) {
                holder.tvTitle.setText(title);
            } else {
                holder.tvTitle.setText("");
            }
            if (!StringUtils.isEmpty(time)) {
                holder.tvTime.setText(time);
            } else {
                holder.tvTime.setText("");
            }
        }
        // The tag holds the position from the latest bind. onClick unboxes it.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero items.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener has been registered.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public static class ActivityHolder extends RecyclerView.ViewHolder {

        private final View view;

        private final TextView tvTitle;
        private final TextView tvTime;

        public ActivityHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            tvTitle = view.findViewById(R.id.tv_title);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }

    /**
     * 条目点击回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    public void upData(List<NoticeBean.PageBean.ListBean> listData) {
        // The reference is swapped and all rows are rebound.
        mData = listData;
        notifyDataSetChanged();
    }

    /**
     * Clears the current list in place, which empties the caller's list as well. This method does
     * not send a change notification itself.
     */
    public void clearData() {
        mData.clear();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the item id.
        return position;
    }
}
