/*
 * Shows a paged, sortable and filterable product list, with a cart badge and cart or buy-now
 * actions on each product. Query fields come from the host activity's intent, a new intent or the
 * filter screen's result. Each change resets pageIndex to 1 and calls fetchProductList(false),
 * which replaces the list, while scrolling to the end calls it with true to append the next page.
 * Every response goes through updateLoadState to switch the loading, empty, error and no-network
 * views. Two tab hosts, an inline one and a sticky copy, share one listener and are always
 * selected together, and onTabSelected turns tab taps into displayOrder values.
 */
package com.welratec.paiwoya.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welratec.paiwoya.BaseActivity;
import com.welratec.paiwoya.GoodsDetailActivity;
import com.welratec.paiwoya.ListFilterActivity;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.api.ApiResult;
import com.welratec.paiwoya.adapter.ShoppingListAdapter;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.BroadcastHelper;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.entity.AddressList;
import com.welratec.paiwoya.entity.BaseEntity;
import com.welratec.paiwoya.entity.CartCountResult;
import com.welratec.paiwoya.entity.ConfOrder;
import com.welratec.paiwoya.entity.ResultObject;
import com.welratec.paiwoya.entity.TjProduct;
import com.welratec.paiwoya.entity.TjProductList;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.ObjectHelper;
import com.welratec.paiwoya.widget.CustomTabHost;
import com.welratec.paiwoya.widget.LoadMoreListView;
import com.welratec.paiwoya.widget.NumCircle;
import com.welratec.paiwoya.widget.TabView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingListFragment extends BaseFragment implements CustomTabHost.TabSelectListener {

	private static final String TAG = "ShoppListFragment";

	private BaseActivity activity;
	private View rootView; // 整次加载布局
	/**
	 * Sent as the sort parameter; onTabSelected sets it to "", "hsales"/"lsales",
	 * "lprice"/"hprice" or "zuixin", and an intent may supply it directly.
	 */
	private String displayOrder = null;// 排序
	/**
	 * Compared only with "tjProduct", which adds a separate fetchTjProducts request before the
	 * normal list request.
	 */
	private String product = null;

	private String catalogId = null;// 分类ID
	private String keyWord = null;// 关键字
	private String brandId = null;// 品牌ID

	private ImageView cartButton;
	private TextView pageText;// 当前页显示控件
	private ImageView backToTopButton;// 点击快速返回顶部
	private TextView totalPageText;// 总页显示控件
	private LoadMoreListView listView;// 商品列表。
	private ShoppingListAdapter adapter;// 适配器
	private LinearLayout countLayout;
	private View loadingView;
	private View emptyView;// 数据为空时,显示。

	private List<TjProduct> products;// 商品数据对象。
	private int totalCount;// 数据总条数。
	private int pageCount;// 总页数
	/**
	 * Used both as the request's page size and as the divisor for every page count shown in the
	 * indicator.
	 */
	private int pageSize = 20;// 每页显示条数为20条。
	/**
	 * The page number sent to the server; the load-more listener increments it, and every full
	 * reload resets it to 1.
	 */
	private int pageIndex = 1;// 默认当前页下标为1
	/**
	 * The page shown in the indicator, kept apart from pageIndex so that scrolling back can show
	 * an earlier page number without changing the next page to fetch.
	 */
	private int currentPage = 1;// 当前页

	/**
	 * Load states passed to updateLoadState are 0 loaded, 1 empty, 2 failed, 3 loading and 4 no
	 * network.
	 */
	private static final int loadFailedState = 2;// 数据加载失败

	private CustomTabHost tabHost;
	private NumCircle cartBadge;
	private CartCountReceiver cartReceiver; // 接收广播,刷新购物车数量

	private int scratchCount;
	private int scratchIndex;

	private String priceLow = "";// 价格(低)
	private String priceHigh = "";// 价格(高)
	private String priceRange = "";// 价格范围
	private boolean showBanner;
	private View bannerView;

	private int currentTabId;

	/** 吸顶效果 */
	private View stickyTabLayout;
	private CustomTabHost stickyTabHost;
	/**
	 * True once the list has scrolled away from its top; onTabSelected uses it to jump back before
	 * reloading.
	 */
	private boolean scrolledPastTop;
	private View tabHostParent;

	/**
	 * Set to "y" for buy-now and "n" for add-to-cart in addToCart, then passed on to the order
	 * request.
	 */
	private String cartFlag = "n";
	private String province = "";
	private String confirmFlag = "y";
	private String orderType = "";
	private String isTicket = "";
	/**
	 * Recomputed from the login state in onActivityCreated and passed to the order confirmation
	 * request.
	 */
	private String needLogin = "y";

	private String deliveryId; // 今日发货
	private String weekProducts; // 一周上新
	private String salesTop; // 销量榜

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// When true, initTabs inflates the banner stub, and bannerView is read only under this
			// same flag, because it stays null otherwise.
			showBanner = args.getBoolean("showBanner", false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		activity = (BaseActivity) getActivity();
		rootView = inflater.inflate(R.layout.fo, null);
		countLayout = (LinearLayout) rootView.findViewById(R.id.pd);
		loadingView = rootView.findViewById(R.id.ua);
		emptyView = rootView.findViewById(R.id.ga);
		listView = (LoadMoreListView) rootView.findViewById(R.id.ub);
		pageText = (TextView) rootView.findViewById(R.id.eT);
		backToTopButton = (ImageView) rootView.findViewById(R.id.tk);
		backToTopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listView.setSelection(0);
			}
		});
		totalPageText = (TextView) rootView.findViewById(R.id.wb);
		cartButton = (ImageView) rootView.findViewById(R.id.cA);
		cartBadge = (NumCircle) rootView.findViewById(R.id.cF);
		cartButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityNavigator.startCart(getActivity());
			}
		});
		// Tabs and the adapter must exist before loadIntentExtras runs, since the later fetches in
		// onActivityCreated write into both.
		initTabs(rootView);
		initAdapter();
		// Both retry buttons, the error one and the no-network one, reload the first page without
		// resetting pageIndex.
		baseActivity.setPrimaryClickListener(rootView,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						fetchProductList(false);
					}
				});
		baseActivity.setSecondaryClickListener(rootView,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						fetchProductList(false);
					}
				});
		loadIntentExtras(getActivity().getIntent());
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registers the cart receiver only once, so a second call here does not add a duplicate
		// that onDestroy would leave registered.
		if (cartReceiver == null) {
			cartReceiver = new CartCountReceiver();
			BroadcastHelper.registerCartReceiverAlt(getActivity(), cartReceiver);
		}
		if ("tjProduct".equals(product))
			fetchTjProducts(displayOrder);

		if (AppContext.isLoggedIn(getActivity())) {
			needLogin = "n";
		} else {
			needLogin = "y";
		}
		// Province from fetchAddress is read later by submitOrder, so a buy-now tap before this
		// response arrives sends an empty province.
		fetchProductList(false);
		fetchCartCount();
		fetchAddress();
	}

/** 拿Intent 初始化请求参数:产品,分类ID,关键字,品牌ID,价格区间,排序 **/
	private void loadIntentExtras(Intent intent) {
		product = intent.getStringExtra("product");

		catalogId = intent.getStringExtra("catalogId");
		keyWord = intent.getStringExtra("keyWord");
		brandId = intent.getStringExtra("brandId");
		// 今日发货
		deliveryId = intent.getStringExtra("deliveryid");
		// 一周上新
		weekProducts = intent.getStringExtra("weekproducts");
		// 销量榜
		salesTop = intent.getStringExtra("salestop");

		priceLow = intent.getStringExtra("pricel");
		priceHigh = intent.getStringExtra("priceh");

		displayOrder = intent.getStringExtra("displayOrder");// 排序

		// Missing prices become empty strings, so priceRange is always "low~high"; for example
		// pricel "10" with no priceh gives "10~".
		if (priceLow == null) {
			priceLow = "";
		}
		if (priceHigh == null) {
			priceHigh = "";
		}
		priceRange = priceLow + "~" + priceHigh;

		// Starts a fresh list holder for each set of intent extras; the adapter keeps its own rows
		// until the next response replaces them.
		products = new ArrayList<TjProduct>();
	}

	private void fetchProductList(final boolean next) {
		// With no network the request is skipped and state 4 shows the no-network view, or for a
		// next-page load leaves the footer unchanged.
		if (!DeviceInfo.isNetworkAvailable(getActivity())) {
			updateLoadState(next, 4);
			return;
		}
		// State 3 clears the no-more-data flag and shows the loading view, but only for a
		// first-page load.
		updateLoadState(next, 3);
		AppContext.getInstance().getPolicy()
				.filterProductList(getActivity(), keyWord, catalogId, brandId, priceRange,
						catalogId, displayOrder, pageIndex + "", pageSize + "",
						deliveryId, weekProducts, salesTop, new FastJsonTextHttpResponse(TjProductList.class) {
					@Override
					public void onParsed(int statusCode, Object object) {
						super.onParsed(statusCode, object);
						TjProductList result = (TjProductList) object;
						// A reply without result "0" returns early and changes neither the list
						// nor the state views; only onFinish below hides the loading view for a
						// first-page load.
						if (result == null
								|| !"0".equals(result.getResult())) {
							return;
						}
						showProductResult(result, next);
					}

					@Override
					public void handleFailure(int statusCode, Throwable error) {
						super.handleFailure(statusCode, error);
						// A failed next-page load shows the list footer's retry state; a failed
						// first page shows the error view, whose button calls
						// fetchProductList(false) again.
						updateLoadState(next, loadFailedState);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						if (!next) {
							baseActivity.setLoadingVisible(getView(), false);
						}
					}
				});
	}

	private void updateLoadState(boolean next, int loadState) {
		// Next-page loads only touch the list footer, while first-page loads first reset the
		// empty, error and loading views through bindViews and then show the single view that fits
		// the state.
		if (next) {
			if (loadState == 0) {
				listView.finishLoading();
			} else if (loadState == loadFailedState) {
				listView.showLoadFailed();
			}
		} else {
			bindViews();
			if (loadState == 0) {
				setRefreshing(false);
				loadingView.setVisibility(View.VISIBLE);
			} else if (loadState == 1) {
				setRefreshing(false);
				emptyView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
			} else if (loadState == loadFailedState) {
				setRefreshing(false);
				baseActivity.setPrimaryVisible(getView(), true);
				loadingView.setVisibility(View.GONE);
			} else if (loadState == 3) {
				listView.setNoMoreData(false);
				baseActivity.setLoadingVisible(getView(), true);
			} else if (loadState == 4) {
				setRefreshing(false);
				baseActivity.setSecondaryVisible(rootView, true);
				loadingView.setVisibility(View.GONE);
			}
		}
	}

	private void bindViews() {
		emptyView.setVisibility(View.GONE);
		baseActivity.setPrimaryVisible(getView(), false);
		baseActivity.setLoadingVisible(getView(), false);
	}

/** 内容填充完毕，显示Product列表 **/
	private void showProductResult(TjProductList result, boolean next) {
		int loadState = 0;
		if (result != null) {
			ResultObject resultObj = result.getResultObject();
			if (resultObj != null) {
				totalCount = resultObj.getTotal();
				// Rounds up: totalCount 45 with pageSize 20 gives 2 full pages plus 1, so 3 pages.
				int pages = totalCount / pageSize
						+ (totalCount % pageSize == 0 ? 0 : 1);
				if (next) {
					// An appended page moves the indicator one page past the one shown; a fresh
					// load always starts it at page 1.
					updatePageIndicator(pages, currentPage + 1);
				} else {
					updatePageIndicator(pages, 1);
				}
			}

			products = result.getResultInfo();

			if (result == null || "".equals(result)
					|| ObjectHelper.isEmptyList(products)) {
				 loadState = 1;
			} else {
				List<TjProduct> infos = result.getResultInfo();
				adapter.setProducts(infos, next);
				adapter.notifyDataSetChanged();
				// Paging stops when twice the adapter's row count reaches the total or when a page
				// comes back shorter than pageSize; for example 10 rows against a total of 20
				// gives 20 >= 20.
				if (adapter.getCount() * 2 >= totalCount || infos == null
						|| infos.size() < pageSize) {
					listView.setNoMoreData(true);
				}
			}
			if (!next) {
				listView.setSelection(0);
			}
			// Any state other than 0 is reported as the empty state 1, which for a next-page load
			// leaves the footer as it was.
			updateLoadState(next, loadState == 0 ? 0 : 1);
		}
	}

	private void initTabs(View rootView) {
		tabHost = (CustomTabHost) rootView.findViewById(R.id.ue);
		tabHostParent = (View) tabHost.getParent();
		tabHost.setOnTabListener(this);

		// The sticky copy is inflated from its own layout but uses the same tab host id, so both
		// hosts hold tabs with the same ids, which setTabTitle depends on.
		stickyTabLayout = LayoutInflater.from(getActivity()).inflate(
				R.layout.fp, null);
		stickyTabHost = (CustomTabHost) stickyTabLayout
				.findViewById(R.id.ue);
		stickyTabHost.setOnTabListener(this);

		tabHost.selectTab(0);
		stickyTabHost.selectTab(0);

		if (showBanner) {
			ViewStub bannerViewStub = (ViewStub) stickyTabLayout
					.findViewById(R.id.aV);
			bannerView = bannerViewStub.inflate();
		}
		// Starting on R.id.iU means tapping that tab first does nothing, because onTabSelected
		// returns while it is already current.
		currentTabId = R.id.iU;
	}

	private void setTabTitle(int tabId, String title) {
		// Sets the title on both hosts so the inline and sticky tabs always show the same sort
		// direction.
		TabView tabView = (TabView) tabHost.findViewById(tabId);
		tabView.setText(title);
		tabView = (TabView) stickyTabHost.findViewById(tabId);
		tabView.setText(title);
	}

	private void initAdapter() {
		adapter = new ShoppingListAdapter(getActivity(),
				null);
		adapter.setOnProductClickListener(mProductClickListener);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(mLoadMoreListener);
		listView.setOnLoadMoreScrollChange(mScrollChangeListener);
		listView.setFocusable(false);
	}

	private LoadMoreListView.LoadMoreListener mLoadMoreListener = new LoadMoreListView.LoadMoreListener() {
		@Override
		public void onLoadMore(boolean isRetry) {
			// A retry asks for the same page again, so only a fresh load-more moves pageIndex
			// forward.
			if (!isRetry) {
				pageIndex++;
			}
			fetchProductList(true);
		}
	};

	private LoadMoreListView.ScrollChangeListener mScrollChangeListener = new LoadMoreListView.ScrollChangeListener() {
		@Override
		public void onScrollStateChanged2(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll2(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// With a banner the list may scroll up by the banner's height before the tabs count as
			// scrolled away, so the threshold is that height made negative.
			int recomViewTop = showBanner ? bannerView.getHeight() * -1 : 0;
			if (firstVisibleItem < 1
					&& stickyTabLayout.getTop() >= recomViewTop) {
				scrolledPastTop = false;
			} else {
				scrolledPastTop = true;
			}

			// Treats each visible row as two products and rounds up to a page; for example first
			// item 8 with 5 visible gives 26, and 26 / 20 is 1 with remainder 6, so page 2, capped
			// at pageCount.
			int last = ((firstVisibleItem + visibleItemCount) * 2) / pageSize
					+ (((firstVisibleItem + visibleItemCount) * 2) % pageSize != 0 ? 1
							: 0);
			if (last > pageCount) {
				last = pageCount;
			}

			int first = firstVisibleItem + visibleItemCount;
			// Updates the indicator only while the visible range stays within the adapter's rows,
			// so the footer row does not push the page number past the loaded data.
			if (first <= adapter.getCount())
				updatePageIndicator(pageCount, last);
		}
	};

	@Override
	public void onTabSelected(int tabIndex, View tabView) {
		tabHost.selectTab(tabIndex);
		stickyTabHost.selectTab(tabIndex);
		// Once scrolled away, any tab tap first returns the list to its top, or to just below the
		// banner when one is shown.
		if (scrolledPastTop) {
			if (!showBanner) {
				listView.setSelection(0);
			} else {
				listView.setSelectionFromTop(0, bannerView.getHeight() * -1);
			}
		}
		// Leaving the sales or price tab resets that tab's title to its default text, so only the
		// current sort tab shows a direction.
		if (currentTabId == R.id.sQ
				&& tabView.getId() != R.id.sQ) {
			setTabTitle(currentTabId, getString(R.string.mR));
		}
		if (currentTabId == R.id.qp
				&& tabView.getId() != R.id.qp) {
			setTabTitle(currentTabId, getString(R.string.lG));
		}
		switch (tabView.getId()) {
		case R.id.iU:
			if (currentTabId != R.id.iU) {
				displayOrder = "";
				pageIndex = 1;
				fetchProductList(false);
			} else {
				return;
			}
			break;
		case R.id.sQ:
			// Repeated taps toggle between the two sales orders, and the price tab below toggles
			// the same way; these tabs reload on every tap, even when already current.
			if ("hsales".equals(displayOrder)) {
				displayOrder = "lsales";
				setTabTitle(R.id.sQ, getString(R.string.mQ));
			} else {
				displayOrder = "hsales";
				setTabTitle(R.id.sQ, getString(R.string.mR));
			}
			pageIndex = 1;
			fetchProductList(false);
			break;
		case R.id.qp:
			if ("lprice".equals(displayOrder)) {
				setTabTitle(R.id.qp, getString(R.string.lH));
				displayOrder = "hprice";
			} else {
				setTabTitle(R.id.qp, getString(R.string.lG));
				displayOrder = "lprice";
			}
			pageIndex = 1;
			fetchProductList(false);
			break;
		case R.id.nW:
			// Like the default tab, the newest tab reloads only when it was not already current,
			// and returns before currentTabId is updated.
			if (currentTabId != R.id.nW) {
				displayOrder = "zuixin";
				pageIndex = 1;
				fetchProductList(false);
			} else {
				return;
			}
			break;

		case R.id.gX:
			Intent intent = new Intent(getActivity(),
					ListFilterActivity.class);
			intent.putExtra("pageType", 0);
			intent.putExtra("categoryid", catalogId);
			// The filter screen's reply arrives in onActivityResult, which reacts only to result
			// code 2.
			startActivityForResult(intent, 7);
			break;
		default:
			break;
		}
		// Recording the tapped id here is what lets the next call restore titles and skip repeat
		// taps.
		currentTabId = tabView.getId();
	}

	private void fetchTjProducts(String sortOrder) {
		// With no network the extra request is skipped quietly and only the normal list request
		// runs.
		if (!DeviceInfo.isNetworkAvailable(getActivity()))
			return;
		AppContext.getInstance().getPolicy()
				.getProductList(getActivity(), sortOrder,
						new FastJsonTextHttpResponse(TjProductList.class) {
							@Override
							public void onParsed(int statusCode, Object object) {
								TjProductList result = (TjProductList) object;
								if (null != result
										&& "0".equals(result.getResult())) {
									// Replaces the adapter's rows, passing false as first-page
									// loads do, and can race with the normal list response that
									// onActivityCreated starts right after.
									appendProducts(result);
								}
								super.onParsed(statusCode, object);
							}

							@Override
							public void handleFailure(int statusCode,
									Throwable error) {
								Logger.getInstance().error("TjProductList",
										error.toString());
								super.handleFailure(statusCode, error);
							}
						});
	}

	private void updatePageIndicator(int totalPages, int page) {
		// Views change only when the page or total differs from what is shown, and the indicator
		// hides while either value is 0 or less, as for an empty result.
		if (currentPage != page || pageCount != totalPages) {
			currentPage = page;
			pageCount = totalPages;

			if (pageCount > 0 && currentPage > 0) {
				countLayout.setVisibility(View.VISIBLE);
				pageText.setText(currentPage + "");
				totalPageText.setText(totalPages + "");
			} else {
				countLayout.setVisibility(View.GONE);
			}
		}
	}

	private void appendProducts(TjProductList result) {
		products = result.getResultInfo();

		if (result == null || "".equals(result) || products == null
				|| "".equals(products)) {

		} else {
			adapter.setProducts(result.getResultInfo(), false);
			adapter.notifyDataSetChanged();
		}
	}
	
	private class CartCountReceiver extends BroadcastReceiver {

	@Override
		public void onReceive(Context arg0, Intent arg1) {
			// Refetches the count from the server instead of trusting the intent, so the badge
			// shows the server's value.
			fetchCartCount();
		}
	}

	private void addToCart(final TjProduct product,
			final boolean buyNow) {
		if (product == null) {
			return;
		}
		final String productId = product.getId();
		final String title = product.getName();

		// The cart flag and ticket flag are kept in fields because submitOrder and the order
		// screen read them after the response arrives.
		cartFlag = buyNow ? "y" : "n";
		isTicket = product.getIsticket();
		String flag = "y".equalsIgnoreCase("n") ? "y" : "n";
		appContext.getPolicy().submitNumberedRecord(
				getActivity(),
				productId,
				title,
				1,
				flag,
				cartFlag,
				new FastJsonTextHttpResponse(BaseEntity.class) {
					@Override
					public void onParsed(int statusCode, Object object) {
						BaseEntity result = (BaseEntity) object;
						super.onParsed(statusCode, result);
						// In buy-now mode the reply is not checked here, and the order
						// confirmation request follows at once.
						if (buyNow) {
							submitOrder(orderType, province, cartFlag,
									needLogin, confirmFlag);
						} else {
							if (ApiResult.isSuccess(result)) {
								MessageHelper.showToast(getActivity(), "商品成功加入购物车");
								cartBadge.setVisibility(View.VISIBLE);
								// Adds one to the badge locally right away; a later fetchCartCount
								// replaces it with the server's total.
								cartBadge.setNumber(cartBadge.getNumber() + 1);
								BroadcastHelper
										.sendCartChange(baseActivity);
							} else {
								String msg = result == null ? "加入购物车失败"
										: result.getMessage();
								MessageHelper.showToast(getActivity(), msg);
							}
						}
					}

					@Override
					public void handleFailure(int statusCode, Throwable error) {
						super.handleFailure(statusCode, error);
						MessageHelper.showToast(getActivity(), "加入购物车失败");
					}
				});
	}

	/** 发送HTTP请求获取购物车中的商品数量 用于更新角标 **/
	private void fetchCartCount() {
		appContext.getPolicy().getCartCount(getActivity(),
				new FastJsonTextHttpResponse(CartCountResult.class) {
					@Override
					public void onParsed(int statusCode, Object object) {
						super.onParsed(statusCode, object);
						CartCountResult result = (CartCountResult) object;
						if (ApiResult.isSuccess(result)) {
							int count = result.getResultInfo();
							// A count of 0 or less hides the badge, and an unsuccessful reply
							// leaves it as it was.
							if (count > 0) {
								cartBadge.setVisibility(View.VISIBLE);
								cartBadge.setNumber(count);
							} else {
								cartBadge.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void handleFailure(int statusCode, Throwable error) {
						super.handleFailure(statusCode, error);
					}
				});
	}

	/** 提交订单到服务器 **/
	private void submitOrder(String orderType, String provinceName,
			String flag, String needLogin, String surOrder) {
		final String userId = AppPrefs.getUserId(getActivity());
		// Without a network no request is made and nothing is shown to the user.
		if (DeviceInfo.isNetworkAvailable(getActivity())) {
			AppContext.getInstance().getPolicy()
					.confirmOrder(getActivity(), userId, orderType, provinceName, flag, needLogin, surOrder, new FastJsonTextHttpResponse(ConfOrder.class) {
								@Override
								public void onParsed(int statusCode, Object object) {
									ConfOrder result = (ConfOrder) object;
									if (null != result) {
										if ("0".equals(result.getResult())) {
											ActivityNavigator
													.startOrderConfirmForResult(
															getActivity(),
															null,
															result,
															null,
															ShoppingListFragment.this.orderType,
															null, isTicket);
										} else {
											MessageHelper.showToast(getActivity(),
													result.getMessage(), 0);
										}
									}
									super.onParsed(statusCode, result);
								}

								@Override
								public void handleFailure(int statusCode,
										Throwable error) {
									super.handleFailure(statusCode, error);
								}

								@Override
								public void onStart() {
									super.onStart();
									// The activity's loading indicator covers the whole request,
									// from onStart to onFinish, whatever the outcome.
									activity.showLoading();
								}

								@Override
								public void onFinish() {
									super.onFinish();
									activity.hideLoading();
								}
							});
		}
	}

	/** 请求收货地址中的省名称 **/
	private void fetchAddress() {
		final String userId = AppPrefs.getUserId(getActivity());
		if (DeviceInfo.isNetworkAvailable(getActivity())) {
			AppContext.getInstance()
					.getPolicy()
					.getAddressList(getActivity(), userId, new FastJsonTextHttpResponse(AddressList.class){
								@Override
								public void onParsed(int statusCode, Object object) {
									AddressList result = (AddressList) object;
									if (null != result
											&& "0".equals(result.getResult())) {
										if (!ObjectHelper.isEmptyList(result
												.getResultInfo())) {
											// Only the first address's province is kept; an empty
											// list leaves the previous province unchanged.
											province = result.getResultInfo()
													.get(0).getProvince();
										}
									}
									super.onParsed(statusCode, result);
								}

								@Override
								public void handleFailure(int statusCode,
										Throwable error) {
									Logger.getInstance()
											.error("ActDetail", error.toString());
									super.handleFailure(statusCode, error);
								}
							});
		}
	}

	private ShoppingListAdapter.OnProductClickListener mProductClickListener = new ShoppingListAdapter.OnProductClickListener() {

		@Override
		public void onProductClick(TjProduct info) {
			if (info != null) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), GoodsDetailActivity.class);
				intent.putExtra("productId", info.getId());
				startActivity(intent);
			}
		}

		@Override
		public void onTicketClick(TjProduct product,
				String flag) {
			if (product != null) {
				// Flag "n" adds to the cart; any other flag means buy now, which needs a login and
				// otherwise opens the login screen with request code 654.
				if ("n".equals(flag)) {
					addToCart(product, false);
				} else {
					if (AppContext.isLoggedIn(getActivity())) {
						addToCart(product, true);
					} else {
						ActivityNavigator.startLoginForResult(getActivity(),
								654);
					}
				}
			}
		}
	};

	public void setKeyWord(String newKeyWord) {
		// Changing the keyword keeps the other filters and reloads from page 1.
		keyWord = newKeyWord;
		pageIndex = 1;
		fetchProductList(false);
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// A pull-to-refresh also reloads the first page and refreshes the cart badge.
		pageIndex = 1;
		fetchProductList(false);
		fetchCartCount();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Switches on the result code, not the request code, so any screen that returns code 2
			// with data applies a new filter.
			switch (resultCode) {
			case 2:
				// Applying a filter clears the keyword and replaces brand and prices, while the
				// category changes only when cyId is non-empty.
				keyWord = "";
				brandId = data.getStringExtra("bdId");
				priceLow = data.getStringExtra("pricel");
				priceHigh = data.getStringExtra("priceh");
				priceRange = priceLow + "~" + priceHigh;
				pageIndex = 1;
				String id = data.getStringExtra("cyId");
				if (!TextUtils.isEmpty(id))
					catalogId = data.getStringExtra("cyId");
				fetchProductList(false);
				break;
			}
		}
	}

	@Override
	public void handleIntent(Intent intent) {
		super.handleIntent(intent);
		loadIntentExtras(intent);
		// A new intent replaces all query fields and reloads from the new values, from page 1.
		pageIndex = 1;
		if ("tjProduct".equals(product))
			fetchTjProducts(displayOrder);
		fetchProductList(false);
		fetchCartCount();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver that onActivityCreated registered, using the same activity that
		// registered it.
		if (cartReceiver != null) {
			BroadcastHelper.unregisterReceiver(getActivity(),
					cartReceiver);
		}
	}
}
