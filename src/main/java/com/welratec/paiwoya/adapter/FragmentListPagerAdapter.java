/*
 * Pages a ViewPager through a fixed list of fragments, handing out the list's own entries by
 * position and counting zero when the list is null.
 */
package com.welratec.paiwoya.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 列表式Fragment分页适配器
 */
public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The caller's list is kept by reference, so its size is read afresh on every getCount call.
     */
    private ArrayList<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        fragments = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return null == fragments ? 0 : fragments.size();
    }

}
