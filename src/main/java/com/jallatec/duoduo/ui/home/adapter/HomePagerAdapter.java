package com.jallatec.duoduo.ui.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of the home category pager. The home screen builds a new adapter with new fragments on
 * every refresh, so the pages are state-based: setting a new adapter removes the old fragments
 * instead of re-attaching them by position.
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> mFragments;

    public HomePagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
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
