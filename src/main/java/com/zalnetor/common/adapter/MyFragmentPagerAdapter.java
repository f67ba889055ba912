/*
 * Feeds a ViewPager from a caller-supplied fragment list, with page index equal to list position;
 * the list reference is stored as given, not copied.
 */
package com.zalnetor.common.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager made from a fixed list of fragments, one page each.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list means zero pages, so getItem is not reached.
        return mFragments == null ? 0 : mFragments.size();
    }
}
