/*
 * Feeds a ViewPager from a caller-supplied fragment list, with page index equal to list position;
 * FragmentPagerAdapter calls getItem only when it holds no fragment for that page yet.
 */
package com.zalnetor.center.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 我的收藏的页面：one page per fragment (收藏点, 轨迹), in the order of the tab titles.
 */
public class CollectPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public CollectPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so getItem is never reached for it; an empty list
        // behaves the same way.
        return fragments == null ? 0 : fragments.size();
    }
}
