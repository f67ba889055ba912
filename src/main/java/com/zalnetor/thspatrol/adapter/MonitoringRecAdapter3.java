/*
 * Binds one vehicle pass record per row in item_monitoring_rec2. It shows the car picture loaded
 * with Glide, the camera name, the reformatted crossing time and a result line of plate number and
 * vehicle type.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.common.base.BaseApplication;
import com.zalnetor.hikvideo2.utils.CalendarUtil;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.MonitoringRecCarBean;

public class MonitoringRecAdapter3 extends BaseQuickAdapter<MonitoringRecCarBean.PageBean.ListBean, BaseViewHolder> {
    private Context context;

    public MonitoringRecAdapter3(Context context) {
        super(R.layout.item_monitoring_rec2);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MonitoringRecCarBean.PageBean.ListBean itemBean) {

        String snapUrl = itemBean.getCarPicUri();
        String cameraName = itemBean.getMonitoringName();
        String time = itemBean.getCrossTime();
        String carNumber = itemBean.getPlateNo();
        String carType = itemBean.getVehicleType();

        // CalendarUtil's result for the crossing time string is used as milliseconds by
        // TimeUtils.millis2String, which formats it with its default pattern.
        String strTime = TimeUtils.millis2String(CalendarUtil.yyyy_MM_dd_T_HH_mm_SSSZToLong(time));

        if (!StringUtils.isEmpty(snapUrl)) {
            Glide.with(context).load(snapUrl).apply(BaseApplication.getRequestOptions()).into((ImageView) holder.getView(R.id.iv_img));
        } else {
            // Clearing cancels a load still attached to the recycled view before the default
            // background is set.
            Glide.with(context).clear((ImageView) holder.getView(R.id.iv_img));
            holder.getView(R.id.iv_img).setBackgroundResource(R.mipmap.img_default_news);
        }

        if (!StringUtils.isEmpty(cameraName)) {
            holder.setText(R.id.tv_monitoring_name, cameraName);
        } else {
            holder.setText(R.id.tv_monitoring_name, "");
        }
        if (!StringUtils.isEmpty(strTime)) {
            holder.setText(R.id.tv_time, strTime);
        } else {
            holder.setText(R.id.tv_time, "");
        }
        // Plate and type are joined by two spaces as given; unlike the name and time, they have no
        // empty-value branch.
        holder.setText(R.id.tv_result, carNumber + "  " + carType);

    }

}
