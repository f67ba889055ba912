/*
 * Renders finished received tasks in four row layouts, one for each item type from 1 to 4. convert
 * picks the branch from the holder's view type and fills the person, name and time fields for that
 * layout. Type 1 also builds a summary from the memo's pipe-separated parts. An empty user name
 * clears the person field so that a recycled row shows no old name.
 */
package com.zalnetor.thspatrol.adapter;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.TaskListCommonBean;

import java.util.List;

/**接收任务完成
 * */
public class ReceiveFinishTaskAdapter extends BaseMultiItemQuickAdapter<TaskListCommonBean.PageBean.ListBean, BaseViewHolder> {

    public ReceiveFinishTaskAdapter(@Nullable List<TaskListCommonBean.PageBean.ListBean> data) {
        super(data);
        // Each item's reported type number selects one of these layouts, so the numbers used in
        // convert must match the ones registered here.
        addItemType(1, R.layout.item_my_receive_task1);
        addItemType(2, R.layout.item_my_receive_task2);
        addItemType(3, R.layout.item_my_receive_task3);
        addItemType(4, R.layout.item_my_receive_task4);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListCommonBean.PageBean.ListBean item) {
        String taskName = item.getName();
        String memo1 = item.getMemo();
        String createTime = item.getCreateTime();
        String userName = item.getUserName();
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            //巡护任务
            case 1:
                // The person field is cleared when the name is empty so that a reused row does not
                // show a previous user.
                if (!StringUtils.isEmpty(userName)) {
                    helper.setText(R.id.tv_task_people , userName);
                } else {
                    helper.setText(R.id.tv_task_people , "");
                }
                String memo = "";
                // A null memo throws here. "3|12" splits into ["3","12"] and gives "巡护3  里程12".
                // "abc|" drops the trailing empty part, so it gives "巡护abc". A lone "|" yields no
                // parts and leaves memo empty, as does a memo with no pipe.
                if(memo1.indexOf("|") != -1){
                    String[] split = memo1.split("\\|");
                    if(split.length == 1){
                        memo = "巡护" + split[0];
                    }else if(split.length > 1){
                        memo = "巡护" + split[0] + "  " + "里程" + split[1];
                    }
                }
                // The suffix is appended to the task name; a null name is concatenated as the text
                // "null".
                helper.setText(R.id.tv_task_name , taskName + "巡护任务");
                helper.setText(R.id.tv_memo , memo);
                helper.setText(R.id.tv_end_time , createTime + "");

                break;
                //违法事件
            case 2:
                if (!StringUtils.isEmpty(userName)) {
                    helper.setText(R.id.tv_task_people , userName);
                } else {
                    helper.setText(R.id.tv_task_people , "");
                }
                helper.setText(R.id.tv_task_name , taskName + "");
                // In type 2 the memo fills the create-time field and createTime fills the end-time
                // field.
                helper.setText(R.id.tv_create_time , memo1);
                helper.setText(R.id.tv_end_time , createTime + "");
                break;
                //物种采集
            case 3:
                if (!StringUtils.isEmpty(userName)) {
                    helper.setText(R.id.tv_task_people , userName);
                } else {
                    helper.setText(R.id.tv_task_people , "");
                }
                // Type 3 uses the memo, not the task name, as its title.
                helper.setText(R.id.tv_task_name , memo1 + "");
                helper.setText(R.id.tv_time , createTime + "");
                break;
          //网格分配
            case 4:
                if (!StringUtils.isEmpty(userName)) {
                    helper.setText(R.id.tv_task_people , userName);
                } else {
                    helper.setText(R.id.tv_task_people , "");
                }
                // Type 4 shows only the name and the time beside the person field.
                helper.setText(R.id.tv_task_name , taskName + "");
                helper.setText(R.id.tv_time , createTime + "");
                break;
        }
    }
}
