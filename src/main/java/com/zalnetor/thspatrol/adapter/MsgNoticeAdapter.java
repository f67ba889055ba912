/*
 * Binds one message row: the message type as title, the creation time, and a flag view shown only
 * for status 0.
 */
package com.zalnetor.thspatrol.adapter;

import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.MyMessageBean;

public class MsgNoticeAdapter extends BaseQuickAdapter<MyMessageBean.PageBean.RecordsBean, BaseViewHolder> {

    public MsgNoticeAdapter() {
        super(R.layout.item_msg_notice);

    }

    @Override
    protected void convert(BaseViewHolder helper, MyMessageBean.PageBean.RecordsBean itemBean) {
        String titleMsg = itemBean.getMsgType();
        int status = itemBean.getStatus();
        String time = itemBean.getCreateTime();
        View view = helper.getView(R.id.view_flag);

        // An empty type or time skips the setText, so the view keeps its earlier text.
        if (!StringUtils.isEmpty(titleMsg)) {
            helper.setText(R.id.tv_title, titleMsg);
        }
        if (!StringUtils.isEmpty(time)) {
            helper.setText(R.id.tv_time, time);
        }
        // The flag is shown or hidden on every bind, so a recycled row never keeps another row's
        // flag.
        if (status == 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

}
