package com.zalnetor.thspatrol.activity;

import com.zalnetor.thspatrol.fragment.ReportRecordFragment;
import com.zalnetor.thspatrol.fragment.TrackRecordFragment;

/**
 * 人员记录: the records per person, one tab for the patrols (TrackRecordFragment) and one for the
 * reports (ReportRecordFragment); a row opens that person's list.
 */
public class PeopleRecordActivity extends TabPagerActivity {

    @Override
    protected String getModuleTitle() {
        return "人员记录";
    }

    @Override
    protected String[] getTabTitles() {
        return new String[]{"巡护人员", "上报人员"};
    }

    @Override
    protected void addPages() {
        mFragments.add(TrackRecordFragment.getInstance());
        mFragments.add(ReportRecordFragment.getInstance());
    }
}
