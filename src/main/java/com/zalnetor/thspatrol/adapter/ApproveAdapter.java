/*
 * Binds approval list entries into rows: the approval type, the applicant and the application
 * time, each under a label. Every field writes text on both branches, so a recycled row never
 * shows an earlier entry's values.
 */
package com.zalnetor.thspatrol.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.ApproveListBean;

public class ApproveAdapter extends BaseQuickAdapter<ApproveListBean.PageBean.ListBean, BaseViewHolder> {
    public ApproveAdapter() {
        // The base adapter inflates this layout for each row before calling convert.
        super(R.layout.item_approve);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ApproveListBean.PageBean.ListBean beans) {
        //审批类型
        String auditName = beans.getAuditName();
        //申请人
        String userName = beans.getApplyUserName();
        //申请时间
        String createTime = beans.getCreateTime();

        // Each non-empty value is prefixed with its label (approval type, applicant, application
        // time); an empty or null value blanks the view.
        if (!StringUtils.isEmpty(auditName)) {
            viewHolder.setText(R.id.tv_type, "审批类型：" + auditName);
        } else {
            viewHolder.setText(R.id.tv_type, "");
        }
        if (!StringUtils.isEmpty(userName)) {
            viewHolder.setText(R.id.tv_name, "申请人：" + userName);
        } else {
            viewHolder.setText(R.id.tv_name, "");
        }
        if (!StringUtils.isEmpty(createTime)) {
            viewHolder.setText(R.id.tv_time, "申请时间：" + createTime);
        } else {
            viewHolder.setText(R.id.tv_time, "");
        }

    }

}
