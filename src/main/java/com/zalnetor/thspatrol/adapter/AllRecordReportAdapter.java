/*
 * Binds report records into rows: the event code under a "number:" label, name, creation time,
 * address, and the tag shown in the type field. Each view is written only when its value is
 * non-empty. Otherwise the view keeps its current text, which on a recycled row is the previous
 * record's.
 */
package com.zalnetor.thspatrol.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.AllReportRecordBean;

/**
 * AllRecordReportAdapter
 */
public class AllRecordReportAdapter extends BaseQuickAdapter<AllReportRecordBean.DataBean.ListBean, BaseViewHolder> {

    public AllRecordReportAdapter() {
        // The base adapter inflates this layout per row and hands each item to convert.
        super(R.layout.item_all_record_report);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, AllReportRecordBean.DataBean.ListBean beans) {
        // Read together with the fields below; each one is checked on its own with
        // StringUtils.isEmpty, which treats null and "" alike.
        String eventCode = beans.getEventCode();
        String name = beans.getName();
        String createTime1 = beans.getCreateTime();
        String address = beans.getAddress();
        String tag = beans.getTag();

        if (!StringUtils.isEmpty(eventCode)) {
            viewHolder.setText(R.id.tv_event_code, "编号：" + eventCode);
        }

        if (!StringUtils.isEmpty(name)) {
            viewHolder.setText(R.id.tv_name, name);
        }
        if (!StringUtils.isEmpty(createTime1)) {
            viewHolder.setText(R.id.tv_create_time, createTime1);
        }
        if (!StringUtils.isEmpty(address)) {
            viewHolder.setText(R.id.tv_address, address);
        }
        if (!StringUtils.isEmpty(tag)) {
            viewHolder.setText(R.id.tv_type, tag);
        }
    }
}
