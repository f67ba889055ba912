/*
 * Lists animal statistics, each row showing a name, a count and a horizontal bar whose width grows
 * with the item's ratio. upData supplies the list and the screen width together; until it runs the
 * width is 0, so every bar has zero width. One listener, the adapter itself, is set on every row
 * view. Binding stores the row's position as the view's tag, and onClick reads the tag back and
 * forwards it to the registered listener.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.AnimalStatisticsBean;

import java.util.List;

public class InfrareAnimalDataAdapter extends RecyclerView.Adapter<InfrareAnimalDataAdapter.ActivityHolder> implements View.OnClickListener {
    private Context context;
    private OnItemClickListener mOnItemClickListener = null;
    private List<AnimalStatisticsBean.DataBean> mData;
    /**
     * Pixel width passed in with upData. A bar may span up to three quarters of it when the ratio
     * is 1.
     */
    private int screenWidth;

    public InfrareAnimalDataAdapter(List<AnimalStatisticsBean.DataBean> data) {
        mData = data;
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_infrare_animal, parent, false);
        ActivityHolder holder = new ActivityHolder(convertView);
        // Every row shares this adapter as its click listener; rows are told apart by the tag
        // written during binding.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {
        if (mData != null && mData.size() > 0) {
            AnimalStatisticsBean.DataBean dataBean = mData.get(position);
            String animalName = dataBean.getSimilar();
            int animalCount = dataBean.getTotal();
            float ratio = dataBean.getRatio();
            // An empty name clears whatever text the view already shows.
            if (!StringUtils.isEmpty(animalName)) {
                holder.tvName.setText(""+animalName);
            } else {
                holder.tvName.setText("");
            }

            holder.tvNum.setText(""+animalCount);

            LinearLayout.LayoutParams barLayoutParmes = (LinearLayout.LayoutParams) holder.viewBar.getLayoutParams();
            // With a width of 1080 and a ratio of 0.5, this gives 1080 * 0.75 * 0.5 = 405 px, and
            // the int cast drops any fraction.
            barLayoutParmes.width = (int) ((screenWidth * 0.75) * ratio);
            // The bar height is fixed at 20dp, whatever height the layout declares.
            barLayoutParmes.height = SizeUtils.dp2px(20);
            holder.viewBar.setLayoutParams(barLayoutParmes);
        }

        // The tag is written even when the list is empty, so onClick can always cast it to an int.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    //添加ViewHolder内部类
    public static class ActivityHolder extends RecyclerView.ViewHolder {
        private final View convertView;
        private TextView tvName;
        private View viewBar;
        private TextView tvNum;

        public ActivityHolder(View convertView) {
            super(convertView);
            this.convertView = convertView;
            tvName = (TextView) convertView.findViewById(R.id.tv_name);

            tvName = (TextView) this.convertView.findViewById(R.id.tv_name);
            viewBar = this.convertView.findViewById(R.id.view_bar);
            tvNum = (TextView) this.convertView.findViewById(R.id.tv_num);
        }
    }

    /**
     * Stores the list reference and the screen width, then rebinds all rows so the bars are sized
     * with the new width.
     */
    public void upData(List<AnimalStatisticsBean.DataBean> data, int screenWidth) {
        mData = data;
        this.screenWidth = screenWidth;
        notifyDataSetChanged();
    }

    public void clearData() {
        // Empties the held list in place. That is the same list object the caller passed to the
        // constructor or to upData.
        mData.clear();
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The tag holds the position recorded at the last bind of this row.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
