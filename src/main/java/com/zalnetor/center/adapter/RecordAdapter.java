/*
 * Binds one patrol summary record per list row into the item_history_count layout.
 * BaseQuickAdapter creates each row and calls convert for it. convert reads the item's string
 * fields, adds a Chinese label and unit to each, and writes the result to its TextView. Most
 * fields are written only when they are non-empty, but the date range is always written. The
 * duration string is cut to a whole number before MyUtills.formatSeconds renders it.
 */
package com.zalnetor.center.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.center.R;
import com.zalnetor.center.bean.TrackRecordBean;
import com.zalnetor.common.utils.MyUtills;

public class RecordAdapter extends BaseQuickAdapter<TrackRecordBean.PageBean.ListBean, BaseViewHolder> {
    /**
     * Hands the row layout to the base adapter, which inflates it for every row it creates.
     */
    public RecordAdapter() {
        super(R.layout.item_history_count);
    }

    @Override
    protected void convert(BaseViewHolder holder, TrackRecordBean.PageBean.ListBean itemBean) {
        String createTime = itemBean.getCreateTime();
        String startTime = itemBean.getBeginDate();
        String endTime = itemBean.getEndDate();
        String score = itemBean.getGrade();
        String peoppleNum = itemBean.getBeat();
        String taskMileage = itemBean.getTaskMileage();
        String taskDuration = itemBean.getTaskDuration();
        String taskNum = itemBean.getTaskNum();
        String eventNum = itemBean.getEventNum();
        String eventPic = itemBean.getEventPic();
        String eventVioce = itemBean.getEventVioce();
        String eventVideo = itemBean.getEventVideo();
        String ocrNum = itemBean.getOcrNum();

        // Each of these checks skips setText when the field is null or empty, so the view keeps
        // whatever text it already holds.
        if(!StringUtils.isEmpty(score)) {
            holder.setText(R.id.tv_grade,"巡护分数：" + score);
        }
        if(!StringUtils.isEmpty(peoppleNum)) {
            holder.setText(R.id.tv_beat,"超越了：" + peoppleNum + "的同事");
        }
        if(!StringUtils.isEmpty(taskMileage)) {
            holder.setText(R.id.tv_task_mileage,"巡护里程：" + taskMileage + "km");
        }

        if(!StringUtils.isEmpty(taskNum)) {
            holder.setText(R.id.tv_task_num,"次数：" + taskNum + "次");
        }

        if(!StringUtils.isEmpty(eventNum)) {
            holder.setText(R.id.tv_event_num,"巡护上报：" + eventNum);
        }

        if(!StringUtils.isEmpty(eventPic)) {
            holder.setText(R.id.tv_event_pic,"图片：" + eventPic + "张");
        }

        if(!StringUtils.isEmpty(eventVioce)) {
            holder.setText(R.id.tv_event_vioce,"音频：" + eventVioce + "个");
        }

        if(!StringUtils.isEmpty(eventVideo)) {
            holder.setText(R.id.tv_event_video,"视频：" + eventVideo + "个");
        }

        if(!StringUtils.isEmpty(ocrNum)) {
            holder.setText(R.id.tv_ocr_num,"识别动植物：" + ocrNum);
        }

        if(!StringUtils.isEmpty(taskDuration)) {
            // Only the part before the first dot is parsed, so "3725.6" yields 3725 and "90"
            // yields 90. Text that is not digits there makes Long.parseLong throw
            // NumberFormatException.
            long time = 0;
            if(taskDuration.indexOf(".")!=-1){
                time = Long.parseLong(taskDuration.split("\\.")[0]);
            }else {
                time = Long.parseLong(taskDuration);
            }
            holder.setText(R.id.tv_task_duration,"巡护时长：" + MyUtills.formatSeconds(time));
        }

        // Written without a check, so a null start or end date appears as the text "null" through
        // string concatenation.
        holder.setText(R.id.tv_create_time, startTime + "至" + endTime);
    }
}
