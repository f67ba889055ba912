package com.zalnetor.thspatrol.activity;

import com.zalnetor.thspatrol.fragment.ReportRecordFragment;
import com.zalnetor.thspatrol.fragment.TrackRecordFragment;

/**
 * 人员记录: the records per person, one tab for the patrols (TrackRecordFragment) and one for the
 * reports (ReportRecordFragment); a row opens that person's list. The pages keep the filter of
 * the 历史记录 totals they were opened from: the dates for both, the departments for the patrols.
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
        String begin = getIntent().getStringExtra("beginTime");
        String end = getIntent().getStringExtra("endTime");
        TrackRecordFragment tracks = TrackRecordFragment.getInstance(begin, end);
        tracks.setDeptIdList(getIntent().getStringArrayListExtra("deptIdList"));
        mFragments.add(tracks);
        mFragments.add(ReportRecordFragment.getInstance(begin, end));
    }
}
