/*
 * Binds flight records into rows: start time, end time, a formatted duration, and the mileage with
 * a "km" suffix. Every field writes text on both branches, so a recycled row never keeps values
 * from an earlier record.
 */
package com.zalnetor.thspatrol.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.AirRecordBean;

import java.util.List;

/**
 * 无人机飞行记录
 */
public class AircraftRecordAdapter extends BaseQuickAdapter<AirRecordBean.DataBean.ListBean, BaseViewHolder> {

    private OnItemClickListener mOnItemClickListener = null;
    private List<AirRecordBean.DataBean.ListBean> mData;

    public AircraftRecordAdapter() {
        // The base adapter inflates this layout for each row and then calls convert.
        super(R.layout.item_aircraft_record);
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, AirRecordBean.DataBean.ListBean beans) {
        String beginTime = beans.getBeginTime();//飞行开始时间
        String endTime = beans.getEndTime();//飞行结束时间
        String duration = beans.getDuration();//飞行时长
        String mileage = beans.getMileage();//飞行距离

        if (!StringUtils.isEmpty(beginTime)) {
            viewHolder.setText(R.id.tv_air_start_time, beginTime);
        } else {
            viewHolder.setText(R.id.tv_air_start_time, "");
        }
        if (!StringUtils.isEmpty(endTime)) {
            viewHolder.setText(R.id.tv_air_end_time, endTime);
        } else {
            viewHolder.setText(R.id.tv_air_end_time, "");
        }
        // Keeps only the text before the first dot, then parses it as a long for
        // MyUtills.formatSeconds5. For example, "125.7" becomes 125. Text such as ".5" gives an
        // empty first part, and text such as "abc" is not a number; both make Long.parseLong
        // throw.
        if (!StringUtils.isEmpty(duration)) {
            long timeLong = 0;
            if (duration.indexOf(".") != -1) {
                String[] durations = duration.split("\\.");
                timeLong = Long.parseLong(durations[0]);
            } else {
                timeLong = Long.parseLong(duration);
            }
            viewHolder.setText(R.id.tv_air_time, MyUtills.formatSeconds5(timeLong));
        } else {
            // A missing duration shows "0h" instead of a blank.
            viewHolder.setText(R.id.tv_air_time, "0h");
        }
        if (!StringUtils.isEmpty(mileage)) {
            // Mileage is shown as received plus "km", without numeric parsing.
            viewHolder.setText(R.id.tv_air_mileage, mileage + "km");
        } else {
            viewHolder.setText(R.id.tv_air_mileage, "");
        }

    }
}
