/*
 * Builds a fixed ten-entry menu from two parallel arrays and reports taps by index. Each holder
 * gets the adapter itself as its click listener once, at creation. Each bind stores the current
 * position in the item view's tag, which onClick reads back and passes on.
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

/**
 * Shortcut grid of the Mine page. Icons and texts are paired by index, and MineFragment opens a
 * screen by the same index: 0 records, 1 offline maps, 2 permissions, 3 my finds, 4 recognition
 * (plant / animal and my recognitions), 5 meetings, 6 approvals, 7 the week's statistics,
 * 8 resource upload, 9 camera pictures.
 */
public class CenterDataAdapter extends RecyclerView.Adapter<CenterDataAdapter.ActivityHolder> implements View.OnClickListener {

    /**
     * Must keep the same length and order as menuText. The count comes from menuText, so a shorter
     * icon array would throw in onBindViewHolder, and a reordered one would pair icons with the
     * wrong labels.
     */
    private int[] imgSource = {R.mipmap.icon_center1, R.mipmap.icon_center2, R.mipmap.icon_center3,
            R.mipmap.icon_center4, R.mipmap.icon_center5, R.mipmap.icon_center6, R.mipmap.icon_menu_a, R.mipmap.icon_grade1,
            R.mipmap.icon_upload_marker, R.mipmap.icon_upload_cloud};
    private String[] menuText = {"我的记录", "离线地图", "权限设置", "我的发现", "我的识别", "视频会议", "审批", "巡护统计",
            "资源采集", "上传美图"};

    private Context context;
    private OnItemClickListener mOnItemClickListener = null;

    public CenterDataAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_center_data, parent, false);
        ActivityHolder holder = new ActivityHolder(view);
        // One listener per holder. Because holders are recycled, the position comes from the tag
        // set on each bind, not from this method.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityHolder holder, int position) {
        holder.ivImg.setImageResource(imgSource[position]);
        holder.tvText.setText(menuText[position]);
        // onClick reads the position back from the tag.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return menuText.length;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // With no listener set, taps do nothing. The cast relies on onBindViewHolder having
            // set the tag before the view is shown.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public static class ActivityHolder extends RecyclerView.ViewHolder {

        private final ImageView ivImg;
        private final TextView tvText;

        public ActivityHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvText = itemView.findViewById(R.id.tv_text);
        }
    }
}
