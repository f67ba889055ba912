/*
 * Binds each contact to a row showing the contact's name and two action icons. A null or empty
 * name shows as blank text.
 */
package com.zalnetor.thspatrol.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.bean.ContactsPeopleBean;

/**
 * 通讯录联系人适配器
 */
public class ContactsPeopleAdapter extends BaseQuickAdapter<ContactsPeopleBean.ListBean, BaseViewHolder> {

    public ContactsPeopleAdapter() {
        super(R.layout.item_contacts_people);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsPeopleBean.ListBean item) {
        String name = item.getName();
        if (!StringUtils.isEmpty(name)) {
            helper.setText(R.id.tv_name, name);
        } else {
            helper.setText(R.id.tv_name, "");
        }
        // Registering the call and video icons lets the library pass their taps, with the row
        // position, to the owner's child click listener. The adapter itself only registers them.
        helper.addOnClickListener(R.id.iv_call);
        helper.addOnClickListener(R.id.iv_video);
    }
}
