/*
 * Binds one report per row into item_report_people, showing the reporter's name, a labelled time
 * and a labelled address. An empty field clears its view to "" instead of showing a bare label, so
 * a recycled row shows nothing from the previous item.
 */
package com.zalnetor.center.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.center.R;
import com.zalnetor.uploadevent.bean.ReportRecordBean;

public class ReportRecordLeaderAdapter extends BaseQuickAdapter<ReportRecordBean.PageBean.ListBean, BaseViewHolder> {
    public ReportRecordLeaderAdapter() {
        super(R.layout.item_report_people);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReportRecordBean.PageBean.ListBean itemBean) {
        String reporterName = itemBean.getName();
        String createTime = itemBean.getCreateTime();
        String address = itemBean.getAddress();

        // The name is shown without a label, unlike the other two fields.
        if (!StringUtils.isEmpty(reporterName)) {
            holder.setText(R.id.tv_name, reporterName);
        } else {
            holder.setText(R.id.tv_name, "");
        }

        if (!StringUtils.isEmpty(createTime)) {
            holder.setText(R.id.tv_time,"上报时间：" + createTime);
        } else {
            holder.setText(R.id.tv_time, "");
        }

        if (!StringUtils.isEmpty(address)) {
            holder.setText(R.id.tv_address, "上报地点：" + address);
        } else {
            holder.setText(R.id.tv_address, "");
        }

    }
}
