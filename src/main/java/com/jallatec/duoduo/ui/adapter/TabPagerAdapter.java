package com.jallatec.duoduo.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tab bar, one fragment per tab, in list order. The tab titles are given to the tab
 * layout separately (SlidingTabLayout.setViewPager(pager, titles)).
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    /**
     * Pages keep the user-visible-hint behaviour, which the fragments' lazy loading relies on.
     */
    public TabPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
