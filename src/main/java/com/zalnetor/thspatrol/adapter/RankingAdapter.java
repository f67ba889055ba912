/*
 * Binds ranking entries into rows, each showing the name's first character, the full name, mileage
 * with a "km" suffix, a duration built from a second count, and a grade. Rows are numbered from 4
 * upward, so the row at position 0 displays "4". upData replaces the list reference and redraws. A
 * null list gives zero rows and skips field binding.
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
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.common.view.MyAutofitTextView.AutofitTextView;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.RankingBean;

import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.ActivityHolder> {

    private List<RankingBean.ListBean> mData;
    private Context context;
    public RankingAdapter(List<RankingBean.ListBean> mData) {
        this.mData = mData;
    }

    @NonNull
    @Override
    public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking, parent, false);
        return new ActivityHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityHolder holder, int position) {
        if (mData != null) {

            // The name is trimmed before use, so a name of only spaces becomes empty and both name
            // fields are blanked; a null name throws on toString.
            RankingBean.ListBean itemBean = mData.get(position);

            // 姓名
            String name = itemBean.getName().toString().trim();
            // 总里程
            String mileage = itemBean.getTotalMileage();
            // 总时长(秒)
            String duration = itemBean.getTotalDuration();
            // 等级
            String grade = itemBean.getGrade();

            // Only the first char of the trimmed name is kept. For example, "Li Wei" gives "L". An
            // empty name leaves nickName empty.
            String nickName = "";
            if (name.length() >= 1) {
                //截取首字
                nickName = name.substring(0, 1);
            }

            // Every field is written in both branches so that a recycled row never keeps text from
            // an earlier entry.
            if (!StringUtils.isEmpty(nickName)) {
                holder.tvNickName.setText(nickName);
            } else {
                holder.tvNickName.setText("");
            }

            if (!StringUtils.isEmpty(name)) {
                holder.tvName.setText(name);
            } else {
                holder.tvName.setText("");
            }
            if (!StringUtils.isEmpty(mileage)) {
                holder.tvMileage.setText(mileage + "km");
            } else {
                holder.tvMileage.setText("");
            }
            if (!StringUtils.isEmpty(duration)) {
                // The duration string is parsed as a whole number of seconds; a non-numeric value
                // throws NumberFormatException.
                holder.tvDuration.setText(MyUtills.formatSeconds5(Long.parseLong(duration)));
            } else {
                holder.tvDuration.setText("");
            }
            if (!StringUtils.isEmpty(grade)) {
                holder.tvGrade.setText(grade);
            } else {
                holder.tvGrade.setText("");
            }

            // The displayed rank is offset by four: position 0 shows "4" and position 5 shows "9".
            holder.tvNum.setText((position + 4) + "");
        }

        // The row position is stored as the item view's tag.
        holder.itemView.setTag(position);
    }

    //生成id
    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Keeps the passed list by reference and redraws every row; passing null empties the list.
     */
    public void upData(List<RankingBean.ListBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public static class ActivityHolder extends RecyclerView.ViewHolder {
        private final AutofitTextView tvNum;
        private final AutofitTextView tvNickName;
        private final TextView tvName;
        private final TextView tvMileage;
        private final TextView tvDuration;
        private final TextView tvGrade;
        private final View view;

        public ActivityHolder(View view) {
            super(view);
            this.view = view;
            tvNum = this.view.findViewById(R.id.tv_num);
            tvNickName = this.view.findViewById(R.id.tv_nick_name);
            tvName = this.view.findViewById(R.id.tv_name);
            tvMileage = this.view.findViewById(R.id.tv_mileage);
            tvDuration = this.view.findViewById(R.id.tv_duration);
            tvGrade = this.view.findViewById(R.id.tv_grade);
        }
    }
}
