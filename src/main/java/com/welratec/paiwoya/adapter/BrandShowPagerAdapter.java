/*
 * Backs a two-page ViewPager: page 0 is a chosen-brands fragment and page 1 is a brand-wall
 * fragment. getItem creates each fragment on first request and keeps it in a field. setData pushes
 * loaded brand data into whichever of the two already exist. getFragment returns the cached
 * fragment, which is null until getItem has created it.
 */
package com.welratec.paiwoya.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welratec.paiwoya.entity.BrandShowData;
import com.welratec.paiwoya.fragment.BaseFragment;
import com.welratec.paiwoya.fragment.BrandShowPageFragment;
import com.welratec.paiwoya.fragment.BrandWallShowFragment;
import com.welratec.paiwoya.fragment.ChosenBrandShowFragment;

public class BrandShowPagerAdapter extends FragmentPagerAdapter {

    private ChosenBrandShowFragment chosenFragment;
    private BrandWallShowFragment brandWallFragment;

    public BrandShowPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BrandShowPageFragment fragment;
        // Any position other than 0 yields the brand-wall fragment.
        if (position == 0) {
            if (chosenFragment == null) {
                chosenFragment = new ChosenBrandShowFragment();
            }
            fragment = chosenFragment;
        } else {
            if (brandWallFragment == null) {
                brandWallFragment = new BrandWallShowFragment();
            }
            fragment = brandWallFragment;
        }
        return fragment;
    }

    /**
     * Two pages, matching the two positions that getItem() distinguishes.
     */
    @Override
    public int getCount() {
        return 2;
    }

    public void setData(BrandShowData brandShowData) {
        // A null payload is ignored, and a fragment not yet created gets nothing from this call.
        if (brandShowData != null) {
            if (chosenFragment != null) {
                chosenFragment.onBrandListLoaded(brandShowData.getSelected());
            }
            if (brandWallFragment != null) {
                brandWallFragment.setWalls(brandShowData.getBrandWall());
            }
        }
    }

    public BaseFragment getFragment(int position) {
        if (position == 0) {
            return chosenFragment;
        }
        return brandWallFragment;
    }
}
