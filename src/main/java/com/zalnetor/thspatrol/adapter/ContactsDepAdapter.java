/*
 * Shows each department entry of the contacts list as a single line of text taken from its name,
 * written into the row's tv_text view.
 */
package com.zalnetor.thspatrol.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.ContactsDeptBean;

/**
 * 通讯录部门适配器
 */
public class ContactsDepAdapter extends BaseQuickAdapter<ContactsDeptBean.ListBean, BaseViewHolder> {

    public ContactsDepAdapter() {
        super(R.layout.item_contacts_dep);
    }

    /**
     * A null or empty name clears the text view.
     */
    @Override
    protected void convert(BaseViewHolder helper, ContactsDeptBean.ListBean item) {
        String name = item.getName();
        if (!StringUtils.isEmpty(name)) {
            helper.setText(R.id.tv_text, name);
        } else {
            helper.setText(R.id.tv_text, "");
        }
    }
}
