/*
 * Fills rows of saved patrol tracks from each item's nested task info. Each row shows the task
 * name, duration, mileage and begin and end times, each after a fixed Chinese label. Duration
 * arrives as a string of seconds that may have a fractional part. It is cut to whole seconds and
 * passed to MyUtills.formatSeconds for display.
 */
package com.zalnetor.center.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.center.R;
import com.zalnetor.center.bean.CollectTrackBean;
import com.zalnetor.common.utils.MyUtills;

/**
 * 轨迹收藏列表adapter
 */

public class Collect2Adapter extends BaseQuickAdapter<CollectTrackBean.PageBean.ListBean, BaseViewHolder> {

    public Collect2Adapter() {
        super(R.layout.item_collect2);

    }

    /**
     * All fields are cleared first. Nothing is filled when the item has no task info, and each
     * field is set only when it is non-empty.
     */
    @Override
    protected void convert(BaseViewHolder helper, CollectTrackBean.PageBean.ListBean item) {
        helper.setText(R.id.tv_task_name, "");
        helper.setText(R.id.tv_duration, "");
        helper.setText(R.id.tv_mileage, "");
        helper.setText(R.id.tv_begin_time, "");
        helper.setText(R.id.tv_end_time, "");
        if (item.getTaskInfoEntity() != null) {
            String taskName = item.getTaskInfoEntity().getTaskName();
            String duration = item.getTaskInfoEntity().getDuration();
            String mileage = item.getTaskInfoEntity().getMileage();
            String beginTime = item.getTaskInfoEntity().getBeginTime();
            String endTime = item.getTaskInfoEntity().getEndTime();

            if (!StringUtils.isEmpty(taskName)) {
                helper.setText(R.id.tv_task_name, "轨迹名称：" + taskName);
            }
            if (!StringUtils.isEmpty(duration)) {
                long secondsLong = 0;
                // Only the part before the first dot is parsed, so "3725.6" gives 3725 and the
                // fraction is dropped rather than rounded. A value that is not a plain integer
                // makes Long.parseLong throw NumberFormatException.
                if (duration.indexOf(".") != -1) {
                    secondsLong = Long.parseLong(duration.split("\\.")[0]);
                } else {
                    secondsLong = Long.parseLong(duration);
                }
                helper.setText(R.id.tv_duration, "巡护时长：" + MyUtills.formatSeconds(secondsLong));

            }
            if (!StringUtils.isEmpty(mileage)) {
                // Mileage is shown as received with a km suffix added. No unit conversion happens
                // here.
                helper.setText(R.id.tv_mileage, "巡护里程：" + mileage + "km");
            }

            if (!StringUtils.isEmpty(beginTime)) {
                helper.setText(R.id.tv_begin_time, "开始时间：" + beginTime);
            }

            if (!StringUtils.isEmpty(endTime)) {
                helper.setText(R.id.tv_end_time, "结束时间：" + endTime);
            }

        }
    }
}
