/*
 * Binds a list of patrol track records to rows showing name, mileage, count and total duration,
 * and reports row clicks with their position. Each created row's itemView uses the adapter itself
 * as its click listener. onBindViewHolder stores the bound position in the itemView tag, and
 * onClick reads that tag back to call the registered OnItemClickListener. The list given to the
 * constructor or to upData is held by reference, so clearData empties the caller's list too.
 */
package com.zalnetor.thspatrol.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalnetor.center.bean.PatrolPeopleBean;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.thspatrol.R;

import java.util.LinkedList;

/**
 * @ explain ： 巡护轨迹记录
 */
public class RecordTrackAdapter extends RecyclerView.Adapter<RecordTrackAdapter.ActivityHolder> implements View.OnClickListener {
	/**
	 * Row source; when null, the adapter shows zero rows and onBindViewHolder skips field binding.
	 */
	private LinkedList<PatrolPeopleBean.PageBean.ListBean> mData;
	private Context context;
	private OnItemClickListener mOnItemClickListener = null;

	public RecordTrackAdapter(LinkedList<PatrolPeopleBean.PageBean.ListBean> mData) {
		this.mData = mData;
	}

	@NonNull
	@Override
	public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track_record, parent, false);
		ActivityHolder vh = new ActivityHolder(inflate);
		// One listener instance serves all rows; the row is told apart by the position tag set in
		// onBindViewHolder.
		vh.itemView.setOnClickListener(this);
		return vh;
	}

	@SuppressLint({"SetTextI18n", "NewApi"})
	@Override
	public void onBindViewHolder(@NonNull ActivityHolder holder, int position) {
		if (mData != null) {
			PatrolPeopleBean.PageBean.ListBean listBean = mData.get(position);
			String name = listBean.getName();
			String totalMileage = listBean.getTotalMileage();
			String num = listBean.getNum();
			String totalDuration = listBean.getTotalDuration();


			if (!StringUtils.isEmpty(totalDuration) ) {
				long seconds;
				// A fractional duration keeps only the whole seconds before the dot, e.g. "3725.6"
				// splits to "3725" and parses to 3725. A value without a dot is parsed as is.
				if (totalDuration.indexOf(".") != -1) {
					seconds = Long.parseLong(totalDuration.split("\\.")[0]);
				}else{
					seconds = Long.parseLong(totalDuration);
				}

				String s = MyUtills.formatSeconds5(seconds);
				holder.tvTime.setText(s);
			} else {
				holder.tvTime.setText("");
			}
			// Each text field is written when its value is non-empty and cleared otherwise.
			if (!StringUtils.isEmpty(totalMileage)) {
				holder.tvMileage.setText(totalMileage + "km");
			} else {
				holder.tvMileage.setText("");
			}
			if (!StringUtils.isEmpty(name)) {
				holder.tvName.setText(name);
			} else {
				holder.tvName.setText("");
			}
			if (!StringUtils.isEmpty(num)) {
				holder.tvTimes.setText(num);
			} else {
				holder.tvTimes.setText("");
			}

		}

		// Set on every bind so a recycled row reports its current position when clicked.
		holder.itemView.setTag(position);
	}


	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

	public void upData(LinkedList<PatrolPeopleBean.PageBean.ListBean> mData) {
		this.mData = mData;
		notifyDataSetChanged();
	}

	public void clearData() {
		// Empties the shared list in place, then redraws with zero rows.
		mData.clear();
		notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// With no listener registered, clicks are ignored.
		if (mOnItemClickListener != null) {
			//注意这里使用getTag方法获取position
			mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	public static class ActivityHolder extends RecyclerView.ViewHolder {

		private final TextView tvMileage;
		private final TextView tvName;
		private final TextView tvTime;
		private final TextView tvTimes;

		private final View convertView;
		private final TextView tvCheck;

		public ActivityHolder(View inflate) {
			super(inflate);
			this.convertView = inflate;
			tvName = convertView.findViewById(R.id.tv_name);
			tvMileage = convertView.findViewById(R.id.tv_mileage);
			tvTime = convertView.findViewById(R.id.tv_time);
			tvTimes = convertView.findViewById(R.id.tv_times);
			tvCheck = convertView.findViewById(R.id.tv_check);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it follows the row's place in the list rather than the
		// record.
		return position;
	}
}
