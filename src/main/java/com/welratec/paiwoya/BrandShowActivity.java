package com.welratec.paiwoya;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welratec.paiwoya.adapter.BrandPagerAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.common.NetworkUtils;
import com.welratec.paiwoya.entity.BrandShowData;
import com.welratec.paiwoya.entity.BrandWall;
import com.welratec.paiwoya.widget.StatusTabLayout;

import java.util.List;

/**
 * Brand screen with two tabs above a pager. Sharing uses the first brand of the list that matches
 * the current tab.
 */
public class BrandShowActivity extends BaseActivity {

    ViewPager viewPager;
    BrandPagerAdapter pagerAdapter;
    StatusTabLayout brandTab;
    StatusTabLayout categoryTab;
    BrandShowData showData;
    int tabIndex;
    private StatusTabLayout selectedTab;
    private View headerView;
    private View emptyView;

    /**
     * Keeps exactly one tab checked. Selecting the tab that is already checked does nothing.
     */
    private void selectTab(StatusTabLayout tab) {
        if (tab != selectedTab) {
            if (selectedTab != null) {
                selectedTab.setChecked(false);
            }
            selectedTab = tab;
            selectedTab.setChecked(true);
        }
    }

    private void initViews() {
        brandTab = (StatusTabLayout) findViewById(R.id.brandTab);
        categoryTab = (StatusTabLayout) findViewById(R.id.categoryTab);
        initTabs();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new BrandPagerAdapter(f());
        viewPager.setAdapter(pagerAdapter);
        viewPager.a(new BrandPageChangeListener(this));
        emptyView = findViewById(R.id.layout_empty);
    }

    private void initTabs() {
        headerView = findViewById(R.id.headerView);
        TabClickListener tabClickListener = new TabClickListener(this);
        brandTab.setOnClickListener(tabClickListener);
        categoryTab.setOnClickListener(tabClickListener);
        selectTab(brandTab);
    }

    /**
     * When offline, failure is reported straight to the listener and no request is made. A null
     * listener is allowed.
     */
    public void loadBrandData(final BrandLoadListener loadListener) {

        if (NetworkUtils.isNetworkAvailable(BrandShowActivity.this)) {
            AppContext.getInstance().getApi()
                    .getBrandShowData(BrandShowActivity.this,
                            new BrandCallback(this, BrandShowData.class, loadListener));
        } else {
            if (loadListener != null) {
                loadListener.onLoadFailed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        setShareViews(new int[]{R.id.share_wechat_friend, R.id.share_wechat_moments});
        initTitleBar(getString(R.string.brand), R.drawable.common_back, R.drawable.thefilm_share, true);
        initViews();
    }

    @Override
    protected String[] getShareContent(int platform) {

        if (showData != null) {
            List<BrandWall> brands;
            // tabIndex 0 uses the selected brands; any other value uses the full brand wall.
            if (tabIndex == 0) {
                brands = showData.getSelected();
            } else {
                brands = showData.getBrandWall();
            }
            // Falls back to the default share content when there is no data, the list is empty, or
            // the first brand is null. The array order is tag, content, icon, title.
            if (brands != null && brands.size() > 0) {
                BrandWall brport = brands.get(0);
                if (brport != null) {
                    String icon = "http://pic.vendor.example/pic/" + brport.getBrandLogo();
                    String title = getString(R.string.app_name);
                    String content = "在拍我吖购买#" + brport.getBrandname() + "#, 品牌授权正品保证";
                    return new String[]{"#" + brport.getBrandname() + "#", content, icon, title};
                }
            }
        }
        return super.getShareContent(platform);
    }

    @Override
    protected void onRightButtonClick(View v) {
        super.onRightButtonClick(v);
        showShareDialog(v);
    }

    /**
     * True whenever the pager's top no longer equals the header's height.
     */
    public boolean isViewPagerMoved() {
        return viewPager.getTop() != headerView.getHeight();
    }
}
