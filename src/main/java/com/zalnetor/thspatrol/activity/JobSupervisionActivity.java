package com.zalnetor.thspatrol.activity;

import com.zalnetor.thspatrol.fragment.JobTimeoutFragment;
import com.zalnetor.thspatrol.fragment.JobTodatyFragment;

/**
 * 任务督办: the open tasks one oversees, those running today and those past their deadline.
 */
public class JobSupervisionActivity extends TabPagerActivity {

    @Override
    protected String getModuleTitle() {
        return "任务督办";
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{"今日任务", "超时任务"};
    }

    @Override
    protected void addPages() {
        mFragments.add(JobTodatyFragment.getInstance());
        mFragments.add(JobTimeoutFragment.getInstance());
    }
}
