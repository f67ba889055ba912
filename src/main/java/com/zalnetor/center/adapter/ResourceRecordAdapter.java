/*
 * Binds one species resource record per row into item_resource_record. It shows the species number
 * labelled as the report code, along with the time, address and species name. Empty fields are
 * skipped, not cleared.
 */
package com.zalnetor.center.adapter;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.center.R;
import com.zalnetor.center.bean.ResourceRecordBean;

public class ResourceRecordAdapter extends BaseQuickAdapter<ResourceRecordBean.PageBean.ListBean, BaseViewHolder> {
    public ResourceRecordAdapter() {
        super(R.layout.item_resource_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, ResourceRecordBean.PageBean.ListBean itemBean) {
        String eventCode = itemBean.getSpeciesNo();
        String id = itemBean.getId();
        String createTime = itemBean.getCreateTime();
        String address = itemBean.getAddress();
        String speciesName = itemBean.getName();
        String userName = itemBean.getUserName();
        // Read from shared preferences on every bind, so a change to the flag appears at the next
        // rebind without rebuilding the adapter. A missing key reads as false.
        boolean isLeader = SPStaticUtils.getBoolean("isLeader");

        if (!StringUtils.isEmpty(eventCode)) {
            holder.setText(R.id.tv_event_code,"上报编号：" + eventCode);
        }

        // Only leaders get the reporter line: setGone is called with true, and the user name is
        // filled in when present. For other users tv_people is not touched.
        if(isLeader){
            holder.setGone(R.id.tv_people, true);
            if (!StringUtils.isEmpty(userName)) {
                holder.setText(R.id.tv_people,"上报人员：" + userName);
            }
        }

        if (!StringUtils.isEmpty(createTime)) {
            holder.setText(R.id.tv_create_time,"上报时间：" + createTime);
        }

        if (!StringUtils.isEmpty(address)) {
            holder.setText(R.id.tv_address, "上报地点：" + address);
        }

        if (!StringUtils.isEmpty(speciesName)) {
            holder.setText(R.id.tv_name, "物种名称：" + speciesName);
        }


    }
}
