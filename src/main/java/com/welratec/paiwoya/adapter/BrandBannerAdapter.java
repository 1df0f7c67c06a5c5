/*
 * Lists brand banners in a RecyclerView. Each row shows a banner image and, under it, a
 * three-column product grid driven by its own ProductGridAdapter. setBanners swaps in the data and
 * refreshes. bindBanner loads the image, passes the banner's products to the row's grid and wires
 * both tap targets. Banner taps go through BannerNavigator, and product taps open the goods detail
 * page for the tapped product id.
 */
package com.welratec.paiwoya.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.entity.BrandBannerBean;
import com.welratec.paiwoya.entity.ProductBean;
import com.welratec.paiwoya.util2.BannerNavigator;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.widget.NoScrollGridLayoutManager;
import com.welratec.paiwoya.widget.PressAlphaTouchListener;

import java.util.ArrayList;

public class BrandBannerAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private ArrayList<BrandBannerBean> banners;

    public BrandBannerAdapter(Activity context) {
        this.activity = context;
    }

    /**
     * 设置数据
     */
    public void setBanners(ArrayList<BrandBannerBean> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With no data set, two rows are still reported; bindBanner returns early for them, so
        // they show the inflated layout without content.
        return banners == null ? 2 : banners.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBanner((BrandBannerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * 创建视图持有者
     */
    public BrandBannerViewHolder createItemHolder(ViewGroup container, int viewType) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.cB, container, false);
        return new BrandBannerViewHolder(activity, view);
    }

    /**
     * 绑定专场数据
     */
    public void bindBanner(final BrandBannerViewHolder holder, final int position) {
        // Skips positions past the end of the list, which covers both rows reported while banners
        // is null.
        if(banners == null || banners.size() == 0 || banners.size() <=position){
            return;
        }

        final BrandBannerBean bean = banners.get(position);

        if(bean != null){
            String imageUrl = bean.getAdvimagepath();
            // Paths without "http" get the image host prepended.
            if(!imageUrl.contains("http")){
                imageUrl = "https://pic.shop-images.example/pic/" + imageUrl;
            }
            ImageLoader.getInstance().displayImage(imageUrl,
                    holder.bannerImage, ImageOptions.defaultOptions());

            holder.bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Looks up the banner by the holder's position at tap time and checks it
                    // against the current list, so a tap during a change does not index past the
                    // end.
                    int pos = holder.getAdapterPosition();
                    if (pos >= 0 && banners != null && pos < banners.size()) {
                        BannerNavigator.openBannerLink(activity, banners.get(pos));
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // A null product list shows the grid's empty slots, as a new row does.
            holder.setProducts(bean.getProductList());

            holder.setOnItemClickListener(new ProductGridAdapter.ProductClickListener() {
                @Override
                public void onProductClick(Context context, String productId) {
                    // Opens the detail page from the adapter's activity, not from the context
                    // passed to the callback.
                    ActivityNavigator.startGoodsDetail(activity, productId);
                }
            });
        }

    }

    /**
     * 品牌展馆视图持有者
     */
    static class BrandBannerViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView productList;
        private ImageView bannerImage;
        private NoScrollGridLayoutManager layoutManager;
        /**
         * Each row owns one grid adapter, created once in the constructor and reused across binds;
         * setProducts replaces its data.
         */
        private final ProductGridAdapter productAdapter;
        private final PressAlphaTouchListener touchListener;

        BrandBannerViewHolder(Context context, View view) {
            super(view);
            productList = (RecyclerView) view.findViewById(R.id.sM);
            bannerImage = (ImageView) view.findViewById(R.id.jr);
            // Three columns, matching the column count given to ProductGridAdapter below;
            // setNoScroll(true) switches off scrolling of the inner grid.
            layoutManager = new NoScrollGridLayoutManager(context, 3);
            layoutManager.setNoScroll(true);
            productList.setLayoutManager(layoutManager);
            productAdapter = new ProductGridAdapter(3, context);
            productList.setAdapter(productAdapter);

            touchListener = new PressAlphaTouchListener();
            // The press-alpha listener is attached once per holder, not on every bind.
            bannerImage.setOnTouchListener(touchListener);

        }

        /**
         * 设置商品列表
         *
         * @param products 数据列表
         */
        void setProducts(ArrayList<ProductBean> products) {
            productAdapter.setProducts(products);
        }

        /**
         * 设置商品点击事件监听
         *
         * @param listener 监听
         */
        void setOnItemClickListener(ProductGridAdapter.ProductClickListener listener) {
            productAdapter.setClickListener(listener);
        }

    }

}
