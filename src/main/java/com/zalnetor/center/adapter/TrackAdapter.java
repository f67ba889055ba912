/*
 * Binds one patrol track per row into item_track, showing upload state, name, duration, mileage,
 * and start and end times. Every field is written on each bind, with "" for an empty value, so a
 * reused row never shows the previous track's data. The duration string is cut to its whole-number
 * part and formatted by MyUtills.formatSeconds.
 */
package com.zalnetor.center.adapter;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.center.R;
import com.zalnetor.center.bean.MyTrackBean;
import com.zalnetor.common.utils.MyUtills;

public class TrackAdapter extends BaseQuickAdapter<MyTrackBean.PageBean.ListBean, BaseViewHolder> {
    public TrackAdapter() {
        super(R.layout.item_track);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyTrackBean.PageBean.ListBean itemBean) {
        String trackName = itemBean.getTaskName();
        String time = itemBean.getDuration();
        String distance = itemBean.getMileage();
        String startTime = itemBean.getBeginTime();
        String endTime = itemBean.getEndTime();
        boolean isUpload = itemBean.getIsUpload();

        // The network flag is visible only for tracks not yet uploaded, and the status text is
        // selected only when the track is uploaded. Both are set in each branch, so recycled rows
        // are reset.
        TextView tvNetwork = holder.getView(R.id.tv_netwoek_flag);
        TextView tvStatus = holder.getView(R.id.tv_status);

        if (isUpload) {
            tvNetwork.setVisibility(View.GONE);
            tvStatus.setSelected(true);
            tvStatus.setText("已上传");
        } else {
            tvNetwork.setVisibility(View.VISIBLE);
            tvStatus.setSelected(false);
            tvStatus.setText("未上传");
        }

        if(!StringUtils.isEmpty(trackName)) {
            holder.setText(R.id.tv_task_name,"轨迹名称：" + trackName);
        } else {
            holder.setText(R.id.tv_task_name, "");
        }

        if(!StringUtils.isEmpty(time)) {
            //计算巡护时长
            long timeCount = 0;
            // "5400.25" parses as 5400 and "75" as 75. A whole part that is not all digits makes
            // Long.parseLong throw NumberFormatException and stops the bind.
            if(time.indexOf(".")!=-1){
                timeCount = Long.parseLong(time.split("\\.")[0]);
            }else {
                timeCount = Long.parseLong(time);
            }
            time = MyUtills.formatSeconds(timeCount);
            holder.setText(R.id.tv_duration,"巡护时长：" + time);
        } else {
            holder.setText(R.id.tv_duration, "");
        }

        if(!StringUtils.isEmpty(distance)) {
            // Mileage is shown as stored with "km" appended; nothing is rounded or converted.
            holder.setText(R.id.tv_mileage,"巡护里程：" + distance + "km");
        } else {
            holder.setText(R.id.tv_mileage, "");
        }

        if(!StringUtils.isEmpty(startTime)) {
            holder.setText(R.id.tv_begin_time,"开始时间：" + startTime);
        } else {
            holder.setText(R.id.tv_begin_time, "");
        }

        if(!StringUtils.isEmpty(endTime)) {
            holder.setText(R.id.tv_end_time,"结束时间：" + endTime);
        } else {
            holder.setText(R.id.tv_end_time, "");
        }




    }
}
