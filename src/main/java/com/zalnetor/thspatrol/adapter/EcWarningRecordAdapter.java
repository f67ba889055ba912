/*
 * Shows infrared warning records as a RecyclerView list. Each row takes one list entry and fills
 * four labels (device, time, type and event), each with a fixed Chinese prefix. The row's position
 * is stored as the item view's tag when it is bound, and the adapter's one click handler reads
 * that tag back to tell the registered listener which row was tapped. upData swaps in a new list
 * and clearData empties the current one in place; both then redraw every row.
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
import com.zalnetor.thspatrol.bean.InfraredWarningBean;

import java.util.List;

public class EcWarningRecordAdapter extends RecyclerView.Adapter<EcWarningRecordAdapter.ActivityHolder> implements View.OnClickListener {

    /**
     * Receives row taps. It is null until setOnItemClickListener is called, and taps are ignored
     * while it stays null.
     */
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * Held by reference, so clearData empties the caller's own list. It may be null, which
     * getItemCount reports as zero rows.
     */
    private List<InfraredWarningBean.PageBean.ListBean> mData;
    private Context context;

    public EcWarningRecordAdapter(List<InfraredWarningBean.PageBean.ListBean> mData) {
        this.mData = mData;
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ec_warning_record, parent, false);
        ActivityHolder holder = new ActivityHolder(view);
        // One listener, the adapter itself, serves every row; the row that was hit is recovered
        // from the tag set in onBindViewHolder.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {
        if (mData != null && mData.size() > 0) {
            InfraredWarningBean.PageBean.ListBean bean = mData.get(position);
            String deviceName = bean.getDeviceName(); //设备名称
            String createTime = bean.getCreateTime(); //报警时间
            String msgType = bean.getMsgType(); //报警类型
            String msgContent = bean.getMsgContent(); //报警事件
            // Each label is written when its value is non-empty, and cleared otherwise.
            if (!StringUtils.isEmpty(deviceName)) {
                holder.tvName.setText("设备编号：" + deviceName);
            } else {
                holder.tvName.setText("");
            }
            if (!StringUtils.isEmpty(createTime)) {
                holder.tvWarningTime.setText("报警时间：" + createTime);
            } else {
                holder.tvWarningTime.setText("");
            }
            if (!StringUtils.isEmpty(msgType)) {
                holder.tvWarningType.setText("报警类型：" + msgType);
            } else {
                holder.tvWarningType.setText("");
            }
            if (!StringUtils.isEmpty(msgContent)) {
                holder.tvContent.setText("报警事件：" + msgContent);
            } else {
                holder.tvContent.setText("");
            }
        }

        // Set on every bind, including for recycled holders, so the tag always matches the row now
        // shown; onClick unboxes it back to an int.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        } else {
            return mData.size();
        }
    }

    public void upData(List<InfraredWarningBean.PageBean.ListBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mData != null) {
            // Clears the list object in place rather than dropping the reference, so the caller's
            // list is empty afterwards too.
            mData.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        if (mOnItemClickListener != null) {

            // The tag holds the adapter position from the last bind, so the listener gets the row
            // index, not a record id.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());

        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {

        this.mOnItemClickListener = onItemClickListener;

    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public static class ActivityHolder extends RecyclerView.ViewHolder {

        private final View convertView;

        private TextView tvName;

        private TextView tvWarningTime;

        private TextView tvWarningType;

        private TextView tvContent;

        public ActivityHolder(View itemView) {
            super(itemView);
            this.convertView = itemView;
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvWarningType = (TextView) convertView.findViewById(R.id.tv_warning_type);
            tvWarningTime = (TextView) convertView.findViewById(R.id.tv_warning_time);
            tvContent = (TextView) convertView.findViewById(R.id.tv_content);
        }
    }
}
