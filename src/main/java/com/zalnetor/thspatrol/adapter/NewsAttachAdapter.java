/*
 * Lists news attachments in a RecyclerView, one item_news_attach row per entry, with each entry's
 * name in tv_file_name. The list comes in through the constructor and can be swapped by upData or
 * emptied by clearData, and both call notifyDataSetChanged so the view redraws. Taps on any row go
 * to this adapter, which reads the row's position from the view tag set during binding and
 * forwards it with the view to the registered OnItemClickListener.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.NewDetailsBean;

import java.util.List;

public class NewsAttachAdapter extends RecyclerView.Adapter<NewsAttachAdapter.ActivityHolder> implements View.OnClickListener {
    private Context context;

    /**
     * Held by reference, not copied, so edits the caller makes to this list show after the next
     * notify call.
     */
    private List<NewDetailsBean.ContentInfoBean.InformationAttachEntitiesBean> mData;
    private OnItemClickListener mOnItemClickListener = null;

    public NewsAttachAdapter(List<NewDetailsBean.ContentInfoBean.InformationAttachEntitiesBean> mData) {
        this.mData = mData;
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View convertView = layoutInflater.inflate(R.layout.item_news_attach, parent, false);
        ActivityHolder holder = new ActivityHolder(convertView);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {
        if (mData != null) {
            String name = mData.get(position).getName();
            // StringUtils.isEmpty treats null and "" alike, so either kind of name falls back to
            // the fixed text ".pdf".
            if (!StringUtils.isEmpty(name)) {
                holder.tvFileName.setText(name);
            } else {
                holder.tvFileName.setText(".pdf");
            }
        }
        // Re-tagged on every bind so a recycled row reports its current position when tapped.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ActivityHolder extends RecyclerView.ViewHolder {
        private final View convertView;
        private final TextView tvFileName;

        public ActivityHolder(View convertView) {
            super(convertView);
            this.convertView = convertView;
            tvFileName = convertView.findViewById(R.id.tv_file_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void upData(List<NewDetailsBean.ContentInfoBean.InformationAttachEntitiesBean> data) {
        // Replaces the list reference instead of merging, so later edits to the caller's list are
        // seen by the adapter.
        this.mData = data;
        notifyDataSetChanged();
    }

    public void clearData() {
        // Empties the list in place, which also empties the caller's list. The list must be
        // non-null and modifiable here.
        mData.clear();
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener itemClick) {
        this.mOnItemClickListener = itemClick;
    }
}
