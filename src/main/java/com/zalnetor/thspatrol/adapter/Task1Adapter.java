/*
 * Shows patrol-task records in a RecyclerView, one R.layout.item_task row per entry of mData, and
 * passes row taps to an optional OnItemClickListener. onBindViewHolder fills a row from its bean
 * and stores the row's position as the item view's tag. The adapter is the one click listener for
 * every row and reads that tag back in onClick. upData swaps in a new list and redraws every row,
 * while clearData empties the current list in place.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.TaskTrackBean;

import java.util.ArrayList;
import java.util.List;

public class Task1Adapter extends RecyclerView.Adapter<Task1Adapter.ActivityHolder> implements View.OnClickListener {

    // 存放列表数据
    private List<TaskTrackBean.PageBean.ListBean> mData = new ArrayList<>();
    /**
     * Null until setOnItemClickListener is called; while it is null, taps on rows do nothing.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private Context context;

    /**
     * The caller's list is kept by reference, so clearData empties that same list. The context is
     * used to resolve color resources while binding.
     */
    public Task1Adapter(Context context, List<TaskTrackBean.PageBean.ListBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    @NonNull
    @Override
    public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the parent
        // still supplies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task, parent, false);
        ActivityHolder holder = new ActivityHolder(view);
        // One shared listener serves every row; rows are told apart only by the position tag set
        // in onBindViewHolder.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityHolder holder, int position) {
        // With a null or empty list the fields are not filled, but the tag below is still set.
        if (mData != null && mData.size() > 0) {
            TaskTrackBean.PageBean.ListBean listBean = mData.get(position);
            String taskNo = listBean.getTaskNo();
            String beginTime = listBean.getBeginTime();
            String endTime = listBean.getEndTime();
            String rate = listBean.getRate();
            // A null or empty rate counts as 0; a rate that is not numeric makes parseDouble throw
            // NumberFormatException.
            double rateValue = 0;
            if(!StringUtils.isEmpty(rate)){
                rateValue = Double.parseDouble(rate);
            }
            // Each text gets its label prefix when present and is blanked otherwise, so a recycled
            // row never keeps the previous task's text.
            if (!StringUtils.isEmpty(taskNo)){
                holder.tvTaskName.setText("编号：" + taskNo);
            } else {
                holder.tvTaskName.setText("");
            }
            if (!StringUtils.isEmpty(beginTime)){
                holder.tvCreateTime.setText("开始时间：" + beginTime);
            } else {
                holder.tvCreateTime.setText("");
            }
            if (!StringUtils.isEmpty(endTime)) {
                holder.tvEndTime.setText("截止时间：" + endTime);
            } else {
                holder.tvEndTime.setText("");
            }
            holder.tvTaskType.setText("任务类型：巡护任务");
            holder.tvCompleteRate.setVisibility(View.VISIBLE);
            // Example: "0" shows 完成率：0% in red_fc, "45" shows 完成率：45.0% in colorPrimary because a
            // double is printed, and "100" shows 已完成 in text_color999. Only these three bands set
            // the text.
            if (rateValue == 0){
                holder.tvCompleteRate.setText("完成率：0%");
                holder.tvCompleteRate.setTextColor(context.getResources().getColor(R.color.red_fc));
            }else if (rateValue > 0 && rateValue < 100){
                holder.tvCompleteRate.setText("完成率：" + rateValue + "%");
                holder.tvCompleteRate.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }else if (rateValue == 100){
                holder.tvCompleteRate.setText("已完成");
                holder.tvCompleteRate.setTextColor(context.getResources().getColor(R.color.text_color999));
            }
        }
        // The tag is rewritten on every bind, so onClick reports the position this row was last
        // bound to.
        holder.itemView.setTag(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The cast depends on onBindViewHolder having stored an Integer tag on this view.
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    /**
     * 更新数据
     */
    public void upData(List<TaskTrackBean.PageBean.ListBean> mData) {
        // Replaces the reference and rebinds all rows without diffing, so the caller passes the
        // complete new list.
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void clearData() {
        // RecyclerView is not notified here, so the caller must refresh the list view after
        // clearing.
        if (mData != null) {
            mData.clear();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped row view and the position it was bound to.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Looks up the row's child views once per inflated row, so later binds reuse them instead of
     * searching the view tree again.
     */
    public static class ActivityHolder extends RecyclerView.ViewHolder {
        private final View view;
        private TextView tvTaskName;
        private LinearLayout layoutStatus;
        private TextView tvStatus;
        private TextView tvTaskType;
        private TextView tvCreateTime;
        private TextView tvEndTime;
        private TextView tvCompleteRate;

        public ActivityHolder(View itemView) {
            super(itemView);
            view = itemView;
            tvTaskName = view.findViewById(R.id.tv_task_name);
            layoutStatus = view.findViewById(R.id.layout_status);
            tvStatus = view.findViewById(R.id.tv_status);
            tvTaskType = view.findViewById(R.id.tv_task_type);
            tvCreateTime = view.findViewById(R.id.tv_create_time);
            tvEndTime = view.findViewById(R.id.tv_end_time);
            tvCompleteRate = view.findViewById(R.id.tv_complete_rate);
        }
    }
}
