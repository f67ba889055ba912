/*
 * Binds issued-task items to item_my_send_task rows with name, creation time and end time, writing
 * an empty string for any empty value so recycled rows carry no earlier text. The task-type tag
 * always gets the same label, background drawable and text color.
 */
package com.zalnetor.thspatrol.adapter;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.SendTaskListBean;

public class SendUndoTaskAdapter extends BaseQuickAdapter<SendTaskListBean.PageBean.ListBean, BaseViewHolder> {
	private Context context;

	public SendUndoTaskAdapter(Context context) {
		super(R.layout.item_my_send_task);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, SendTaskListBean.PageBean.ListBean item) {
		String name = item.getName();
		String createTime = item.getCreateTime();
		String finishTime = item.getFinishTime();
		if (!StringUtils.isEmpty(name)) {
			helper.setText(R.id.tv_task_name, name);
		} else {
			helper.setText(R.id.tv_task_name, "");
		}
		if (!StringUtils.isEmpty(createTime)) {
			helper.setText(R.id.tv_create_time, createTime);
		} else {
			helper.setText(R.id.tv_create_time, "");
		}
		if (!StringUtils.isEmpty(finishTime)) {
			helper.setText(R.id.tv_end_time, finishTime);
		} else {
			helper.setText(R.id.tv_end_time, "");
		}
		// The type label is fixed for every row and does not depend on the item.
		helper.setText(R.id.tv_task_type, "下发");
		helper.getView(R.id.tv_task_type).setBackground(context.getDrawable(R.drawable.shape_bg_task_type2));
		helper.setTextColor(R.id.tv_task_type,context.getResources().getColor(R.color.bg_color_519));

	}
}
