package com.zalnetor.thspatrol.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.zalnetor.common.utils.IntentUtils;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.fragment.ApproveFragment;
import com.zalnetor.thspatrol.utils.MyConstant;

/**
 * 审批: the approvals waiting for me and those I did, my applications under way and those ended.
 * The title bar's 申请 opens the form; a sent application or a decision reloads the lists.
 */
public class ApproveActivity extends TabPagerActivity {

    @Override
    protected String getModuleTitle() {
        return "审批";
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{"待我审批", "我已审批", "我的申请", "已办结"};
    }

    @Override
    protected void addPages() {
        // getInstance(status, type): status 0 under way, 1 ended; type 0 to approve, 1 mine.
        mFragments.add(ApproveFragment.getInstance(0, 0));
        mFragments.add(ApproveFragment.getInstance(1, 0));
        mFragments.add(ApproveFragment.getInstance(0, 1));
        mFragments.add(ApproveFragment.getInstance(1, 1));
    }

    @Override
    protected void initView() {
        super.initView();
        showRightText();
        setRightText("申请");
        setRightTextColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void onClickTitlebarRightText(View v) {
        IntentUtils.getInstance().readyGo(this, ApproveApplyActivity.class);
        super.onClickTitlebarRightText(v);
    }

    @Override
    protected String getRefreshMessage() {
        return MyConstant.REFRESH_APPROVE_DATA;
    }

    @Override
    protected void refreshPage(Fragment page) {
        ((ApproveFragment) page).refreshData();
    }
}
