/*
 * Shows a swipeable pager of images loaded from URLs, with a row of indicator dots under it, one
 * per image. setPicUrls or refresh drops the cached page views and rebuilds the dots. Because the
 * adapter reports every page as changed, the pager then re-creates its pages through
 * instantiateItem, which builds each image view once and caches it by position. Page changes move
 * the selected dot, and a tap on an image is reported with its position to an optional listener.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品大图浏览器
 *
 */
public class GoodsPicViewPager extends LinearLayout {
    private static final String TAG = "GoodsPicViewPager";


    public interface OnPageClickListener {
        public void onClick(int position);
    }
    private List<String> picUrls;
    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;
    private LinearLayout dotContainer;
    private int dotMargin;
    private int dotSize;
    private int dotsTopMargin;
    private View selectedDot;
    private int currentPage;
    private OnPageClickListener pageClickListener;

    /**
     * The list is kept by reference and must not be null, since its size is logged before refresh
     * runs.
     */
    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
        Logger.getInstance().log("picUrlListsize",picUrls.size()+"");
        refresh();
    }


    /**
     * Only the attribute constructor exists, so the view is built from layouts. Dimensions are
     * read before the views are made because the dot row uses them.
     */
    public GoodsPicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        readDimensions(context);
        setupViews(context);
    }

    private void readDimensions(Context context) {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);
        Resources res = context.getResources();
        dotsTopMargin = res.getDimensionPixelSize(R.dimen.cl);
        dotSize = res.getDimensionPixelSize(R.dimen.ck);
        dotMargin = res.getDimensionPixelSize(R.dimen.cj);
    }

    private void setupViews(Context context) {
        viewPager = new ViewPager(context);
        // Height 0 with weight 1 lets the pager fill whatever height the dot row below leaves.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0,
                1);
        addView(viewPager, params);

        dotContainer = new LinearLayout(context);
        dotContainer.setOrientation(LinearLayout.HORIZONTAL);
        dotContainer.setGravity(Gravity.CENTER);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, dotSize);
        params.topMargin = dotsTopMargin;
        addView(dotContainer, params);

        setupPager();
    }

    private void setupPager() {
        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Keeps the highlighted dot and currentPage in step with the page the user lands on.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                selectDot(position);
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Clearing the cache first makes the pager build new views for the current URLs instead of
     * reusing ones made for the old list.
     */
    public void refresh() {
        if (pagerAdapter != null) {
            pagerAdapter.clearPages();
            pagerAdapter.notifyDataSetChanged();
        }
        updateDots();
    }

    private int getPicCount() {
        int count = 0;
        if (picUrls != null) {
            count = picUrls.size();
        }
        return count;
    }

    /**
     * Dots after the first get a left margin as the gap. The first dot is selected because the
     * rebuilt dots start with none selected. With no images the row stays empty.
     */
    private void updateDots() {
        int count = getPicCount();
        dotContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = getDot();
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                params.leftMargin = dotMargin;
            }
            dotContainer.addView(dot, params);
        }
        if (count > 0) {
            selectDot(0);
        }
    }

    private void selectDot(int position) {
        // Uses the dot at the page position, so the number of dots must match the page count for
        // every page that can be selected.
        View dot = dotContainer.getChildAt(position);
        if (selectedDot != dot) {
            if (selectedDot != null) {
                selectedDot.setSelected(false);
            }
            dot.setSelected(true);
            selectedDot = dot;
        }
    }

    private ImageView getDot() {
        ImageView dot = new ImageView(getContext());
        dot.setScaleType(ImageView.ScaleType.FIT_XY);
        dot.setImageResource(R.drawable.aQ);
        return dot;
    }

    public void setOnPageClickListener(OnPageClickListener pageClickListener) {
        this.pageClickListener = pageClickListener;
    }

    private class ImagePagerAdapter extends PagerAdapter {
        /**
         * One slot per URL position, holding null until the page at that position is first shown;
         * refresh empties it.
         */
        private List<View> pageViews = new ArrayList<View>();

        @Override
        public int getCount() {
            return picUrls != null ? picUrls.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Pads the cache to the URL count so any valid position can be set directly. For
            // example, with three URLs and an empty cache, showing page 1 first gives [null, view,
            // null].
            while (pageViews.size() < picUrls.size()) {
                pageViews.add(null);
            }
            View pageView = null;
            if (position < picUrls.size()) {
                if (pageViews.get(position) == null) {
                    pageViews.set(position, createPageView(position));
                }
                pageView = pageViews.get(position);

                // A cached view that the pager removed earlier has no parent and is added back; a
                // view still attached is not added twice.
                if (pageView.getParent() == null) {
                    container.addView(pageView);
                }
            }

            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed from the pager but stays in the cache, so the same page can be
            // attached again without reloading.
            if (object != null) {
                ((ViewPager) container).removeView((View) object);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and re-create every page, which
            // refresh relies on.
            return POSITION_NONE;
        }

        public void clearPages() {
            if (pageViews != null) {
                pageViews.clear();
            }
        }


    }

    /**
     * The image is fetched by Universal Image Loader with the shared default options. The listener
     * gets the position captured when the view was made.
     */
    public View createPageView(final int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Logger.getInstance().log("picUrlList",picUrls.get(position)+position);
        ImageLoader.getInstance().displayImage(picUrls.get(position), imageView,
                ImageOptions.defaultOptions());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (pageClickListener != null) {
                    pageClickListener.onClick(position);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return imageView;
    }

}
