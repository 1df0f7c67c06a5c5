/*
 * Supplies the pages of a looping banner carousel, with each banner image as one page. When there
 * is more than one banner, one extra page is added at each end so the pager can wrap around.
 * getCount and getRealPosition map pager positions to banner indexes, and instantiateItem builds
 * page views and caches them in a list that ensureViews sizes. notifyDataSetChanged drops that
 * cache so the views are rebuilt, and taps on a page image go to the registered
 * BannerClickListener.
 */
package com.welratec.paiwoya.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.BannerInfo;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.widget.BannerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BannerAdapter2 extends BannerView.BannerAdapter {

    private static final String TAG = "BannerAdapter";
    private Context context;
    private List<BannerInfo> banners;
    private List<View> views;
    private BannerClickListener listener;

    public BannerAdapter2(Context context, List<BannerInfo> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // With n > 1 banners the count is n + 2, so 3 banners give 5 pages; a single banner gets
        // no extra pages.
        int count = 0;
        if (banners != null) {
            count = banners.size();
            if (count > 1) {
                count += 2;
            }
        }
        return count;
    }

    @Override
    public int getRealCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Views are created on first request and cached per pager position; a cached view that is
        // still attached is not added to the container again.
        ensureViews();
        View view = views.get(position);
        if (view == null) {
            view = createBannerView(position);
            views.set(position, view);
        }
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public int getRealPosition(int position) {
        // Maps a pager position to a banner index. With 3 banners (5 pages), positions 0 to 4 map
        // to 2, 0, 1, 2, 0, so the first page repeats the last banner and the last page repeats
        // the first.
        int realCount = getRealCount();
        if (realCount >= 2) {
            position -= 1;
        }
        if (position < 0) {
            position = realCount - 1;
        }
        return position == getCount() - 2 ? 0 : position;
    }

    private View createBannerView(int position) {
        // Inflated without a parent, because instantiateItem adds it to the pager's container
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.av, null);
        final int realPosition = getRealPosition(position);
        final BannerInfo info = banners.get(realPosition);

        ImageView imageView = (ImageView) view.findViewById(R.id.aU);

        // Absolute URLs are loaded as given; other paths get the image host prepended.
        if(info.getAdvimagepath().contains("http")){
            ImageLoader.getInstance().displayImage(info.getAdvimagepath(),
                    imageView, ImageOptions.defaultOptions());
        }else{
            ImageLoader.getInstance().displayImage("https://pic.shop-images.example/pic/" +info.getAdvimagepath(),
                    imageView, ImageOptions.defaultOptions());
        }


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // With no listener set, taps are ignored.
                if (listener != null) {
                    listener.onBannerClick(info);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return view;
    }

    private void ensureViews() {
        // Fills the list with one null slot per page, so set(position, ...) in instantiateItem
        // works for every pager position.
        if (views == null) {
            views = new LinkedList<View>();
            for (int i = 0; i < getCount(); i++) {
                views.add(null);
            }
        }
    }

    public List<BannerInfo> getBanners() {
        return banners;
    }

    /**
     * Valid only after instantiateItem has built the cache; views is null before that and again
     * after notifyDataSetChanged.
     */
    public View getView(int position) {
        return views.get(position);
    }

    public void setBanners(List<BannerInfo> banners) {
        if (banners != null) {
            // Copies the argument first, so passing the adapter's own list, as returned by
            // getBanners, is not emptied by the clear below. This does not refresh the views, so
            // notifyDataSetChanged has to follow. A null argument leaves the current banners
            // unchanged.
            List<BannerInfo> copy = new ArrayList<BannerInfo>(banners);
            if (this.banners == null) {
                this.banners = new ArrayList<BannerInfo>();
            } else {
                this.banners.clear();
            }
            this.banners.addAll(copy);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Drops the cached views so that instantiateItem rebuilds them for the new data and the
        // new page count.
        views = null;
        super.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as changed, so the pager destroys and re-instantiates all pages after
        // a data change.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setOnBannerClickListener(BannerClickListener listener) {
        this.listener = listener;
    }

    public interface BannerClickListener {
        void onBannerClick(BannerInfo banner);
    }

}
