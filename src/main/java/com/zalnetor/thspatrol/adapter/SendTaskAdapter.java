/*
 * Lists tasks with a title, a creation-time line and an icon, and reports row clicks with their
 * position. The isFinish flag given to the constructor picks the finished or the open icon for
 * every row. Row itemViews use the adapter as their click listener, and the position tag set in
 * onBindViewHolder is what onClick passes to the registered listener.
 */
package com.zalnetor.thspatrol.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.TaskListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ explain ：下发任务
 */
public class SendTaskAdapter extends RecyclerView.Adapter<SendTaskAdapter.ActivityHolder> implements View.OnClickListener {
	/**
	 * Starts empty, so the list shows zero rows until upData supplies data; upData with null also
	 * gives zero rows.
	 */
	private List<TaskListBean.PageBean.ListBean> mData=new ArrayList<>();
	private Context context;
	private OnItemClickListener mOnItemClickListener = null;
	private boolean isFinish=false;

	public SendTaskAdapter(Context context,boolean isFinish) {
		this.context = context;
		this.isFinish=isFinish;
	}

	@NonNull
	@Override
	public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_task, parent, false);
		ActivityHolder vh = new ActivityHolder(inflate);
		// One listener serves all rows; the row is identified by its position tag.
		vh.itemView.setOnClickListener(this);
		return vh;
	}

	@SuppressLint({"SetTextI18n", "NewApi"})
	@Override
	public void onBindViewHolder(@NonNull ActivityHolder holder, int position) {
		if (mData != null) {
			TaskListBean.PageBean.ListBean listBean = mData.get(position);
			String name = listBean.getName();
			String createTime = listBean.getCreateTime();
			// Title and time are shown or cleared together, based only on whether the name is
			// non-empty.
			if (!StringUtils.isEmpty(name)) {
				holder.tvTitle.setText(""+name);
				holder.tvTime.setText("任务时间："+createTime);
			} else {
				holder.tvTitle.setText("");
				holder.tvTime.setText("");
			}
			if (isFinish) {
				holder.ivImg.setBackground(context.getDrawable(R.mipmap.icon_task2_finish));
			}else{
				holder.ivImg.setBackground(context.getDrawable(R.mipmap.icon_task2));
			}
		}

		// Refreshed on each bind so a recycled row reports its current position.
		holder.itemView.setTag(position);
	}

	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public void onClick(View v) {
		// With no listener registered, clicks are ignored.
		if (mOnItemClickListener != null) {
			//注意这里使用getTag方法获取position
			mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
		}
	}

	public void upData(List<TaskListBean.PageBean.ListBean> mData) {
		this.mData = mData;
		notifyDataSetChanged();
	}

	/**
	 * Empties the list in place without a change notification, so the shown rows refresh only at
	 * the next notify, such as one from upData.
	 */
	public void clearData() {
		if (mData != null) {
			mData.clear();
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	public static class ActivityHolder extends RecyclerView.ViewHolder {

		private final TextView tvTitle;
		private final TextView tvTaskType;
		private final TextView tvTime;

		private final View view;
		private final ImageView ivImg;


		public ActivityHolder(View inflate) {
			super(inflate);
			this.view = inflate;
			ivImg=view.findViewById(R.id.iv_img);
			tvTitle = view.findViewById(R.id.tv_title);
			tvTime = view.findViewById(R.id.tv_time);
			tvTaskType = view.findViewById(R.id.tv_task_type);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
