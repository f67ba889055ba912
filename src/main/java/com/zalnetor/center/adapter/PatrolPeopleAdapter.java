/*
 * Binds patrol staff summaries to rows, showing name, patrol count and total mileage with a km
 * suffix. Total duration is formatted through MyUtills.formatSeconds. Each field is written only
 * when its string is non-empty.
 */
package com.zalnetor.center.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.center.R;
import com.zalnetor.center.bean.PatrolPeopleBean;
import com.zalnetor.common.utils.MyUtills;

/**
 * 巡护人员
 */

public class PatrolPeopleAdapter extends BaseQuickAdapter<PatrolPeopleBean.PageBean.ListBean, BaseViewHolder> {

    public PatrolPeopleAdapter() {
        super(R.layout.item_patrol_people);

    }

    @Override
    protected void convert(BaseViewHolder helper, PatrolPeopleBean.PageBean.ListBean item) {
        String name = item.getName();
        String totalMileage = item.getTotalMileage();
        String num = item.getNum();
        String totalDuration = item.getTotalDuration();
        if (!StringUtils.isEmpty(totalDuration)){
            long secondsLong = 0;
            // Fractional seconds are cut off before parsing, so "5400.9" becomes 5400. A
            // non-numeric value makes Long.parseLong throw NumberFormatException.
            if (totalDuration.indexOf(".") != -1){
                secondsLong = Long.parseLong(totalDuration.split("\\.")[0]);
            }else {
                secondsLong = Long.parseLong(totalDuration);
            }
            helper.setText(R.id.tv_time, MyUtills.formatSeconds(secondsLong));

        }

        if (!StringUtils.isEmpty(totalMileage)){
            helper.setText(R.id.tv_mileage, totalMileage + "km");
        }

        if (!StringUtils.isEmpty(name)){
            helper.setText(R.id.tv_name, name);
        }

        if (!StringUtils.isEmpty(num)){
            helper.setText(R.id.tv_times, num);
        }

    }
}
