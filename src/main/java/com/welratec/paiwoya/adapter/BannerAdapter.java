/*
 * Shows advertisement banners in a RecyclerView as an endless loop. getItemCount reports
 * Integer.MAX_VALUE and bindBanner maps each position back onto the banner list with a modulo.
 * setBanners must supply a non-empty list before anything is drawn; until then rows bind nothing.
 * A click on a banner with a link opens a product detail page, a goods detail page or a web page,
 * depending on the link text and its proId query value.
 */
package com.welratec.paiwoya.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.entity.AdvertisementBean;
import com.welratec.paiwoya.util.ImageOptions;

import java.util.ArrayList;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {


	/**
	 * Null until setBanners is called; setBanners keeps the caller's list reference rather than a
	 * copy.
	 */
	private ArrayList<AdvertisementBean> banners;
	private Activity activity;

	public BannerAdapter(Activity activity) {
	    this.activity = activity;
	}

    public void setBanners(ArrayList<AdvertisementBean> banners) {
        this.banners = banners;
        // Rebinds every visible row so the new list shows at once.
        notifyDataSetChanged();
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBannerHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        bindBanner(holder, position);
    }

    @Override
    public int getItemCount() {
        // The huge count lets the user keep scrolling in either direction; bindBanner wraps each
        // position back into the real list.
        return Integer.MAX_VALUE;
    }

	public BannerViewHolder createBannerHolder(ViewGroup parent, int viewType) {
	    return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cE, parent, false));
	}

    /**
     * 图片无限。。。直接循环这样做
     **/
	public void bindBanner(BannerViewHolder holder, int position) {
		if(banners == null || banners.size() == 0){
			return;
		}
		// With 3 banners, position 7 gives index 1, so banners repeat in order.
		final int index = position % banners.size();
		final AdvertisementBean advertisementBean = banners.get(index);
		if(advertisementBean != null){
			String imgurl = advertisementBean.getAdvimagepath();
	        // Paths without "http" are treated as relative and get the picture host prefix; full
	        // http or https URLs are used as they are.
	        if (!imgurl.contains("http")) {
	            imgurl = "https://pic.mall.example/pic/" + advertisementBean.getAdvimagepath();
	        }
			ImageLoader.getInstance().displayImage(imgurl, holder.imageView, ImageOptions.defaultOptions());
			if (!TextUtils.isEmpty(advertisementBean.getAdvlinkpath())) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Enter and exit calls must stay paired around all the click work.
						NBSEventTraceEngine.onClickEventEnter(view, this);
						// Flash-sale links go to the flash-sale detail page. The product id is
						// taken from the proId query parameter.
						final String proId = getProId(advertisementBean.getAdvlinkpath());
						// A flash-sale link without a proId value falls through to the web page
						// branch, as does a goods link without one.
						if (proId != null && advertisementBean.getAdvlinkpath().contains("qgDetail.html")) {
							// 取链接中 proId 参数的值作为商品 id
							ActivityNavigator.startActProductDetail(activity, proId, "");
						} else if (advertisementBean.getAdvlinkpath().contains("goodDetail.html")
								&& proId != null) {
							// E.g. "goodDetail.html?proId=12&x=1" gives "12".
							ActivityNavigator.startGoodsDetail(activity, proId);
						} else {
							// Any other link opens in a web page, passing the link, the page site
							// name and the image path.
							ActivityNavigator.startWebForResult(activity, advertisementBean.getAdvlinkpath(), advertisementBean.getPagesitename(), "",
									advertisementBean.getAdvimagepath());
						}
						NBSEventTraceEngine.onClickEventExit();
					}
				});
			} else {
				holder.itemView.setOnClickListener(null);
			}
		}
	}

	/**
	 * Reads the query after the first '?', splits it on '&' and returns the value of the first
	 * pair named exactly "proId", e.g. "a?x=1&proId=5" gives "5". It returns null when there is no
	 * '?' or no such pair. Pairs with no '=' or an empty name are skipped, and "proId=" gives an
	 * empty string.
	 */
	private static String getProId(String link) {
		int q = link.indexOf('?');
		if (q < 0) {
			return null;
		}
		for (String pair : link.substring(q + 1).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals("proId")) {
				return pair.substring(eq + 1);
			}
		}
		return null;
	}

	public class BannerViewHolder extends RecyclerView.ViewHolder {

		private ImageView imageView;

		public BannerViewHolder(View itemView) {
			super(itemView);
			imageView  = (ImageView) itemView.findViewById(R.id.jz);
		}

		/**
		 * Returns the raw layout position, which can be far larger than the banner count; take it
		 * modulo banners.size() to get the banner index.
		 */
		public int getItemPosition() {
			return getLayoutPosition();
		}

	}
}
