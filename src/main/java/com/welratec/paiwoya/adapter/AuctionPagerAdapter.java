/*
 * Supplies a fixed list of prebuilt views to a ViewPager, one page per view, and uses each view
 * itself as the page's key object.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class AuctionPagerAdapter extends PagerAdapter {
    private static final String TAG = "AuctionPagerAdapter";

    private List<View> pages;

    private Context context;

    public AuctionPagerAdapter(Context context, List<View> pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages == null ? 0: pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // A plain identity check is enough because instantiateItem returns the view itself as the
        // key.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the page view. The view stays in pages, so it is reused when the pager
        // creates that position again.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // pages must be non-null here. A view that still has a parent is not added again, because
        // adding a view that already has a parent throws IllegalStateException.
        View view = pages.get(position);
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }
}
