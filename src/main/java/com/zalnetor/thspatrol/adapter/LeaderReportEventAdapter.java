/*
 * Lists reported events with time, address and type, and for leaders also the reporter's name. The
 * leader flag is read once from shared preferences when the adapter is built, so changing it
 * affects only adapters created after that.
 */
package com.zalnetor.thspatrol.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.MyReportRecordBean;

public class LeaderReportEventAdapter extends BaseQuickAdapter<MyReportRecordBean.PageBean.ListBean, BaseViewHolder> {

    boolean isLeader;

    public LeaderReportEventAdapter() {
        super(R.layout.item_leader_report_event);
        // SPStaticUtils returns false when the key was never stored.
        isLeader = SPStaticUtils.getBoolean("isLeader");
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MyReportRecordBean.PageBean.ListBean listBean) {

        String name = listBean.getName();
        String createTime = listBean.getCreateTime();
        String address = listBean.getAddress();
        String tag = listBean.getTag();

        if (isLeader) {
            // The people row is toggled through setGone with true for leaders and false for
            // everyone else; the name text is filled only in the leader branch.
            baseViewHolder.setGone(R.id.layout_people, true);
            baseViewHolder.setText(R.id.tv_people, StringUtils.isEmpty(name) ? "" : name);
        } else {
            baseViewHolder.setGone(R.id.layout_people, false);
        }
        // Null or empty fields become "" so a recycled row shows no text from its previous record.
        baseViewHolder.setText(R.id.tv_time, StringUtils.isEmpty(createTime) ? "" : createTime);
        baseViewHolder.setText(R.id.tv_address, StringUtils.isEmpty(address) ? "" : address);
        baseViewHolder.setText(R.id.tv_type, StringUtils.isEmpty(tag) ? "" : tag);

    }
}
