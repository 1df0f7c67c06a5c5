package com.welratec.paiwoya;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welratec.paiwoya.adapter.CouponAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.common.CacheLoader;
import com.welratec.paiwoya.common.ListUtils;
import com.welratec.paiwoya.common.NetworkUtils;
import com.welratec.paiwoya.entity.MyCard;
import com.welratec.paiwoya.entity.MyCardInfo;
import com.welratec.paiwoya.entity.TicketCoupon;
import com.welratec.paiwoya.entity.TicketCouponList;
import com.welratec.paiwoya.entity.UserInfo;
import com.welratec.paiwoya.widget.CustomTabHost;
import com.welratec.paiwoya.widget.FilterPopup;
import com.welratec.paiwoya.widget.LoadingDialog;
import com.welratec.paiwoya.widget.TabChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists cards, filtered by status "n", "y" or "e", and ticket coupons, filtered by "0" or "1".
 */
public class CouponListActivity extends BaseActivity implements TabChangeListener {

    private ListView listView;
    private CouponAdapter adapter;
    private FilterPopup filterPopup;
    TextView titleView;
    CustomTabHost mainTabHost;
    CustomTabHost subTabHost;
    String statusFilter = "n";
    String typeFilter = "0";
    List<MyCardInfo> cardList;
    TicketCouponList couponList;
    int selectedIndex = 0;

    private void showCards(MyCard bean) {
        // A null bean leaves the adapter unchanged but still resets cardList to empty. An empty
        // result clears the adapter.
        if (adapter == null) {
            adapter = new CouponAdapter(this);
        }
        cardList = new ArrayList<>();
        if (bean != null) {
            if (!ListUtils.isEmpty(bean.getResultInfo())) {
                cardList = bean.getResultInfo();
                adapter.setCards(cardList);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setCards(null);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void showCoupons(TicketCouponList bean, boolean isLoadMore) {
        if (bean != null) {
            couponList = bean;
            // Coupons are shown only when the dyq list is non-empty. A result with only tgk
            // entries leaves the adapter as it was. Merged lists put dyq before tgk.
            if (!ListUtils.isEmpty(couponList.getDyqList())) {
                List<TicketCoupon> list = new ArrayList<>();
                List<TicketCoupon> dyqLst = couponList.getDyqList();
                List<TicketCoupon> tgkLst = couponList.getTgkList();
                if (dyqLst != null) {
                    list.addAll(dyqLst);
                }
                if (tgkLst != null) {
                    list.addAll(tgkLst);
                }
                adapter.setCouponList(bean);
                adapter.setCoupons(list, isLoadMore);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void loadCoupons(String status, boolean forLoadMore) {
        // The adapter type is switched even when offline, before any data arrives.
        adapter.setType(1);
        UserInfo userInfo = AppPrefs.getUserInfo(this);
        // An issynchro value of "n" selects the film id; any other value selects the user id.
        String origId = "n".equals(userInfo.getIssynchro()) ?
                userInfo.getFilmId() : userInfo.getUserId();
        if (NetworkUtils.isNetworkAvailable(CouponListActivity.this)) {
            AppContext.getInstance().getApi()
                    .getTicketCoupons(this, origId, "3", status, "json", new CouponCallback(
                            this, TicketCouponList.class, forLoadMore));
        }
    }

    private void loadCardList(String status) {
        String userId = AppPrefs.getUserId(this);
        adapter.setType(0);
        if (NetworkUtils.isNetworkAvailable(this)) {
            AppContext.getInstance().getApi().getMyCards(this, userId, status, new CardCallback(this, MyCard.class));
        } else {
            // When offline, the cached MyCard is read whatever status was asked for.
            showCards(CacheLoader.create(this, "MyCard",
                    false).read("http://m.shop.example/readContentFromGet.jsp", MyCard.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        initTitleBarWithRightText(getString(R.string.my_ticket), R.drawable.common_back, "", false);
        listView = (ListView) findViewById(R.id.listView);
        titleView = (TextView) findViewById(R.id.filmTitleText);
        initTabHost();
        initFilterClick();
        // Must run before loadCardList, which calls adapter.setType.
        initAdapter();
        loadCardList(statusFilter);
    }

    private void initTabHost() {
        subTabHost = (CustomTabHost) findViewById(R.id.tabHostCoupon);
        mainTabHost = (CustomTabHost) findViewById(R.id.tabHostCard);
        mainTabHost.setVisibility(View.VISIBLE);
        mainTabHost.selectTab(0);
        mainTabHost.setTabChangeListener(this);
    }

    private void initAdapter() {
        adapter = new CouponAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onTabChanged(int position, View v) {
        switch (v.getId()) {
            // Only the card tabs update statusFilter; the coupon tabs pass their status directly.
            case R.id.tabCardAll:
                statusFilter = "n";
                loadCardList(statusFilter);
                break;
            case R.id.tabCardTransformed:
                statusFilter = "y";
                loadCardList(statusFilter);
                break;
            case R.id.tabCardManufacture:
                statusFilter = "e";
                loadCardList(statusFilter);
                break;
            case R.id.tabCouponHasNoEnd:
                loadCoupons("0", false);
                break;
            case R.id.tabCouponHasUsed:
                loadCoupons("1", false);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    final void showFilterMenu() {
        // The popup is built once and reused for later clicks.
        if (filterPopup == null) {
            filterPopup = new FilterPopup(this);
            String[] filterMenu = getResources().getStringArray(R.array.coupon_filter);
            filterPopup.setItems(filterMenu);
            filterPopup.setOnItemSelectedListener(new FilterSelectListener(this, filterMenu));
        }
        filterPopup.show(titleView);
    }

    private void initFilterClick() {
        LinearLayout filterView = (LinearLayout) findViewById(R.id.title);
        filterView.setOnClickListener(new FilterClickListener(this));
    }

    @Override
    protected void onTitleClick(View v) {
        new LoadingDialog(this).show();
        super.onTitleClick(v);
    }
}
