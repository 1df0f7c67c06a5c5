/*
 * Supplies the ad carousel's pages to a ViewPager as ImageFragments, one per AdvertisementBean,
 * from a list it shares with its creator. getCount reports Integer.MAX_VALUE once there are more
 * than two ads, so the pager can keep scrolling. getItem folds every such position back into the
 * list's range. setAdvertisements refills that same list object in place, and getItemPosition
 * pushes the matching ad into an existing fragment when the superclass reports a non-negative
 * index.
 */
package com.welratec.paiwoya.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.welratec.paiwoya.entity.AdvertisementBean;
import com.welratec.paiwoya.fragment.ImageFragment;

import java.util.ArrayList;

/**
 * 广告轮播数据适配器
 */
public class AdvertisementPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds the constructor's list itself rather than a copy, so the caller and the adapter see
     * the same contents.
     */
    private ArrayList<AdvertisementBean> advertisements;

    public AdvertisementPagerAdapter(FragmentManager fm, ArrayList<AdvertisementBean> dataList) {
        super(fm);
        this.advertisements = dataList;
    }

    public void setAdvertisements(ArrayList<AdvertisementBean> advertisements) {
        if (null != advertisements) {
            // Clearing and refilling keeps the shared list object, so anyone holding it sees the
            // new ads; a null argument leaves the current ads untouched.
            this.advertisements.clear();
            this.advertisements.addAll(advertisements);
        }
    }

    public ArrayList<AdvertisementBean> getAdvertisements() {
        return advertisements;
    }

    @Override
    public Fragment getItem(int position) {
        ImageFragment fragment = null;
        if (null == advertisements || advertisements.size() == 0) {
            // With no ads at all, a fragment is still built, passing a null ad.
            fragment = ImageFragment.newInstance((AdvertisementBean) null);
        } else {
            // Wraps the unbounded positions that getCount allows: with 3 ads, position 7 becomes 7
            // % 3 = 1.
            if (position >= advertisements.size()) {
                position = position % advertisements.size();
            }
            if (position < 0) {
                // A position of -1 with 3 ads becomes 2, the last ad.
                position = position + advertisements.size();
            }
            fragment = ImageFragment.newInstance(advertisements.get(position));
        }
        return fragment;
    }

    /**
     * Any count above two lets positions grow without bound, relying on the wrap in getItem(int); one or
     * two ads do not cycle.
     */
    @Override
    public int getCount() {
        // 超过两条时无限轮播
        return (advertisements == null) ? 0
                : (advertisements.size() > 2) ? Integer.MAX_VALUE : advertisements.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getItemPosition(Object object) {
        ImageFragment fragment = (ImageFragment) object;
        // Only a non-negative index from the superclass updates the fragment's ad; otherwise the
        // index is returned unchanged.
        int index = super.getItemPosition(object);
        if (index >= 0) {
            fragment.setAdvertisement(advertisements.get(index));
        }
        return index;
    }

}
