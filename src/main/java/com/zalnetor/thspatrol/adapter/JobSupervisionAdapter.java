/*
 * Lists supervised jobs, filling each row's title, start time, end time and type label from one
 * record. Null or empty text is written as an empty string, so a recycled row does not keep the
 * previous record's text. The type label is then given a background and text colour by the first
 * keyword its text contains.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.SuperJobListBean;

public class JobSupervisionAdapter extends BaseQuickAdapter<SuperJobListBean.PageBean.ListBean, BaseViewHolder> {

    private Context context;

    public JobSupervisionAdapter(Context mContext) {
        super(R.layout.item_job_supervision);

        context = mContext;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, SuperJobListBean.PageBean.ListBean bean) {
        String title = bean.getName();//巡查名称
        String startTime = bean.getCreateTime();//开始时间
        String endTime = bean.getFinishTime();//结束时间
        String typeStr = bean.getType();//巡查类型

        if (!StringUtils.isEmpty(title)) baseViewHolder.setText(R.id.tv_title, title); else baseViewHolder.setText(R.id.tv_title, "");
        if (!StringUtils.isEmpty(startTime)) baseViewHolder.setText(R.id.tv_start_time, startTime); else baseViewHolder.setText(R.id.tv_start_time, "");
        if (!StringUtils.isEmpty(endTime)) baseViewHolder.setText(R.id.tv_end_time, endTime); else baseViewHolder.setText(R.id.tv_end_time, "");
        TextView typeView = baseViewHolder.getView(R.id.tv_type);
        if (!StringUtils.isEmpty(typeStr)) typeView.setText(typeStr); else typeView.setText("");
        // A null type ends here with the label's background and colour untouched; an empty type
        // goes on but matches no keyword, with the same result.
        if (typeStr == null) return;

        //按类型设置标签背景与文字颜色
        if (typeStr.indexOf("巡护") != -1) {
            // Context.getDrawable(int) requires API level 21 or later.
            typeView.setBackground(context.getDrawable(R.drawable.shape_bg_task_type1));
            typeView.setTextColor(context.getResources().getColor(R.color.main_color_3aa));
        } else if (typeStr.indexOf("下发") != -1) {
            typeView.setBackground(context.getDrawable(R.drawable.shape_bg_task_type2));
            typeView.setTextColor(context.getResources().getColor(R.color.bg_color_519));
        } else if (typeStr.indexOf("火情") != -1) {
            typeView.setBackground(context.getDrawable(R.drawable.shape_bg_task_type4));
            typeView.setTextColor(context.getResources().getColor(R.color.bg_color_dc6));
        }
    }

}
