/*
 * Shows a pager of product pictures that can be zoomed. newInstance puts the URL list and the
 * starting page into the arguments, and onCreate reads them back. bindViews creates one
 * ZoomImageView per URL up front, and the pager adapter reuses these views by position instead of
 * creating views per page. Page selection updates currentPage, and the strip indicator follows
 * scroll offsets and snaps to currentPage once scrolling settles. When the primary page changes,
 * the previous page's zoom is reset. The close button asks the host BaseProductDetailActivity to
 * pop this fragment.
 */
package com.welratec.paiwoya.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.BaseProductDetailActivity;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.widget.ViewPagerStripIndicator;
import com.welratec.paiwoya.widget.ZoomImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 
 * @ClassName: GalleryFragment 
 * @Description: 商品详情图册
 *
 */
public class GalleryFragment extends BaseFragment
{
    private static final String TAG = "GalleryFragment";

    private ViewPager viewPager;

    private ViewPagerStripIndicator indicator;

    /**
     * One view per URL, at the same index as picUrls.
     */
    private List<ZoomImageView> zoomViews;

    /**
     * Starts as the page passed to newInstance, then tracks the last selected page.
     */
    private int currentPage;

    public static GalleryFragment newInstance(List<String> picUrls, int page)
    {
        GalleryFragment fragment = new GalleryFragment();
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException unless the list passed in is Serializable, as
        // ArrayList is.
        bundle.putSerializable("picUrls", (Serializable) picUrls);
        bundle.putInt("page", page);
        fragment.setArguments(bundle);

        return fragment;
    }

    private List<String> picUrls;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null)
        {
            picUrls = (List<String>) bundle.getSerializable("picUrls");
            // Falls back to the first page when no page was given.
            currentPage = bundle.getInt("page", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.V, null);
        viewPager = (ViewPager) view.findViewById(R.id.yY);
        indicator = (ViewPagerStripIndicator) view.findViewById(R.id.iR);
        view.findViewById(R.id.aR).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ((BaseProductDetailActivity) getActivity()).popFragment(GalleryFragment.this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        bindViews();

        return view;
    }

    private void bindViews()
    {
        // With no URLs, no adapter is set and the indicator is left untouched.
        if(picUrls == null || picUrls.size() == 0)
        {
            return;
        }

        zoomViews = new ArrayList<ZoomImageView>();
        for (int i = 0; i < picUrls.size(); i++)
        {
            ZoomImageView imageView = new ZoomImageView(getActivity());
            imageView.setInitZoom(true);
            zoomViews.add(imageView);
        }

        viewPager.setAdapter(new GalleryPagerAdapter());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageSelected(int position)
            {
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                indicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                // The indicator is set to the selected page only when scrolling has stopped;
                // during a scroll it follows onPageScrolled.
                if(state == ViewPager.SCROLL_STATE_IDLE)
                {
                    indicator.setCurrentPos(currentPage);
                }
            }
        });

        // Runs after setAdapter so that the pager can jump to the requested page.
        viewPager.setCurrentItem(currentPage);
        indicator.setPages(zoomViews.size(), currentPage);
    }

    private class GalleryPagerAdapter extends PagerAdapter
    {

        /**
         * Index of the page that was primary in the previous setPrimaryItem call, starting at 0.
         */
        private int currentPosition;

        @Override
        public int getCount()
        {
            return picUrls == null ? 0 : picUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            ZoomImageView imageView = zoomViews.get(position);
            // Views are reused between calls, so one that is still attached is not added again;
            // ViewGroup.addView rejects a child that already has a parent.
            if(imageView.getParent() == null)
            {
                container.addView(imageView);
            }

            // The image is requested again each time the page is instantiated; memory and disk
            // caching keep that cheap, and RGB_565 halves the bitmap memory compared with
            // ARGB_8888.
            ImageLoader.getInstance().displayImage(picUrls.get(position), imageView,
                new DisplayImageOptions.Builder().cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).considerExifParams(false).build());

            // The view itself is the page key, which is why isViewFromObject compares by identity.
            return imageView;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object)
        {
            super.setPrimaryItem(container, position, object);
            // Swiping from page 0 to page 1 resets view 0's zoom and records 1, so the page you
            // return to is not left zoomed in.
            if(currentPosition != position)
            {
                ZoomImageView zoomImageView = zoomViews.get(currentPosition);
                zoomImageView.resetZoom();
            }
            currentPosition = position;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // Only detaches the view; it stays in zoomViews for when the page is instantiated
            // again.
            container.removeView(zoomViews.get(position));
        }
    }
}
