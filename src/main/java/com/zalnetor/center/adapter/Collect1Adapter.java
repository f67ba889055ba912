/*
 * Binds saved-site entries to rows of the item_collect1 layout by writing each entry's name and
 * creation time into two text views. The BaseQuickAdapter base class holds the list and calls
 * convert once for each row it binds.
 */
package com.zalnetor.center.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.center.R;
import com.zalnetor.center.bean.CollectSiteBean;

/**
 * 地点收藏列表adapter
 */

public class Collect1Adapter extends BaseQuickAdapter<CollectSiteBean.PageBean.ListBean, BaseViewHolder> {

    public Collect1Adapter() {
        // The base class inflates this layout for every row, so the layout must contain
        // tv_site_name and tv_create_time.
        super(R.layout.item_collect1);

    }

    /**
     * Empty name or creation time clears the field, so a recycled row shows no previous item's
     * text.
     */
    @Override
    protected void convert(BaseViewHolder helper, CollectSiteBean.PageBean.ListBean item) {
        String name = item.getName();
        String createTime = item.getCreateTime();

        if (!StringUtils.isEmpty(name)){
            helper.setText(R.id.tv_site_name, name);
        } else {
            helper.setText(R.id.tv_site_name, "");
        }
        if (!StringUtils.isEmpty(createTime)){
            helper.setText(R.id.tv_create_time, createTime);
        } else {
            helper.setText(R.id.tv_create_time, "");
        }

    }
}
