/*
 * RecyclerView adapter showing one row per report entry, with a name and four values (type1 to
 * type4). Each row view uses the adapter itself as its click listener. onBindViewHolder stores the
 * row position as the view's tag, and onClick passes that position on to the registered listener.
 * upData replaces the list reference and redraws. clearData empties the current list in place.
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
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.ReportRecordLeaderBean;

import java.util.LinkedList;
import java.util.List;

public class RecordReportAdapter extends RecyclerView.Adapter<RecordReportAdapter.ActivityHolder> implements View.OnClickListener {
    /**
     * The empty LinkedList is overwritten by the constructor, so mData is whatever list the caller
     * passes, possibly null.
     */
    private List<ReportRecordLeaderBean.PageBean.ListBean> mData = new LinkedList<>();
    private Context context;
    public RecordReportAdapter(List<ReportRecordLeaderBean.PageBean.ListBean> mData) {
        this.mData = mData;
    }

    @Override
    public ActivityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_report, parent, false);
        ActivityHolder holder = new ActivityHolder(view);
        // The listener is attached when the holder is created; the position comes from the tag
        // that onBindViewHolder sets on every bind.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {
        if (mData != null) {
            ReportRecordLeaderBean.PageBean.ListBean itemBean = mData.get(position);
            // 名称
            String name = itemBean.getName();
            String times1 = itemBean.getType1();
            String times2 = itemBean.getType2();
            String times3 = itemBean.getType3();
            String times4 = itemBean.getType4();
            // Only non-empty values are written, so an empty value leaves the field with the text
            // it already had, whether from the layout or from an earlier bind.
            if (!StringUtils.isEmpty(name)) {
                holder.tvName.setText(name);
            }
            if (!StringUtils.isEmpty(times1)) {
                holder.tvTimes1.setText(times1);
            }
            if (!StringUtils.isEmpty(times2)) {
                holder.tvTimes2.setText(times2);
            }
            if (!StringUtils.isEmpty(times3)) {
                holder.tvTimes3.setText(times3);
            }
            if (!StringUtils.isEmpty(times4)) {
                holder.tvTimes4.setText(times4);
            }
        }
        // The tag is set even when the list is null, which keeps onClick able to unbox a position.
        holder.itemView.setTag(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    public void upData(List<ReportRecordLeaderBean.PageBean.ListBean> mData) {
        // Keeps the passed list by reference and redraws every row.
        this.mData = mData;
        notifyDataSetChanged();
    }
    public void clearData() {
        // Empties the current list in place without calling notifyDataSetChanged, so the rows
        // change on screen only after a later notify; a null list throws here.
        this.mData.clear();
    }
    public static class ActivityHolder extends RecyclerView.ViewHolder {
        private final View convertView;
        private TextView tvName;
        private TextView tvTimes1 ;
        private  TextView tvTimes2;
        private TextView tvTimes3;
        private TextView tvTimes4;


        public ActivityHolder(View convertView) {
            super(convertView);
            this.convertView = convertView;
            tvName = this.convertView.findViewById(R.id.tv_name);
            tvTimes1 = this.convertView.findViewById(R.id.tv_times1);
            tvTimes2 = this.convertView.findViewById(R.id.tv_times2);
            tvTimes3 = this.convertView.findViewById(R.id.tv_times3);
            tvTimes4 = this.convertView.findViewById(R.id.tv_times4);
        }
    }


    /*Item 点击回调接口*/
    private RecordReportAdapter.OnItemClickListener mOnItemClickListener = null;

    @Override
    public void onClick(View view) {
        // Clicks are ignored until a listener is set. The tag holds the row position from the most
        // recent bind.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    /**
     * Replaces any earlier listener; passing null stops click delivery.
     */
    public void setOnItemClickListener(RecordReportAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /*
     * 创建ItemClickListener接口
     * */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
