/*
 * Lists either the user's cards or the ticket coupons in one ListView, and the title's drop-down
 * chooses which. Cards use mainTabHost, whose tabs set statusFilter to "n", "y" or "e". Coupons
 * use subTabHost, whose tabs request status "0" or "1". Each load first sets the adapter type (0
 * for cards, 1 for coupons), and its callback fills the same CouponAdapter. Cards load on create.
 * Offline, cards come from ResponseCache while coupons are not loaded at all.
 */
package com.welratec.paiwoya;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welratec.paiwoya.adapter.CouponAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.util.ResponseCache;
import com.welratec.paiwoya.util.ObjectHelper;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.entity.MyCard;
import com.welratec.paiwoya.entity.MyCardInfo;
import com.welratec.paiwoya.entity.TicketCoupon;
import com.welratec.paiwoya.entity.TicketCouponList;
import com.welratec.paiwoya.entity.UserInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.widget.CustomTabHost;
import com.welratec.paiwoya.widget.NavigationDropDownWindow;
import com.welratec.paiwoya.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends BaseActivity implements CustomTabHost.TabSelectListener {

    private ListView listView;
    private CouponAdapter adapter;
    private NavigationDropDownWindow filterPopup;
    TextView titleView;
    CustomTabHost mainTabHost;
    CustomTabHost subTabHost;
    /**
     * The card status filter. It starts at "n", which matches the first card tab.
     */
    String statusFilter = "n";
    /**
     * Sent when the coupon list is opened from the menu. The coupon tabs pass their own literal
     * values and leave this field unchanged.
     */
    String typeFilter = "0";
    List<MyCardInfo> cardList;
    TicketCouponList couponList;
    /**
     * The last menu position chosen.
     */
    int selectedIndex = 0;

    /**
     * cardList is reset on every call. A null result leaves the adapter as it was, while an empty
     * result clears the adapter's cards.
     */
    private void showCards(MyCard bean) {
        if (adapter == null) {
            adapter = new CouponAdapter(this);
        }
        cardList = new ArrayList<>();
        if (bean != null) {
            if (!ObjectHelper.isEmptyList(bean.getResultInfo())) {
                cardList = bean.getResultInfo();
                adapter.setCardList(cardList);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setCardList(null);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A null result is ignored and the previous couponList is kept.
     */
    private void showCoupons(TicketCouponList bean, boolean isLoadMore) {
        if (bean != null) {
            couponList = bean;
            // Coupons are shown only when the dyq or tgk list is non-empty. A result with
            // neither clears the list, unless it is a further page. Merged lists put dyq before tgk.
            if (!ObjectHelper.isEmptyList(couponList.getDyqList())
                    || !ObjectHelper.isEmptyList(couponList.getTgkList())) {
                List<TicketCoupon> list = new ArrayList<>();
                List<TicketCoupon> dyqLst = couponList.getDyqList();
                List<TicketCoupon> tgkLst = couponList.getTgkList();
                if (dyqLst != null) {
                    list.addAll(dyqLst);
                }
                if (tgkLst != null) {
                    list.addAll(tgkLst);
                }
                // The adapter gets the whole result as well as the merged list, and the isLoadMore
                // flag is passed through with the list.
                adapter.setCouponList(bean);
                adapter.addTicketList(list, isLoadMore);
                adapter.notifyDataSetChanged();
            } else if (!isLoadMore) {
                adapter.addTicketList(null, false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void loadCoupons(String status, boolean forLoadMore) {
        adapter.setType(1);
        UserInfo userInfo = AppPrefs.getUserInfo(this);
        // When the user's issynchro is "n", the film id is sent instead of the user id.
        String origId = "n".equals(userInfo.getIssynchro()) ?
                userInfo.getFilmId() : userInfo.getUserId();
        if (DeviceInfo.isNetworkAvailable(CouponListActivity.this)) {
            AppContext.getInstance().getApi()
                    .getTicketCouponsByBarcode(this, origId, "3", status, "json", new CouponCallback(
                            this, TicketCouponList.class, forLoadMore));
        }
    }

    private void loadCardList(String status) {
        String userId = AppPrefs.getUserId(this);
        adapter.setType(0);
        if (DeviceInfo.isNetworkAvailable(this)) {
            AppContext.getInstance().getApi().getMyCard(this, userId, status, new CardCallback(this, MyCard.class));
        } else {
            // Offline, the cached MyCard under the "MyCard" key is shown. If nothing is cached,
            // showCards receives null and only resets cardList.
            showCards(ResponseCache.getInstance(this, "MyCard",
                    false).getObject("http://m.shop.example/readContentFromGet.jsp", MyCard.class));
        }
    }

    private static class CouponCallback extends FastJsonTextHttpResponse<TicketCouponList> {
        private final CouponListActivity activity;
        private final boolean isLoadMore;

        CouponCallback(CouponListActivity activity, Class<TicketCouponList> clazz, boolean isLoadMore) {
            super(clazz);
            this.activity = activity;
            this.isLoadMore = isLoadMore;
        }

        @Override
        public void onParsed(int statusCode, TicketCouponList obj) {
            super.onParsed(statusCode, obj);
            activity.showCoupons(obj, isLoadMore);
        }
    }

    private static class CardCallback extends FastJsonTextHttpResponse<MyCard> {
        private final CouponListActivity activity;

        CardCallback(CouponListActivity activity, Class<MyCard> clazz) {
            super(clazz);
            this.activity = activity;
        }

        @Override
        public void onParsed(int statusCode, MyCard obj) {
            super.onParsed(statusCode, obj);
            activity.showCards(obj);
        }
    }

    /**
     * The first menu entry shows the cards with their tabs, any other the ticket coupons with
     * theirs; each starts on its first tab.
     */
    private static class FilterSelectListener implements NavigationDropDownWindow.ItemSelectListener {
        private final CouponListActivity activity;
        private final String[] filterMenu;

        FilterSelectListener(CouponListActivity activity, String[] filterMenu) {
            this.activity = activity;
            this.filterMenu = filterMenu;
        }

        @Override
        public void onItemSelected(int position) {
            activity.selectedIndex = position;
            activity.titleView.setText(filterMenu[position]);
            if (position == 0) {
                activity.subTabHost.setVisibility(View.GONE);
                activity.mainTabHost.setVisibility(View.VISIBLE);
                activity.mainTabHost.selectTab(0);
                activity.statusFilter = "n";
                activity.loadCardList(activity.statusFilter);
            } else {
                activity.mainTabHost.setVisibility(View.GONE);
                activity.subTabHost.setVisibility(View.VISIBLE);
                // The coupon tab listener is attached each time this view is chosen, not at
                // start-up.
                activity.subTabHost.setOnTabListener(activity);
                activity.subTabHost.selectTab(0);
                activity.loadCoupons(activity.typeFilter, false);
            }
        }
    }

    private static class FilterClickListener implements View.OnClickListener {
        private final CouponListActivity activity;

        FilterClickListener(CouponListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.showFilterMenu();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        setTitleBarWithAction(getString(R.string.my_ticket), R.drawable.common_back, "", false);
        listView = (ListView) findViewById(R.id.listView);
        titleView = (TextView) findViewById(R.id.filmTitleText);
        initTabHost();
        initFilterClick();
        initAdapter();
        loadCardList(statusFilter);
    }

    private void initTabHost() {
        subTabHost = (CustomTabHost) findViewById(R.id.tabHostCoupon);
        mainTabHost = (CustomTabHost) findViewById(R.id.tabHostCard);
        mainTabHost.setVisibility(View.VISIBLE);
        // The card tabs show first with their first tab selected, and the listener is attached
        // after that selection.
        mainTabHost.selectTab(0);
        mainTabHost.setOnTabListener(this);
    }

    private void initAdapter() {
        adapter = new CouponAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onTabSelected(int position, View v) {
        // Both tab hosts report here, so the view id tells a card tab from a coupon tab.
        switch (v.getId()) {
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
        // The popup is built on first use from the coupon_filter array and reused afterwards.
        if (filterPopup == null) {
            filterPopup = new NavigationDropDownWindow(this);
            String[] filterMenu = getResources().getStringArray(R.array.coupon_filter);
            filterPopup.setItems(filterMenu);
            filterPopup.setOnItemSelectedListener(new FilterSelectListener(this, filterMenu));
        }
        filterPopup.showBelow(titleView);
    }

    private void initFilterClick() {
        LinearLayout filterView = (LinearLayout) findViewById(R.id.title);
        filterView.setOnClickListener(new FilterClickListener(this));
    }

    @Override
    protected void onActionButtonClick(View v) {
        // A LoadingDialog is shown before the base handling of the action button.
        new LoadingDialog(this).show();
        super.onActionButtonClick(v);
    }
}
