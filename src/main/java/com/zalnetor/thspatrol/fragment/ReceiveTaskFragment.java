/*
 * Hosts two child pages, in-progress and finished received tasks, in a ViewPager kept in sync with
 * a CommonTabLayout, and reloads both when an EventBus message asks for it. initData builds the
 * tab entries, children and adapter in order, then wires the two listeners so a tab tap moves the
 * pager and a swipe moves the tab. The fragment registers for events in initData and unregisters
 * in onDestroyView. refreshReceiveUndoTaskData and refreshFinishTaskData call refresh on the
 * children created in initData, so they rely on initData having run.
 */
package com.zalnetor.thspatrol.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalnetor.common.Eventbus.MyEventBus;
import com.zalnetor.common.adapter.MyFragmentPagerAdapter;
import com.zalnetor.common.base.BaseFragment;
import com.zalnetor.common.entity.TabEntity;
import com.zalnetor.common.viewpager.LazyViewPager.LazyFragmentPagerAdapter;
import com.zalnetor.thspatrol.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceiveTaskFragment extends BaseFragment implements  LazyFragmentPagerAdapter.Laziable{

    @BindView(R.id.common_tab)
    CommonTabLayout commonTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;


    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab titles, one per child fragment; their order must match mFragments.
     */
    private final static String[] mTitles = {
            "进行中", "已完成"
    };

    private ReceiveUndoTaskFragment receiveUndoTaskFragment;
    private ReceiveFinishFragment receiveFinishFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_receive_task;
    }

    @Override
    protected void initView(View view) {

    }

    /**
     * 获取实例
     */
    public static ReceiveTaskFragment getInstance() {
        return new ReceiveTaskFragment();
    }


    @Override
    protected void initData() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        receiveUndoTaskFragment = ReceiveUndoTaskFragment.getInstance();
        receiveFinishFragment = ReceiveFinishFragment.getInstance();
        mFragments.add(receiveUndoTaskFragment);
        mFragments.add(receiveFinishFragment);

        // A limit of 2 covers both pages, so neither child is torn down while off screen.
        viewPager.setOffscreenPageLimit(2);
        // Child fragment manager because these pages are nested inside this fragment.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragments));
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(onPageChangeListener);

        commonTab.setTextBold(1);
        commonTab.setTabData(mTabEntities);
        commonTab.setOnTabSelectListener(onTabSelectListener);

        // greenrobot EventBus throws if the same subscriber registers twice, so this is paired
        // with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }
    //Tab选择时切换ViewPager
    private OnTabSelectListener onTabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // false jumps straight to the page without a smooth scroll.
            viewPager.setCurrentItem(position, false);
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    //ViewPager滑动时同步Tab
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab bar on the page reached by swiping.
            commonTab.setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    //eventbus 返回数据
    // FireTaskSureActivity posts from its Timer thread; the lists reload on the main thread.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringEvent(MyEventBus myEventBus) {
        String message = myEventBus.getMessgae();
        // Only this message string triggers a reload; other messages are ignored.
        if (message.equals("refresh_receive_task")) {
            refreshReceiveUndoTaskData();
            refreshFinishTaskData();
        }
    }
    public void refreshReceiveUndoTaskData() {
        // A failure in the in-progress list's refresh is logged so the finished list still
        // reloads.
        try {
            receiveUndoTaskFragment.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void refreshFinishTaskData() {
        // Unlike the call above, an exception here is not caught.
        receiveFinishFragment.refresh();
    }
    @Override
    protected void getData() {

    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base teardown, matching the register in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }



}
