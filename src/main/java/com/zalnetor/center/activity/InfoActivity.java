/*
 * Shows a user's name, mobile number, role and department, read from four string extras of the
 * launching intent (name, mobile, roleName, deptName), in four text views that ButterKnife binds.
 */
package com.zalnetor.center.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.zalnetor.center.R;
import com.zalnetor.center.R2;
import com.zalnetor.common.base.BaseActivity;

public class InfoActivity extends BaseActivity {

    @BindView(R2.id.tv_user_name)
    TextView tvUserName;
    @BindView(R2.id.tv_mobile)
    TextView tvMobile;
    @BindView(R2.id.tv_dept_name)
    TextView tvDeptName;
    @BindView(R2.id.tv_role_name)
    TextView tvRoleName;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        setModuleTitle("基本信息");
    }

    @Override
    protected void getData() {
        String name = getIntent().getStringExtra("name");
        String mobile = getIntent().getStringExtra("mobile");
        String roleName = getIntent().getStringExtra("roleName");
        String deptName = getIntent().getStringExtra("deptName");

        // StringUtils.isEmpty treats both null and "" as empty, so a missing or blank extra leaves
        // that view with whatever text the layout gives it.
        if (!StringUtils.isEmpty(name)) {
            tvUserName.setText(name);
        }

        if (!StringUtils.isEmpty(mobile)) {
            tvMobile.setText(mobile);
        }

        if (!StringUtils.isEmpty(roleName)){
            tvRoleName.setText(roleName);
        }

        if (!StringUtils.isEmpty(deptName)){
            tvDeptName.setText(deptName);
        }
    }
}
