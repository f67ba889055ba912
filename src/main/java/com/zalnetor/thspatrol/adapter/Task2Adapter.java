/*
 * Lists tasks of the "other" type in the same item_task row layout, filling each row's name, start
 * time and finish time from its bean. isFinish chooses the row's look. "0" shows the status block,
 * hides the completion label and uses normal text colors. "1" hides the status block, shows 已完成
 * and greys out all text. Taps reach the registered OnItemClickListener through the position
 * stored in each row's tag, and upData replaces the list and redraws it.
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
import com.zalnetor.thspatrol.bean.TaskTemBean;

import java.util.ArrayList;
import java.util.List;

public class Task2Adapter extends RecyclerView.Adapter<Task2Adapter.ActivityHolder> implements View.OnClickListener {

    // 存放列表数据
    private List<TaskTemBean.PageBean.ListBean> mData = new ArrayList<>();
    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private Context context;

    /**
     * Keeps the caller's list by reference and the context for resolving colors.
     */
    public Task2Adapter(Context context, List<TaskTemBean.PageBean.ListBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    @NonNull
    @Override
    public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated with attachToRoot false, so RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task, parent, false);
        ActivityHolder holder = new ActivityHolder(view);
        // The adapter handles clicks for every row and tells rows apart by their tags.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityHolder holder, int position) {
        // With a null or empty list no fields are filled, but the position tag is still set below.
        if (mData != null && mData.size() > 0) {
            TaskTemBean.PageBean.ListBean listBean = mData.get(position);
            String name = listBean.getName();
            String createTime = listBean.getCreateTime();
            String finishTime = listBean.getFinishTime();
            String status = listBean.getStatus();
            String isFinish = listBean.getIsFinish();
            // Missing texts are blanked rather than skipped, so a recycled row does not show
            // another task's values.
            if (!StringUtils.isEmpty(name)){
                holder.tvTaskName.setText(name + "");
            } else {
                holder.tvTaskName.setText("");
            }
            if (!StringUtils.isEmpty(createTime)){
                holder.tvCreateTime.setText("开始时间：" + createTime);
            } else {
                holder.tvCreateTime.setText("");
            }
            if (!StringUtils.isEmpty(finishTime)) {
                holder.tvEndTime.setText("截止时间：" + finishTime);
            } else {
                holder.tvEndTime.setText("");
            }
            // The task type label is fixed for every row of this adapter.
            holder.tvTaskType.setText("任务类型：其他任务");
            // Only "0" and "1" are handled; for any other value, null included, visibility and
            // colors are left as they are.
            if ("0".equals(isFinish)){
                holder.layoutStatus.setVisibility(View.VISIBLE);
                holder.tvCompleteRate.setVisibility(View.GONE);
                // Both branches set every color and visibility explicitly, so a row that is reused
                // for a task in the other state gets the right look.
                holder.tvTaskName.setTextColor(context.getResources().getColor(R.color.text_color333));
                setTextColor(holder, context.getResources().getColor(R.color.text_color666));
            }else if ("1".equals(isFinish)){
                holder.layoutStatus.setVisibility(View.GONE);
                holder.tvCompleteRate.setVisibility(View.VISIBLE);
                holder.tvCompleteRate.setText("已完成");
                holder.tvCompleteRate.setTextColor(context.getResources().getColor(R.color.text_color999));
                holder.tvTaskName.setTextColor(context.getResources().getColor(R.color.text_color999));
                setTextColor(holder, context.getResources().getColor(R.color.text_color999));
            }
        }
        // The tag is refreshed on each bind so that onClick reads the current position.
        holder.itemView.setTag(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and shift when items are inserted or removed before them.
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
            // The cast depends on the Integer tag written in onBindViewHolder.
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    /**
     * Applies one color to the type, start and end labels; the caller colors the name and
     * completion label separately.
     */
    private void setTextColor(ActivityHolder holder, int color){
        holder.tvTaskType.setTextColor(color);
        holder.tvCreateTime.setTextColor(color);
        holder.tvEndTime.setTextColor(color);
    }

    /**
     * 更新数据
     */
    public void upData(List<TaskTemBean.PageBean.ListBean> mData) {
        // Replaces the list reference and rebinds all rows, so the caller passes the whole new
        // list.
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void clearData() {
        // RecyclerView is not notified here; the caller refreshes the view afterwards.
        mData.clear();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Holds the child views of one item_task row, looked up once when the row is inflated.
     */
    public static class ActivityHolder extends RecyclerView.ViewHolder {
        private final View view;
        private TextView tvTaskName;
        private LinearLayout layoutStatus;
        private TextView tvStatus;
        private TextView tvTaskType;
        private TextView tvCreateTime;
        private TextView tvEndTime;
        private TextView tvComplete;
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
            tvComplete = view.findViewById(R.id.tv_complete);
            tvCompleteRate = view.findViewById(R.id.tv_complete_rate);
        }
    }
}
