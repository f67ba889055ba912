/*
 * Lists the users assigned to a temporary task, one item_task_carry_out row per user, showing the
 * user's name and completion state. onBindViewHolder fills each row and tags it with its position;
 * the shared onClick reads that tag and forwards it to the registered listener. upData swaps the
 * list and redraws it, and clearData empties the current list in place.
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
import com.zalnetor.thspatrol.bean.TemporaryTaskBean;

import java.util.ArrayList;
import java.util.List;

public class TaskCarryOut1Adapter extends RecyclerView.Adapter<TaskCarryOut1Adapter.ActivityHolder> implements View.OnClickListener {

    // 存放列表数据
    private List<TemporaryTaskBean.DataBean.AssignmentUserEntityListBean> mData = new ArrayList<>();
    /**
     * Stays null until setOnItemClickListener is called; until then taps are ignored.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private Context context;

    /**
     * The list is kept by reference, so later clearData calls empty the caller's list.
     */
    public TaskCarryOut1Adapter(Context context, List<TemporaryTaskBean.DataBean.AssignmentUserEntityListBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    @NonNull
    @Override
    public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_carry_out, parent, false);
        ActivityHolder holder = new ActivityHolder(view);
        // Every row shares the adapter as its click listener.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityHolder holder, int position) {
        // With a null or empty list the texts are left untouched, though the tag is still set.
        if (mData != null && mData.size() > 0) {
            TemporaryTaskBean.DataBean.AssignmentUserEntityListBean listBean = mData.get(position);
            String name = listBean.getName();
            String completeTime = listBean.getCompleteTime();
            // A missing name is blanked so a recycled row does not keep the previous user's name.
            if (!StringUtils.isEmpty(name)){
                holder.tvName.setText("" + name);
            }else {
                holder.tvName.setText("");
            }
            // Example: completeTime "2 h ago" shows 完成时间：2 h ago; a null or empty value shows 未完成.
            if (!StringUtils.isEmpty(completeTime)){
                holder.tvTime.setText("完成时间：" + completeTime);
            }else {
                holder.tvTime.setText("未完成");
            }
        }
        // The position tag is rewritten on every bind, so clicks report the current position.
        holder.itemView.setTag(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and shift when the list changes before them.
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
            // Relies on the Integer tag set in onBindViewHolder.
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    /**
     * 更新数据
     */
    public void upData(List<TemporaryTaskBean.DataBean.AssignmentUserEntityListBean> mData) {
        // Replaces the list reference and redraws every row.
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void clearData() {
        // RecyclerView is not notified; the caller must refresh the view afterwards.
        mData.clear();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Finds the name and time views once, when the row is inflated.
     */
    public static class ActivityHolder extends RecyclerView.ViewHolder {
        private final View convertView;
        private TextView tvName;
        private TextView tvTime;

        public ActivityHolder(View itemView) {
            super(itemView);
            convertView = itemView;
            tvName = convertView.findViewById(R.id.tv_name);
            tvTime = convertView.findViewById(R.id.tv_time);
        }
    }
}
