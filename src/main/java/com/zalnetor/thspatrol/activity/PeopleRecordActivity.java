package com.zalnetor.thspatrol.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalnetor.common.entity.TabEntity;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.TabbarAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;
import com.zalnetor.thspatrol.fragment.ReportRecordFragment;
import com.zalnetor.thspatrol.fragment.TrackRecordFragment;

import java.util.ArrayList;

/**
 * 人员记录: the records per person, one tab for the patrols (TrackRecordFragment) and one for the
 * reports (ReportRecordFragment); a row opens that person's list.
 */
public class PeopleRecordActivity extends MyBaseActivity {

    private static final String[] mTitles = {"巡护人员", "上报人员"};

    private CommonTabLayout tabNav;
    private ViewPager viewPager;
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_record;
    }

    @Override
    protected void initView() {
        setModuleTitle("人员记录");
        setTitleBarBackground(getResources().getDrawable(R.drawable.titlebar_line_bottom));
        tabNav = findViewById(R.id.common_tab);
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    protected void initData() {
        mFragments.add(TrackRecordFragment.getInstance());
        mFragments.add(ReportRecordFragment.getInstance());
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new TabbarAdapter(getSupportFragmentManager(), mFragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabNav.setCurrentTab(position);
            }
        });
        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title));
        }
        tabNav.setTabData(mTabEntities);
        tabNav.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void getData() {

    }
}
