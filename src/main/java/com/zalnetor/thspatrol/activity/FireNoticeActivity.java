package com.zalnetor.thspatrol.activity;

import androidx.fragment.app.Fragment;

import com.zalnetor.thspatrol.fragment.FireNoticeFragment;
import com.zalnetor.thspatrol.utils.MyConstant;

/**
 * 火情预警: the possible fires, one tab a status (FireNoticeFragment's 0, 1 and 2). A fire
 * confirmed, sent as a task or finished reloads the lists.
 */
public class FireNoticeActivity extends TabPagerActivity {

    private static final String[] mTitles = {"待确认", "处理中", "已处理"};

    @Override
    protected String getModuleTitle() {
        return "火情预警";
    }

    @Override
    protected String[] getTabTitles() {
        return mTitles;
    }

    @Override
    protected void addPages() {
        for (int status = 0; status < mTitles.length; status++) {
            mFragments.add(FireNoticeFragment.getInstance(status));
        }
    }

    @Override
    protected String getRefreshMessage() {
        return MyConstant.REFRESH_FIRE_NOTICE_DATA;
    }

    @Override
    protected void refreshPage(Fragment page) {
        ((FireNoticeFragment) page).resetData();
    }
}
