package com.zalnetor.thspatrol.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.common.entity.TabEntity;
import com.zalnetor.thspatrol.R;
import com.zalnetor.thspatrol.adapter.TabbarAdapter;
import com.zalnetor.thspatrol.base.MyBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * A titled tab bar over a pager of fragments, as TaskListActivity shows its lists: one tab a
 * fragment. Subclasses give the title, the tab titles and the pages, in the same order.
 */
public abstract class TabPagerActivity extends MyBaseActivity {

    private CommonTabLayout tabNav;
    private ViewPager viewPager;

    protected final ArrayList<Fragment> mFragments = new ArrayList<>();

    protected abstract String getModuleTitle();

    protected abstract String[] getTabTitles();

    /** Adds one page to mFragments for each tab title. */
    protected abstract void addPages();

    /** The event message on which every page reloads, or null for none. */
    protected String getRefreshMessage() {
        return null;
    }

    /** Reloads one page on the refresh message. */
    protected void refreshPage(Fragment page) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    protected void initView() {
        tabNav = findViewById(R.id.tab_nav);
        viewPager = findViewById(R.id.view_pager);
        setModuleTitle(getModuleTitle());
        setTitleBarBackground(getResources().getDrawable(R.drawable.titlebar_line_bottom));
        if (getRefreshMessage() != null) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        addPages();
        // All pages stay alive, so each list loads once and keeps its rows while switching.
        viewPager.setOffscreenPageLimit(mFragments.size());
        viewPager.setAdapter(new TabbarAdapter(getSupportFragmentManager(), mFragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabNav.setCurrentTab(position);
            }
        });
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : getTabTitles()) {
            tabEntities.add(new TabEntity(title, R.mipmap.icon_task_selected, R.mipmap.icon_task_normal));
        }
        tabNav.setTabData(tabEntities);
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

    // Some screens post from a timer thread; the lists reload on the main thread.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringEvent(MyEventBus event) {
        if (event.getMessgae().equals(getRefreshMessage())) {
            for (Fragment page : mFragments) {
                refreshPage(page);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
