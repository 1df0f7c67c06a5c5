/*
 * Shows products in three price groups, "19", "29" and "39", within one list. Tabs jump to a
 * group, and the title follows the group at the top while scrolling. Online, loadPriceContent asks
 * the server. Offline, it reads a cached answer and feeds it through the same callback, or fills
 * placeholder rows when there is no cache. priceItemsMap is shared with SamePriceListAdapter,
 * which is notified after every refill; the map's insertion order sets the order of the groups.
 */
package com.welratec.paiwoya;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.welratec.paiwoya.adapter.SamePriceListAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.ToastUtils;
import com.welratec.paiwoya.util.ResponseCache;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.entity.ActUntilInfo;
import com.welratec.paiwoya.entity.BerserkContent;
import com.welratec.paiwoya.entity.SamePriceItem;
import com.welratec.paiwoya.widget.CustomTabHost;
import com.welratec.paiwoya.widget.TabView;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SamePriceAreaActivity extends BaseActivity implements CustomTabHost.TabSelectListener {
	/**
	 * The adapter holds this same map instance, so it must be cleared and refilled, never
	 * replaced.
	 */
	private LinkedHashMap<String, List<SamePriceItem>> priceItemsMap;
	SamePriceListAdapter priceListAdapter;
	TextView priceTitleText;
	ListView priceListView;
	private CustomTabHost tabHost;
	/**
	 * Starts as "19.00" for the first request; the tabs later set it to the bare group keys.
	 */
	private String currentPrice;
	/**
	 * The group currently named in the title. It starts null, so the first scroll event with rows
	 * sets the title.
	 */
	String selectedPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_same_price);
		currentPrice = "19.00";
		setTitleBar(getString(R.string.lab_same_price), R.mipmap.title_back, -1, true);
		priceTitleText=(TextView)findViewById(R.id.same_price_title);
		priceListView = (ListView) findViewById(R.id.same_price_list);
		initTabs();
		initPriceList();
		loadPriceContent(currentPrice);
	}

	/**
	 * 获取同价物品内容
	 * 
	 * @param price
	 */
	private void loadPriceContent(String price) {
		if (DeviceInfo.isNetworkAvailable(this)) {
			AppContext.getInstance().getApiClient()
					.getBerserkContent(this, price, new BerserkCallback(this, BerserkContent.class));
		} else {
			// 如果无网络，则去取缓存数据
			ResponseCache cacheLoader = ResponseCache.getInstance(this, "SamePrice", false);
			// The cache is opened under "SamePrice" and read by a fixed address key.
			BerserkContent berserkContent = cacheLoader.getObject("http://m.shop.example/readContentFromGet.jsp", BerserkContent.class);
			// Offline, the cached content fills the list, or placeholder items when there is none.
			if (berserkContent != null) {
				// Calling onParsed directly with HTTP_OK reuses the same grouping code as an
				// online answer.
				new BerserkCallback(this, BerserkContent.class).onParsed(HttpURLConnection.HTTP_OK, berserkContent);
			} else {
				fillDemoItems();
			}
		}

	}

	private void initPriceList() {
		priceItemsMap = new LinkedHashMap<String, List<SamePriceItem>>();
		// The adapter gets the map while it is still empty; rows appear only after a load refills
		// it.
		priceListAdapter = new SamePriceListAdapter(this, priceItemsMap);
		priceListView.setAdapter(priceListAdapter);
		priceListView.setOnScrollListener(new PriceScrollListener(this));
	}

	private void initTabs() {
		tabHost = (CustomTabHost) findViewById(R.id.price_tabhost);
		// Tab ids 0 to 2 match the cases in onTabSelected.
		TabView firstTab = tabHost.createTab(0, R.layout.design_tab).setText("19元专区");
		TabView secondTab = tabHost.createTab(1, R.layout.design_tab).setText("29元专区");
		TabView thirdTab = tabHost.createTab(2, R.layout.design_tab).setText("39元专区");
		tabHost.addTab(firstTab);
		tabHost.addTab(secondTab);
		tabHost.addTab(thirdTab);
		tabHost.setOnTabListener(this);
	}

	final void fillDemoItems() {
		// Five empty items are added for each of the three groups, giving fifteen placeholder
		// rows.
		priceItemsMap.clear();
		SamePriceItem item;
		String[] samePriceArr = { "19", "29", "39" };
		List<SamePriceItem> samePriceList;
		for (String priceGroup : samePriceArr) {
			samePriceList = new ArrayList<SamePriceItem>();
			for (int i = 0; i < 5; i++) {
				item = new SamePriceItem();
				samePriceList.add(item);
			}
			priceItemsMap.put(priceGroup, samePriceList);
		}
		priceListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onTabSelected(int newPosition, View view) {
		switch (newPosition) {
		case 0:
			currentPrice = "19";
			ToastUtils.showToast(this, "19元", 0);
			// getGroupOffset turns the group key into the row index to scroll to. Positions other
			// than 0 to 2 are ignored.
			priceListView.setSelection(priceListAdapter.getGroupOffset(currentPrice));
			break;
		case 1:
			currentPrice = "29";
			ToastUtils.showToast(this, "29元", 0);
			priceListView.setSelection(priceListAdapter.getGroupOffset(currentPrice));
			break;
		case 2:
			currentPrice = "39";
			ToastUtils.showToast(this, "39元", 0);
			priceListView.setSelection(priceListAdapter.getGroupOffset(currentPrice));
			break;
		default:
			break;
		}
	}

	/**
	 * Each price group lists the acts the server answers at that price, now on or next.
	 */
	private static class BerserkCallback extends FastJsonTextHttpResponse<BerserkContent> {
		private final SamePriceAreaActivity activity;

		BerserkCallback(SamePriceAreaActivity activity, Class<BerserkContent> clazz) {
			super(clazz);
			this.activity = activity;
		}

		@Override
		public void onParsed(int statusCode, BerserkContent obj) {
			super.onParsed(statusCode, obj);
			if (obj == null) {
				return;
			}
			// All three groups are recreated empty even if the answer has no acts, so older rows
			// disappear.
			activity.priceItemsMap.clear();
			for (String price : new String[] {"19", "29", "39"}) {
				activity.priceItemsMap.put(price, new ArrayList<SamePriceItem>());
			}
			List<ActUntilInfo> acts = new ArrayList<ActUntilInfo>();
			if (obj.getActNowList() != null) {
				// The now list is added before the next list, so within a group the current acts
				// come first.
				acts.addAll(obj.getActNowList());
			}
			if (obj.getActNextList() != null) {
				acts.addAll(obj.getActNextList());
			}
			for (ActUntilInfo act : acts) {
				// The act's price passes through StringUtils.trimTrailingZeros before the lookup,
				// and any act whose result is not one of the three keys is skipped.
				List<SamePriceItem> group = activity.priceItemsMap.get(StringUtils.trimTrailingZeros(act.getPrice()));
				if (group != null) {
					SamePriceItem item = new SamePriceItem();
					item.setId(act.getProductid());
					item.setName(act.getProductname());
					item.setPicture(act.getPicture());
					item.setPrice(act.getPrice());
					item.setMarketprice(act.getMarketprice());
					item.setSellcount(act.getSellcount());
					group.add(item);
				}
			}
			activity.priceListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Keeps the title above the list on the price group of the first visible row.
	 */
	private static class PriceScrollListener implements AbsListView.OnScrollListener {
		private final SamePriceAreaActivity activity;

		PriceScrollListener(SamePriceAreaActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// An empty list leaves the title alone.
			if (totalItemCount == 0) {
				return;
			}
			String groupKey = activity.priceListAdapter.getGroupKey(firstVisibleItem);
			// The title is rewritten only when the top group changes, not on every scroll event.
			if (groupKey != null && !groupKey.equals(activity.selectedPrice)) {
				activity.selectedPrice = groupKey;
				activity.priceTitleText.setText(groupKey + "元专区");
			}
		}
	}
}
