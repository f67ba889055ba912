/*
 * Shows the home-page task entries in a RecyclerView using rows from item_index_task. The adapter
 * keeps its own list reference, which either the constructor or upData sets. onBindViewHolder
 * picks an icon by task type. For type 1 it adds a suffix to the name and rebuilds the memo as a
 * duration/mileage line. Each row carries its position as a tag. onClick reads that tag and
 * forwards the click to the listener registered through setOnItemClickListener.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.IndexTaskBean;

import java.util.ArrayList;
import java.util.List;

public class NavAdapter1 extends RecyclerView.Adapter<NavAdapter1.ActivityHolder> implements View.OnClickListener {

    /**
     * The constructor overwrites this initial empty list, so the adapter holds whatever list the
     * caller passes, even null.
     */
    private List<IndexTaskBean.PageBean.ListBean> mData = new ArrayList<>();

    private Context context;


    /**
     * The caller's list is stored by reference, not copied. Changes the caller makes to it appear
     * after the next notify call.
     */
    public NavAdapter1(Context context, List<IndexTaskBean.PageBean.ListBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    @NonNull
    @Override
    public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_task, parent, false);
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
        // When the list is null or empty the row is not bound, but its tag is still set.
        if (mData != null && mData.size() > 0) {
            IndexTaskBean.PageBean.ListBean listBean = mData.get(position);
            int type = listBean.getType();
            String title = listBean.getName();
            String time = listBean.getMemo();

            // Type 1 gets icon_task1 and "巡护任务" appended to its name, and its memo is rebuilt.
            // Type 2 keeps the name and memo unchanged. Any other type clears the icon and both
            // texts.
            if (type == 1) {
                holder.ivImg.setImageResource(R.mipmap.icon_task1);
                title += "巡护任务";
                if (time.indexOf("|") != -1) {
                    // The pipe has to be escaped because split takes a regex, and a bare "|" would
                    // split between every character. A memo of "2h|5km" gives ["2h", "5km"].
                    String[] split = time.split("\\|");
                    // Trailing empty parts are dropped by split. So "2h|" yields ["2h"] and shows
                    // "巡护2h", while "2h|5km" shows "巡护2h 里程5km". A memo of just "|" yields an
                    // empty array, which falls to the else branch and gives "".
                    if (split.length == 1) {
                        time = "巡护" + split[0];
                    } else if (split.length > 1) {
                        time = "巡护" + split[0] + " 里程" + split[1];
                    } else {
                        time = "";
                    }
                } else {
                    // A type 1 memo without a pipe is not shown at all.
                    time = "";
                }

            } else if (type == 2) {
                holder.ivImg.setImageResource(R.mipmap.icon_task2);
            } else {
                // Unknown types clear the icon explicitly, so a recycled row does not keep the
                // icon from an earlier type.
                holder.ivImg.setImageDrawable(null);
                title = "";
                time = "";
            }
            holder.tvTitle.setText(title);
            holder.tvTime.setText(time);

        }
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag holds the position from the most recent bind and is unboxed from Integer
            // here.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public static class ActivityHolder extends RecyclerView.ViewHolder {

        private final View view;

        private final ImageView ivImg;
        private final TextView tvTitle;
        private final TextView tvTime;

        public ActivityHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            ivImg = view.findViewById(R.id.iv_img);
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

    public void upData(List<IndexTaskBean.PageBean.ListBean> listData) {
        // The list is replaced by reference, and later calls work on this new list.
        mData = listData;
        notifyDataSetChanged();
    }

    /**
     * After upData, this empties the list passed to upData; otherwise it empties the list passed
     * to the constructor.
     */
    public void clearData() {
        // Empties the list that was passed in and notifies, so visible rows are removed.
        mData.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id.
        return position;
    }
}
