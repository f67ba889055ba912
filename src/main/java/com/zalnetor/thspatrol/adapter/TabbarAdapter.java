package com.zalnetor.thspatrol.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalnetor.common.adapter.MyFragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the tab bar screens: one fragment per tab, in tab order.
 */
public class TabbarAdapter extends MyFragmentPagerAdapter {

    public TabbarAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
