/*
 * Lists warning-handling records, each row showing a handling time and its description from a
 * DealDataBean. The list is held by reference and replaced as a whole through upData, which
 * redraws every row. All row clicks go to this adapter's single onClick. It reads the row's
 * position back from a tag written in onBindViewHolder and hands it to the listener set by the
 * owner.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.DealProcessBean;

import java.util.List;

/**
 * 预警处置记录适配器
 */
public class DealRecordAdapter extends RecyclerView.Adapter<DealRecordAdapter.ActivityHolder> implements View.OnClickListener {
    private OnItemClickListener mOnItemClickListener = null;

    private Context context;
    /**
     * 数据
     */
    private List<DealProcessBean.DealDataBean> mData;

    public DealRecordAdapter(List<DealProcessBean.DealDataBean> data) {
        mData = data;
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deal_record, parent, false);
        ActivityHolder holder = new ActivityHolder(view);
        // One listener object serves every row. The row is identified later through the item
        // view's tag, not through the holder.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ActivityHolder holder, final int position) {
        if (mData != null) {
            DealProcessBean.DealDataBean bean = mData.get(position);
            String dealTime = bean.getDealTime();
            String dealInfo = bean.getDealInfo();
            // Concatenating with an empty string makes a null field show as the text null instead
            // of throwing.
            holder.tvTime.setText("" + dealTime);
            holder.tvText.setText("" + dealInfo);
        }
        // The tag is rewritten on every bind, so a recycled view reports its current position when
        // clicked.
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * item点击事件
     *
     * @param view view
     */
    @Override
    public void onClick(View view) {
        // With no listener set, clicks are ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
        }
    }


    public static class ActivityHolder extends RecyclerView.ViewHolder {
        private final View view;
        private final TextView tvTime;
        private final TextView tvText;

        public ActivityHolder(View view) {
            super(view);
            this.view = view;
            tvTime = view.findViewById(R.id.tv_time);
            tvText = this.view.findViewById(R.id.tv_text);
        }
    }

    /**
     * 给外部提供点击接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void upData(List<DealProcessBean.DealDataBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


}
