/*
 * Shows brand data in a two-page pager with a brand tab and a category tab. The tabs and the pager
 * stay in step both ways: a tapped tab moves the pager, and a settled page rechecks its tab.
 * onCreate loads nothing; data arrives only through the public loadBrandData or
 * setBrandListListener. BrandCallback keeps the result for sharing, hands it to the pager adapter
 * and reports the outcome back. Sharing uses the first brand of the list that matches the current
 * page.
 */
package com.welratec.paiwoya;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welratec.paiwoya.adapter.BrandShowPagerAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.entity.BrandShowData;
import com.welratec.paiwoya.entity.BrandWall;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.SSResultHelper;
import com.welratec.paiwoya.widget.StatusTabLayout;

import java.util.List;

public class BrandShowActivity extends BaseActivity {

    ViewPager viewPager;
    BrandShowPagerAdapter pagerAdapter;
    StatusTabLayout brandTab;
    StatusTabLayout categoryTab;
    BrandShowData showData;
    /**
     * Set from onPageSelected. 0 means the brand page and any other value the category page;
     * getShareContent reads it to pick its list.
     */
    int tabIndex;
    private StatusTabLayout selectedTab;
    private View headerView;
    private View emptyView;

    /**
     * Reselecting the current tab does nothing. Otherwise the previously checked tab is unchecked
     * before the new one is checked.
     */
    private void selectTab(StatusTabLayout tab) {
        if (tab != selectedTab) {
            if (selectedTab != null) {
                selectedTab.setSelectStatus(false);
            }
            selectedTab = tab;
            selectedTab.setSelectStatus(true);
        }
    }

    private void initViews() {
        brandTab = (StatusTabLayout) findViewById(R.id.brandTab);
        categoryTab = (StatusTabLayout) findViewById(R.id.categoryTab);
        // Runs before the pager exists. Checking the brand tab here matches the pager's first
        // page.
        initTabs();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter has no data until BrandCallback calls setData.
        pagerAdapter = new BrandShowPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new BrandPageChangeListener(this));
        emptyView = findViewById(R.id.layout_empty);
    }

    private void initTabs() {
        headerView = findViewById(R.id.headerView);
        TabClickListener tabClickListener = new TabClickListener(this);
        brandTab.setOnClickListener(tabClickListener);
        categoryTab.setOnClickListener(tabClickListener);
        selectTab(brandTab);
    }

    public void loadBrandData(final BrandLoadListener loadListener) {

        if (DeviceInfo.isNetworkAvailable(BrandShowActivity.this)) {
            AppContext.getInstance().getApi()
                    .getBrandShowData(BrandShowActivity.this,
                            new BrandCallback(this, BrandShowData.class, loadListener));
        } else {
            // Offline, failure is reported at once and no request is made.
            if (loadListener != null) {
                loadListener.onLoadFailed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        initMenuPopup(new int[]{R.id.share_wechat_friend, R.id.share_wechat_moments});
        setTitleBar(getString(R.string.brand), R.drawable.common_back, R.drawable.thefilm_share, true);
        initViews();
    }

    @Override
    protected String[] getShareContent(int platform) {

        if (showData != null) {
            List<BrandWall> brands;
            // Page 0 shares from the selected list, any other page from the brand wall.
            if (tabIndex == 0) {
                brands = showData.getSelected();
            } else {
                brands = showData.getBrandWall();
            }
            if (brands != null && brands.size() > 0) {
                BrandWall brand = brands.get(0);
                if (brand != null) {
                    String icon = "http://pic.vendor.example/pic/" + brand.getBrandLogo();
                    String title = getString(R.string.app_name);
                    String content = "在拍我吖购买#" + brand.getBrandname() + "#, 品牌授权正品保证";
                    // The array holds, in order: the brand name in "#" marks, the share text, the
                    // logo address built from a fixed base plus the logo name, and the app title.
                    // With no data, an empty list or a null first brand, the base content is used
                    // instead.
                    return new String[]{"#" + brand.getBrandname() + "#", content, icon, title};
                }
            }
        }
        return super.getShareContent(platform);
    }

    @Override
    protected void onRightButtonClick(View v) {
        super.onRightButtonClick(v);
        share();
    }

    /**
     * Sets the page that hears the end of the next brand load, and starts that load.
     */
    public void setBrandListListener(final BrandListListener listener) {
        // Success and failure both end in onLoadComplete, so the listener only learns that the
        // load has ended.
        loadBrandData(new BrandLoadListener() {
            @Override
            public void onLoadFailed() {
                if (listener != null) {
                    listener.onLoadComplete();
                }
            }

            @Override
            public void onLoadSuccess() {
                if (listener != null) {
                    listener.onLoadComplete();
                }
            }
        });
    }

    /**
     * Implemented by the pages that show the brand lists.
     */
    public interface BrandListListener {
        void onLoadComplete();
    }

    /**
     * Implemented by the pages whose pull-to-refresh follows the pager position.
     */
    public interface RefreshStateListener {
        void setRefreshEnabled(boolean enable);
    }

    public interface BrandLoadListener {
        void onLoadFailed();

        void onLoadSuccess();
    }

    /**
     * Keeps the data for sharing, hands it to the pages, and shows the empty view when nothing
     * came back.
     */
    private static class BrandCallback extends FastJsonTextHttpResponse<BrandShowData> {
        private final BrandShowActivity activity;
        private final BrandLoadListener loadListener;

        BrandCallback(BrandShowActivity activity, Class<BrandShowData> clazz, BrandLoadListener loadListener) {
            super(clazz);
            this.activity = activity;
            this.loadListener = loadListener;
        }

        @Override
        public void onParsed(int statusCode, BrandShowData obj) {
            super.onParsed(statusCode, obj);
            // A transport failure reaches handleFailure instead and only notifies the listener;
            // the empty view keeps whatever state it had.
            if (SSResultHelper.isSuccess(obj)) {
                activity.showData = obj;
                activity.pagerAdapter.setData(obj);
                activity.emptyView.setVisibility(View.GONE);
                if (loadListener != null) {
                    loadListener.onLoadSuccess();
                }
            } else {
                activity.emptyView.setVisibility(View.VISIBLE);
                if (loadListener != null) {
                    loadListener.onLoadFailed();
                }
            }
        }

        @Override
        public void handleFailure(int errCode, Throwable error) {
            super.handleFailure(errCode, error);
            if (loadListener != null) {
                loadListener.onLoadFailed();
            }
        }
    }

    /**
     * A tapped tab is checked and its page shown: brands first, categories second.
     */
    private static class TabClickListener implements View.OnClickListener {
        private final BrandShowActivity activity;

        TabClickListener(BrandShowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.selectTab((StatusTabLayout) v);
            // Any view other than brandTab maps to page 1.
            activity.viewPager.setCurrentItem(v == activity.brandTab ? 0 : 1);
        }
    }

    /**
     * The tabs and the share choice follow the page the pager settles on.
     */
    private static class BrandPageChangeListener implements ViewPager.OnPageChangeListener {
        private final BrandShowActivity activity;

        BrandPageChangeListener(BrandShowActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            activity.tabIndex = position;
            activity.selectTab(position == 0 ? activity.brandTab : activity.categoryTab);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public boolean isViewPagerMoved() {
        // Compares the pager's top with the header's height. Equal values give false.
        return viewPager.getTop() != headerView.getHeight();
    }
}
