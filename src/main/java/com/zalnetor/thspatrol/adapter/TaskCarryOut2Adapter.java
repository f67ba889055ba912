/*
 * Shows the same assignee rows as TaskCarryOut1Adapter: each row of item_task_carry_out shows a
 * name and either the completion time or 未完成. Here the holder's views are filled by ButterKnife
 * through @BindView fields instead of findViewById. Binding stores each row's position as its tag,
 * and the shared onClick forwards that position to the optional listener. upData swaps in a new
 * list and redraws it.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.TemporaryTaskBean;

import java.util.ArrayList;
import java.util.List;

public class TaskCarryOut2Adapter extends RecyclerView.Adapter<TaskCarryOut2Adapter.ActivityHolder> implements View.OnClickListener {

    // 存放列表数据
    private List<TemporaryTaskBean.DataBean.AssignmentUserEntityListBean> mData = new ArrayList<>();
    /**
     * Null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private Context context;

    /**
     * Keeps the caller's list by reference; clearData empties that same list.
     */
    public TaskCarryOut2Adapter(Context context, List<TemporaryTaskBean.DataBean.AssignmentUserEntityListBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    @NonNull
    @Override
    public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_carry_out, parent, false);
        ActivityHolder holder = new ActivityHolder(view);
        // One listener, the adapter, serves every row.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityHolder holder, int position) {
        // With a null or empty list only the tag is set.
        if (mData != null && mData.size() > 0) {
            TemporaryTaskBean.DataBean.AssignmentUserEntityListBean listBean = mData.get(position);
            String name = listBean.getName();
            String completeTime = listBean.getCompleteTime();
            // A missing name is blanked so that recycled rows do not show stale names.
            if (!StringUtils.isEmpty(name)){
                holder.tvName.setText("" + name);
            }else {
                holder.tvName.setText("");
            }
            // A non-empty completeTime gets the 完成时间： prefix; a null or empty one reads 未完成.
            if (!StringUtils.isEmpty(completeTime)){
                holder.tvTime.setText("完成时间：" + completeTime);
            }else {
                holder.tvTime.setText("未完成");
            }
        }
        // The tag is refreshed on each bind so that clicks report the current position.
        holder.itemView.setTag(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and change when items shift.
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
            // The cast expects the Integer tag set during binding.
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    /**
     * 更新数据
     */
    public void upData(List<TemporaryTaskBean.DataBean.AssignmentUserEntityListBean> mData) {
        // Replaces the reference and rebinds all rows, so pass the full list.
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void clearData() {
        // RecyclerView is not notified; refresh the view after calling this.
        mData.clear();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ActivityHolder extends RecyclerView.ViewHolder {

        /**
         * The fields are package-private because ButterKnife's binding class assigns them directly
         * and cannot reach private fields.
         */
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public ActivityHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; it must run before onBindViewHolder reads
            // tvName or tvTime.
            ButterKnife.bind(this, itemView);
        }
    }
}
