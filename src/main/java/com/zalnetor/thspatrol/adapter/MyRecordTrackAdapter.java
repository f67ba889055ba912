/*
 * Binds patrol track records to rows from item_my_track_record through BaseQuickAdapter, which
 * calls convert once for each item. convert toggles the upload status label and the network flag
 * from the item's upload flag. It then fills the task name, duration, mileage, and begin and end
 * times. The duration string is reduced to whole seconds before MyUtills.formatSeconds5 formats
 * it.
 */
package com.zalnetor.thspatrol.adapter;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.center.bean.MyTrackBean;
import com.zalnetor.common.utils.MyUtills;
import com.zalnetor.thspatrol.R;

public class MyRecordTrackAdapter extends BaseQuickAdapter<MyTrackBean.PageBean.ListBean, BaseViewHolder> {

    public MyRecordTrackAdapter() {
        super(R.layout.item_my_track_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyTrackBean.PageBean.ListBean item) {
        String taskName = item.getTaskName();
        String taskDuration = item.getDuration();
        String mileage = item.getMileage();
        String beginTime = item.getBeginTime();
        String endTime = item.getEndTime();
        boolean isUpload = item.getIsUpload();
        TextView tvStatus = holder.getView(R.id.tv_status);
        TextView netword_flag = holder.getView(R.id.tv_netwoek_flag);

        // Both indicators follow the upload flag. When uploaded, the network flag and the status
        // label are hidden. When not uploaded, both are shown, and the label reads "未上传" in the
        // unselected state.
        if (isUpload) {
            netword_flag.setVisibility(View.GONE);
            tvStatus.setSelected(true);
            tvStatus.setText("已上传");
            tvStatus.setVisibility(View.GONE);
        } else {
            netword_flag.setVisibility(View.VISIBLE);
            tvStatus.setSelected(false);
            tvStatus.setText("未上传");
            tvStatus.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isEmpty(taskName)) {
            // The task name, not an event code, is shown after the prefix "编号：".
            holder.setText(R.id.tv_task_name, "编号：" + taskName);
        }
        if (!StringUtils.isEmpty(taskDuration)) {
            // 时长可能带小数，只取整数秒
            long duration = 0;
            if (taskDuration.indexOf(".") != -1) {
                // split takes a regular expression, so the dot must be escaped. A bare "." would
                // match every character. With "125.7" the split gives ["125", "7"], and 125 is
                // parsed. Long.parseLong throws on a value that is not numeric.
                duration = Long.parseLong(taskDuration.split("\\.")[0]);
            } else {
                duration = Long.parseLong(taskDuration);
            }
            // The parsed whole seconds are handed to MyUtills.formatSeconds5 to produce the text
            // shown.
            holder.setText(R.id.tv_duration, MyUtills.formatSeconds5(duration));
        }
        if (!StringUtils.isEmpty(mileage)) {
            // The unit "km" is appended to the mileage string as given. For example, "3.5" becomes
            // "3.5km".
            holder.setText(R.id.tv_mileage, mileage + "km");
        }
        if (!StringUtils.isEmpty(beginTime)) {
            holder.setText(R.id.tv_begin_time, beginTime);
        }
        if (!StringUtils.isEmpty(endTime)) {
            holder.setText(R.id.tv_end_time, endTime);
        }

    }
}
