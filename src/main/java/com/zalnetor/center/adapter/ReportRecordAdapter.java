/*
 * Binds one event report per row into item_report_record, giving the code, time, address and type
 * each a label. An empty field gets the bare label, or "--" for the code, so a reused row never
 * keeps the previous report's text. The status chip depends on whether the report has a server id.
 */
package com.zalnetor.center.adapter;

import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.center.R;
import com.zalnetor.uploadevent.bean.ReportRecordBean;

public class ReportRecordAdapter extends BaseQuickAdapter<ReportRecordBean.PageBean.ListBean, BaseViewHolder> {
    public ReportRecordAdapter() {
        super(R.layout.item_report_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReportRecordBean.PageBean.ListBean itemBean) {
        String eventCode = itemBean.getEventCode();
        String id = itemBean.getId();
        String createTime = itemBean.getCreateTime();
        String address = itemBean.getAddress();
        String eventType = itemBean.getTag();
        // Fetched directly because the status needs both its text and its selected state set, and
        // holder.setText sets only the text.
        TextView tvStatus = holder.getView(R.id.tv_status);

        if (!StringUtils.isEmpty(eventCode)) {
            holder.setText(R.id.tv_event_code,"上报编号：" + eventCode);
        } else {
            holder.setText(R.id.tv_event_code, "上报编号：--");
        }

        if (!StringUtils.isEmpty(createTime)) {
            holder.setText(R.id.tv_create_time,"上报时间：" + createTime);
        } else {
            holder.setText(R.id.tv_create_time, "上报时间：");
        }

        if (!StringUtils.isEmpty(address)) {
            holder.setText(R.id.tv_address, "上报地点：" + address);
        } else {
            holder.setText(R.id.tv_address, "上报地点：");
        }

        // A non-empty id counts as uploaded, shown as "已上传" and selected. No id means pending,
        // shown as "待上传" and not selected, so the selected state tracks upload.
        if (!StringUtils.isEmpty(id)) {
            tvStatus.setText("已上传");
            tvStatus.setSelected(true);
        } else {
            tvStatus.setText("待上传");
            tvStatus.setSelected(false);
        }

        if (!StringUtils.isEmpty(eventType)) {
            holder.setText(R.id.tv_type, "上报类型：" + eventType);
        } else {
            holder.setText(R.id.tv_type, "上报类型：");
        }

    }
}
