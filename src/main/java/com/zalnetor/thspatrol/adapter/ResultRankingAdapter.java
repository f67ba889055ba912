/*
 * Shows a ranking list where each row gets its 1-based rank, name, mileage in km, day count and
 * sign-in count. The first three ranks get colored circle backgrounds; later ranks get a
 * transparent background and a fixed text color. Because rows are recycled, each holder keeps the
 * rank text colors read right after binding, and every bind starts from those colors before any
 * override.
 */
package com.zalnetor.thspatrol.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.GradeBean;

import java.util.List;

/**
 * @ explain ： 结果排行
 */
public class ResultRankingAdapter extends RecyclerView.Adapter<ResultRankingAdapter.ActivityHolder>{
	private List<GradeBean.PageBean.ListBean> mData;
	private Context context;

	public ResultRankingAdapter(Context context,List<GradeBean.PageBean.ListBean> mData) {
		this.context = context;
		this.mData = mData;
	}

	@NonNull
	@Override
	public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track_result_ranking, parent, false);
		return new ActivityHolder(inflate);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onBindViewHolder(@NonNull ActivityHolder holder, int position) {
		if (mData != null) {
			GradeBean.PageBean.ListBean listBean = mData.get(position);
			String name = listBean.getName().toString().trim();
			String totalMileage = listBean.getTotalMileage();
			int taskNum = listBean.getTaskNum();
			int clockNum = listBean.getClockNum();


			// Rank is position plus one, e.g. position 0 shows "1".
			holder.tvNum.setText(""+(position+1));
			// Restores the layout's original colors first, since a holder last used for rank 4 or
			// lower still has the override color.
			holder.tvNum.setTextColor(holder.numTextColors);
			if (position==0) {
				holder.tvNum.setBackground(context.getDrawable(R.drawable.shape_circle_green));
			}else if (position==1) {
				holder.tvNum.setBackground(context.getDrawable(R.drawable.shape_circle_ffc));
			}else if (position==2) {
				holder.tvNum.setBackground(context.getDrawable(R.drawable.shape_circle_red));
			}else{
				// Ranks from 4 onward clear any circle left by an earlier use of this holder and
				// switch to the plain text color.
				holder.tvNum.setBackgroundColor(context.getResources().getColor(R.color.transparent));
				holder.tvNum.setTextColor(context.getResources().getColor(R.color.text_color333));
			}

			// Name and mileage are written only when non-empty; an empty value leaves the text the
			// row already had.
			if (!StringUtils.isEmpty(name)) {
				holder.tvName.setText(name);
			}
			if (!StringUtils.isEmpty(totalMileage)) {
				holder.tvMileage.setText(totalMileage+"km");
			}
			// Day and sign-in counts are ints, so they are always written, e.g. 12 becomes "12天"
			// and 3 becomes "3次".
			holder.tvDay.setText(taskNum + "天");
			holder.tvSignInNum.setText(clockNum + "次");
		}

		holder.itemView.setTag(position);
	}

	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

	public void upData(List<GradeBean.PageBean.ListBean> mData) {
		this.mData = mData;
		notifyDataSetChanged();
	}

	public static class ActivityHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_num)
		TextView tvNum;
		@BindView(R.id.tv_name)
		TextView tvName;
		@BindView(R.id.tv_mileage)
		TextView tvMileage;
		@BindView(R.id.tv_day)
		TextView tvDay;
		@BindView(R.id.tv_sign_in_num)
		TextView tvSignInNum;

		@BindView(R.id.layout)
		RelativeLayout layout;

		final ColorStateList numTextColors;


		public ActivityHolder(View inflate) {
			super(inflate);
			ButterKnife.bind(this, itemView);
			// Captured once, right after binding and before any bind changes the color.
			numTextColors = tvNum.getTextColors();
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
