/*
 * Binds patrol track records into rows: the sign-in count with a count-unit suffix, the task name
 * under a "number:" label, the person's name, a formatted duration, the mileage in km, and the
 * start and end times. Only the count is written unconditionally. The other views change only when
 * their value is non-empty, so a recycled row can keep an earlier record's text.
 */
package com.zalnetor.thspatrol.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.AllTrackRecordBean;

/**
 * AllRecordTrackAdapter
 */
public class AllRecordTrackAdapter extends BaseQuickAdapter<AllTrackRecordBean.DataBean.PageBean.ListBean, BaseViewHolder> {

    public AllRecordTrackAdapter() {
        super(R.layout.item_all_track_record);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, AllTrackRecordBean.DataBean.PageBean.ListBean beans) {
        String taskName = beans.getTaskName();
        String duration = beans.getDuration();
        String mileage = beans.getMileage();
        String beginTime = beans.getBeginTime();
        String endTime = beans.getEndTime();
        String name = beans.getName();
        // Always written, so the count never carries over from a recycled row.
        String clockNumStr = beans.getClockNum() + "次";
        viewHolder.setText(R.id.tv_click_num, clockNumStr);
        if (!StringUtils.isEmpty(taskName)) {
            viewHolder.setText(R.id.tv_task_name, "编号：" + taskName);
        }
        if (!StringUtils.isEmpty(name)) {
            viewHolder.setText(R.id.tv_name, name);
        }

        // Drops everything after the first dot before parsing, so "3600.5" becomes 3600 for
        // MyUtills.formatSeconds5. Text before the dot that is not a number makes Long.parseLong
        // throw.
        if (!StringUtils.isEmpty(duration)) {
            long timeLong = 0;
            if (duration.indexOf(".") != -1) {
                String[] durations = duration.split("\\.");
                timeLong = Long.parseLong(durations[0]);
            } else {
                timeLong = Long.parseLong(duration);
            }
            viewHolder.setText(R.id.tv_duration, "" + MyUtills.formatSeconds5(timeLong));
        }
        if (!StringUtils.isEmpty(mileage)) {
            // Mileage is appended with "km" as received, without numeric checks.
            viewHolder.setText(R.id.tv_mileage, mileage + "km");
        }
        if (!StringUtils.isEmpty(beginTime)) {
            viewHolder.setText(R.id.tv_begin_time, beginTime);
        }
        if (!StringUtils.isEmpty(endTime)) {
            viewHolder.setText(R.id.tv_end_time, endTime);
        }

    }
}
