/*
 * Binds the user's incident report records to rows from item_my_record_report through
 * BaseQuickAdapter. BaseQuickAdapter inflates the layout given to its constructor and calls
 * convert once per item, passing a BaseViewHolder that finds and caches the child views. convert
 * fills the event code, creation time, address and tag label. It also sets an upload-status label
 * from the item's upload flag.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.MyReportRecordBean;

public class MyRecordReportAdapter extends BaseQuickAdapter<MyReportRecordBean.PageBean.ListBean, BaseViewHolder> {
    private Context context;

    public MyRecordReportAdapter(Context context) {
        // The layout id passed to super is the row layout that BaseQuickAdapter inflates for each
        // item.
        super(R.layout.item_my_record_report);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyReportRecordBean.PageBean.ListBean item) {
        String eventCode = item.getEventCode();
        item.getId();
        String createTime = item.getCreateTime();
        String address = item.getAddress();
        String tag = item.getTag();
        item.getType();
        boolean isUpload = item.isUpload();
        TextView tvStatus = holder.getView(R.id.tv_status);
        TextView tvType = holder.getView(R.id.tv_type);

        // The event code is shown with the prefix "编号：". For example, "E01" is displayed as
        // "编号：E01".
        if (!StringUtils.isEmpty(eventCode)) {
            holder.setText(R.id.tv_event_code, "编号：" + eventCode);
        }
        if (!StringUtils.isEmpty(createTime)) {
            holder.setText(R.id.tv_create_time, createTime);
        }
        if (!StringUtils.isEmpty(address)) {
            holder.setText(R.id.tv_address, address);
        }

        // For an uploaded record the label gets the text "已上传" and the selected state, but it is
        // hidden. A record not yet uploaded shows "待上传" in the unselected state.
        if (isUpload) {
            tvStatus.setText("已上传");
            tvStatus.setSelected(true);
            tvStatus.setVisibility(View.GONE);
        } else {
            tvStatus.setText("待上传");
            tvStatus.setSelected(false);
            tvStatus.setVisibility(View.VISIBLE);
        }

        // The record's tag string goes into the tv_type view and is written only when non-empty.
        if (!StringUtils.isEmpty(tag)) {
            tvType.setText(tag);
        }
    }
}
