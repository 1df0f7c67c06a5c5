/*
 * Shows the user's shopping cart as a sectioned, pull-to-refresh list where items can be selected,
 * have their quantity changed, be deleted and be checked out. Every reload goes through
 * loadCartList, which calls the cart API with an optional comma-joined id list and a select-all
 * flag, then rebuilds the list, the bottom summary and the empty or error state from the reply.
 * Selection lives in CartListAdapter; the fragment reads checked ids, quantity and total back from
 * it and mirrors them into the select-all box and the bottom bar. Checkout calls prepareCheckout
 * and then, when logged in, submitOrder with the province that loadAddress fetched earlier, and
 * opens order confirmation. A receiver registered once in onActivityCreated and removed in
 * onDestroy reloads the cart on user or cart broadcasts.
 */
package com.welratec.paiwoya.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welratec.paiwoya.BaseActivity;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.adapter.CartListAdapter;
import com.welratec.paiwoya.api.ApiParser;
import com.welratec.paiwoya.api.ApiResult;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.BroadcastHelper;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.entity.AddressList;
import com.welratec.paiwoya.entity.BaseEntity;
import com.welratec.paiwoya.entity.CartItem;
import com.welratec.paiwoya.entity.CartListResult;
import com.welratec.paiwoya.entity.ConfOrder;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.ObjectHelper;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.widget.SectionListView;
import com.welratec.paiwoya.widget.YListView;

import java.util.List;

/** 购物车Fragment */
public class CartFragment extends BaseFragment implements CartListAdapter.CartActionListener {

	/**
	 * emptyView is shown by showViewState(1) when a load returns no items; listView and
	 * totalPriceView are filled from each successful load.
	 */
	private View emptyView;
	private SectionListView listView;
	private FrameLayout selectAllLayout;
	private TextView totalPriceView;

	private CheckBox selectAllBox;
	private CartListAdapter adapter;
	private View errorView;
	private View checkoutBar;

	/**
	 * True while the action button has switched the list into edit mode, where the delete button
	 * replaces the checkout bar and the adapter draws its edit controls.
	 */
	private boolean editing;

	private Button checkoutButton, deleteButton;

	/**
	 * Created and registered at most once per fragment instance because of the null check in
	 * onActivityCreated; unregistered in onDestroy.
	 */
	private CartReloadReceiver receiver;

	private static final String TAG = "CartFragment";
	/**
	 * Host activity cached in onCreate; submitOrder uses it for its loading indicator and
	 * onBackClick uses it to finish the host.
	 */
	private BaseActivity activity;
	/**
	 * Request codes passed to ActivityNavigator; onActivityResult compares the request code only
	 * against REQUEST_DELIVERY_SELECT.
	 */
	private static final int REQUEST_PICK_GIFT = 100;
	private static final int REQUEST_DELIVERY_SELECT = 101;
	private static final int REQUEST_LOGIN = 102;

	/**
	 * Order parameters handed to submitOrder; province is filled by loadAddress and stays "" until
	 * that request succeeds with at least one address.
	 */
	private String payType = "";
	private String couponId ="";
	private String remark = "";
	private String province="";
	/**
	 * Checked cart ids, plus any exchange ids, from the last checkout tap; passed again to order
	 * confirmation after a successful order.
	 */
	private String selectedIds = "";
	/**
	 * Read from the "isActivity" argument; it changes the title bar setup and makes the back
	 * button finish the host.
	 */
	private boolean fromActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments fromActivity stays false.
		if(getArguments()!=null){
			fromActivity =getArguments().getBoolean("isActivity");
		}
		if (AppContext.isLoggedIn(getActivity())) {
			payType = "";
		}else{
			payType = "";
		}
		// The host must be a BaseActivity, otherwise this cast throws a ClassCastException.
		activity = (BaseActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bottom bar is set up before the list because initBottomBar already writes to
        // checkoutButton and totalPriceView; its listeners read the adapter only when clicked.
        final View rootView = inflater.inflate(R.layout.aE, container, false);
        initBottomBar(rootView);
        initListView(rootView);
        // Asynchronous, so a checkout tapped before the reply arrives is sent with an empty
        // province.
        loadAddress();
        // Both retry listeners hide the primary overlay that showViewState(2) shows on a failed
        // load, then run a plain reload.
        baseActivity.setPrimaryClickListener(rootView, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				baseActivity.setPrimaryVisible(rootView, false);
				loadCartList(null, null);
			}
		});
		baseActivity.setSecondaryClickListener(rootView, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				baseActivity.setPrimaryVisible(rootView, false);
				loadCartList(null, null);
			}
		});
        return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        // When hosted from an activity the title also gets an icon, and the padding of the view
        // with id cB is cleared.
        if(fromActivity){
			setTitleAndButton(getString(R.string.bz), R.mipmap.bM,
					getString(R.string.eC));
			getActivity().findViewById(R.id.cB).setPadding(0, 0, 0, 0);
		}else {
			setTitleAndButton(getActivity().getString(R.string.bz), -1, getString(R.string.eC));
		}

		if (receiver == null) {
			receiver = new CartReloadReceiver();
			BroadcastHelper.registerUserReceiver(getActivity(), receiver);
			BroadcastHelper.registerCartReceiver(getActivity(), receiver);
		}
		// The action button stays hidden until showCartItems finds at least one item.
		resetEditState();
		loadCartList(null, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			BroadcastHelper.unregisterReceiver(getActivity(), receiver);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment is shown again the cart is reloaded; the empty view is hidden
		// first so an old empty state does not stay up while the request runs.
		if (!hidden) {
			emptyView.setVisibility(View.GONE);
			loadCartList(null, null);
		}
	}

	@Override
	protected void onActionClick(View v) {
		super.onActionClick(v);
		// Flips the mode, swaps the button label, swaps the checkout bar for the delete button,
		// and tells the adapter.
		editing = !editing;
		actionButton.setText(editing ? R.string.fs : R.string.eC);

		updateEditBar();
		adapter.setEditMode(editing);
	}

	/**
	 * Builds the pinned section header with its own select-all box at a fixed height from a
	 * dimension resource. Unlike the bottom bar's select-all, it only updates the adapter and does
	 * not reload or update the summary itself.
	 */
	private View createSectionHeader() {
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.aH, null);
		int height = getResources().getDimensionPixelSize(R.dimen.aD);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		contentView.setLayoutParams(lp);

		FrameLayout selectAllLayout = (FrameLayout) contentView
				.findViewById(R.id.di);
		// Expects the CheckBox to be the first child of the FrameLayout.
		final CheckBox checkBox = (CheckBox) selectAllLayout.getChildAt(0);
		selectAllLayout.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				// A tap on the surrounding layout does not reach the box, so it is toggled by
				// hand; the box's own listener skips this because Android has already toggled it.
				checkBox.toggle();
				adapter.setAllChecked(checkBox.isChecked());
			}
		});

		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				adapter.setAllChecked(checkBox.isChecked());
			}
		});
		return contentView;
	}

	private void initListView(View rootView) {
		listView = (SectionListView) rootView.findViewById(R.id.lS);
		emptyView = rootView.findViewById(R.id.fY);
		errorView = rootView.findViewById(R.id.cB);
		listView.setSectionHeaderView(createSectionHeader());
		adapter = new CartListAdapter(getActivity(), null);
		adapter.setActionListener(this);
		listView.setAdapter(adapter);

		listView.setOnRefreshListener(new YListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadCartList(null, null);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				// The click position is shifted down by one before the adapter lookup, so position
				// 3 reads adapter item 2; rows with no item or no product id do nothing.
				CartItem item = (CartItem) adapter.getItem(position - 1);
				if (item != null && !TextUtils.isEmpty(item.getProductid())) {
					ActivityNavigator.startGoodsDetail(getActivity(), item.getProductid());
				}
			}
		});
		emptyView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
	}

	private void initBottomBar(View rootView) {
		checkoutBar = rootView.findViewById(R.id.ps);

		deleteButton = (Button) rootView.findViewById(R.id.ff);
		totalPriceView = (TextView) rootView.findViewById(R.id.wc);
		checkoutButton = (Button) rootView.findViewById(R.id.pt);
		bindBottomActions(rootView);
		// The bar starts at a count of 0 and a zero price until the first load arrives.
		updateSummary(0, 0);
	}

	/** 底部绑定事件响应 */
	private void bindBottomActions(View rootView) {
		selectAllBox = (CheckBox) rootView.findViewById(R.id.tQ);
		selectAllLayout = (FrameLayout) rootView.findViewById(R.id.tP);

		selectAllLayout.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				selectAllBox.toggle();
				// Checks or clears every item, updates the summary at once, then reloads with the
				// adapter's checked ids and isall set to null when all are checked or "" when none
				// are.
				adapter.checkAll(selectAllBox.isChecked());
				updateSummary(adapter.getCheckedQuantity(), adapter.getCheckedTotal());
				loadCartList(adapter.getCheckedIds(), selectAllBox.isChecked() ? null : "");
			}
		});

		selectAllBox.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				adapter.checkAll(selectAllBox.isChecked());
				updateSummary(adapter.getCheckedQuantity(), adapter.getCheckedTotal());
				loadCartList(adapter.getCheckedIds(), selectAllBox.isChecked() ? null : "");
			}
		});

		checkoutButton.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				// With nothing checked only a toast is shown. Otherwise prepareCheckout runs
				// whether or not the user is logged in, and a logged-out user is sent to login for
				// a result.
				String checkoutIds =  adapter.getCheckedIds();
				if (TextUtils.isEmpty(checkoutIds)) {
					MessageHelper.showToast(getActivity(), R.string.cB);
				}else {
					prepareCheckout();
					if (AppContext.isLoggedIn(getActivity())) {
						//判断是否有需要兑换的产品
						String exchangeIds = adapter.getExchangeIds();
						if(TextUtils.isEmpty(checkoutIds)){
							MessageHelper.showToast(getActivity(), R.string.cB);
						}else {
							// Exchange ids are appended after a comma when any exist; for example
							// checked "3,5" with exchange "9" gives "3,5,9".
							selectedIds =TextUtils.isEmpty(exchangeIds)?checkoutIds:checkoutIds+","+exchangeIds;
							submitOrder(selectedIds, province,
									couponId, payType, remark);
						}
					}else {
						ActivityNavigator.startLoginForResult(getActivity(), REQUEST_LOGIN);
					}
				}
			}
		});

		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				String checkedIds = adapter.getCheckedIds();
				// Deleting needs at least one checked item and always goes through the
				// confirmation dialog.
				if (!TextUtils.isEmpty(checkedIds)) {
					confirmDelete(checkedIds);
				}else {
					MessageHelper.showToast(getActivity(), R.string.cA);
				}
			}
		});
	}

	@Override
	public void onSelectionChanged(List<CartItem> items, boolean isAllChecked) {
		selectAllBox.setChecked(isAllChecked);
		int count = items == null ? 0 : items.size();
		updateSummary(count, adapter.getCheckedTotal());

		StringBuilder sb = new StringBuilder();
		if (count > 0) {
			for (CartItem item : items) {
				sb.append(item.getId()+",");
			}
			// Runs only when count > 0, so a trailing comma always exists to remove.
			sb = sb.deleteCharAt(sb.lastIndexOf(","));
		}
		loadCartList(sb.toString(),sb.length() == 0?"":null);
	}

	/**
	 * Hides the action button, returns to normal mode and resets the label and the adapter; the
	 * bottom bar visibility is left as updateEditBar last set it.
	 */
	private void resetEditState() {
		actionButton.setVisibility(View.GONE);
		actionButton.setText(R.string.eC);
		editing = false;
		adapter.setEditMode(editing);
	}

	private void resetSummary() {
		updateSummary(0, 0);
		selectAllBox.setChecked(false);
	}

	private void updateEditBar() {
		if (editing) {
			checkoutBar.setVisibility(View.GONE);
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			checkoutBar.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.GONE);
		}
	}

	/**
	 * The button reads "结算(count)", so 3 items give "结算(3)"; the total is formatted by
	 * StringUtils.formatPrice.
	 */
	private void updateSummary(int count, float total) {
		checkoutButton.setText("结算(" + count + ")");
		updateTotalPrice(total);
	}

	private void updateTotalPrice(float total) {
		String priceString = "" + StringUtils.formatPrice(total);
		totalPriceView.setText(priceString);
	}

	/** 请求加载购物车列表 */
	private void loadCartList(String cartid,String isall) {
		FastJsonTextHttpResponse responseHandler = new FastJsonTextHttpResponse(
				CartListResult.class) {
			@Override
            public void onParsed(int statusCode, Object parsedEntity) {
				onCartListParsed(statusCode, (CartListResult) parsedEntity);
			}

			public void onCartListParsed(int statusCode,
					CartListResult listResult) {
				// The pull-to-refresh spinner is stopped on both the success and the error path.
				listView.stopRefreshing();
				if (ApiResult.isSuccess(listResult)) {
					List<CartItem> cartItems = listResult.getResultInfo();
					// The first returned item's id is saved as the OcId preference; an empty list
					// leaves the saved value unchanged.
					if(cartItems!=null&&cartItems.size()>0){
						AppPrefs.saveOcId(getActivity(), listResult.getResultInfo().get(0).getId());
					}
					showCartItems(cartItems);
				} else {
					String errorMessage = ApiResult
							.getErrorMessage(listResult);
					if (!TextUtils.isEmpty(errorMessage)) {
						MessageHelper.showToast(getActivity(), errorMessage);
					}
					// State 2 shows the primary overlay, whose click listener from onCreateView
					// retries the load.
					showViewState(2);
				}
			}

			@Override
            public void handleFailure(int statusCode, Throwable error) {
				super.handleFailure(statusCode, error);
				MessageHelper.showToast(getActivity(),
						R.string.mL);
				listView.stopRefreshing();
				showViewState(2);
			}

			@Override
            public void onStart() {
				super.onStart();
				// The loading overlay covers the request from onStart until onFinish hides it.
				showLoading(true);
			}

			@Override
            public void onFinish() {
				super.onFinish();
				showLoading(false);
			}

		};
		appContext.getApi().updateCartQuantity(getActivity(), cartid,isall,
				responseHandler);
	}

	// 0：有数据，1：无数据，2：加载失败
	private void showViewState(int viewState) {
		// hideStateViews runs first, so only the view chosen by the state is left showing: 1 shows
		// emptyView, 2 the primary overlay, 0 errorView.
		hideStateViews();

		if (viewState == 3) {
			errorView.setVisibility(View.VISIBLE);
		} else if (viewState == 1) {
			emptyView.setVisibility(View.VISIBLE);
		} else if (viewState == 2) {
			baseActivity.setPrimaryVisible(getView(), true);
		} else if (viewState == 0) {
			errorView.setVisibility(View.VISIBLE);
		} else if (viewState == 0) {
			baseActivity.setSecondaryVisible(getView(), true);
		}
	}

	private void hideStateViews() {
		errorView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		baseActivity.setPrimaryVisible(getView(), false);
		// Also stops the refresh spinner, so any state change ends a pull-to-refresh.
		listView.stopRefreshing();
	}

	/** 提交下单前调用的接口 */
	private void prepareCheckout() {
		String userId = AppPrefs.getUserId(getActivity());
		AppContext.getInstance().getApi().submitIdCard(getActivity(), userId,
				new FastJsonTextHttpResponse(BaseEntity.class) {
					@Override
					public void onParsed(int statusCode, Object parsedEntity) {
						onBaseEntityParsed(statusCode, (BaseEntity) parsedEntity);
					}
					public void onBaseEntityParsed(int statusCode, BaseEntity result) {
						super.onParsed(statusCode, result);
					}
					@Override
					public void handleFailure(int statusCode, Throwable error) {
						super.handleFailure(statusCode, error);
					}
				});

	}

	private void showCartItems(List<CartItem> cartItems) {
		// The refresh header's time is stamped and the summary cleared before the adapter state is
		// rebuilt.
		listView.setUpdateTime(System.currentTimeMillis());
		resetSummary();

		// The server list goes through ApiParser.flattenCartItems before it reaches the adapter,
		// and any slid-open row is closed after the data changes.
		List<CartItem> carts = ApiParser.flattenCartItems(cartItems);

		adapter.setItems(carts);
		adapter.notifyDataSetChanged();
		listView.clearSlideState();

		if (carts.size() > 0) {
			// With items present, the pinned header is bound to row 0, and the select-all box and
			// summary are synced from the adapter's checked state.
			adapter.bindSectionHeader(listView.getSectionHeaderView(),
					0);
			selectAllBox.setChecked(adapter.isAllChecked());
			updateSummary(adapter.getCheckedQuantity(),adapter.getCheckedTotal());
			showViewState(0);
			actionButton.setVisibility(View.VISIBLE);

		} else {
			showViewState(1);
			// An empty cart also leaves edit mode and hides the action button.
			resetEditState();
		}
	}

	@Override
	public void onExchangeClick(CartItem cartItem) {

		// Opens the gift picker for a result under REQUEST_PICK_GIFT.
		ActivityNavigator.startPickGiftForResult(getActivity(),REQUEST_PICK_GIFT);
	}

	@Override
	public void onItemDelete(CartItem cartItem) {
		// Deletes one item through updateBarcodeQuantity with an empty second argument and no
		// confirmation dialog. On success it reloads but sends no cart broadcast, unlike
		// confirmDelete.
		if(cartItem==null){
			MessageHelper.showToast(getActivity(), R.string.cA);
			return;
		}
		AppContext.getInstance().getApi().updateBarcodeQuantity(getActivity(), cartItem.getId(), "", new FastJsonTextHttpResponse(BaseEntity.class){
			@Override
			public void onParsed(int statusCode, Object parsedEntity) {
				onBaseEntityParsed(statusCode, (BaseEntity) parsedEntity);
			}

			public void onBaseEntityParsed(int statusCode, BaseEntity result) {
				super.onParsed(statusCode, result);
				if(ApiResult.isSuccess(result)){
					loadCartList(null, null);
				}else {
					String errorMessage =ApiResult.getErrorMessage(result);
					if(TextUtils.isEmpty(errorMessage)){
						MessageHelper.showToast(getActivity(), R.string.mL);
					}else {
						MessageHelper.showToast(getActivity(), errorMessage);
					}
				}
			}

			@Override
			public void handleFailure(int statusCode, Throwable error) {
				super.handleFailure(statusCode, error);
				MessageHelper.showToast(getActivity(), R.string.mL);
			}
		});
	}

	@Override
	public void onDeliveryClick(CartItem cartItem,String cartIds) {
		// Opens delivery selection with the item's current delivery id and name; a RESULT_OK reply
		// is handled in onActivityResult by reloading the cart.
		if(cartItem!=null){
			ActivityNavigator.startAddMoneyExchangeForResult(getActivity(),cartIds,
					cartItem.deliveryid,cartItem.deliveryname,REQUEST_DELIVERY_SELECT);
		}
	}

	@Override
	public void onDetailClick(CartItem cartItem) {
		// Passes the single item id to the same confirm-and-delete flow as the bulk delete button.
		if(cartItem==null) return;
		confirmDelete(cartItem.getId());
	}

	@Override
	public void onQuantityChanged(CartItem cartItem, int quantity) {
		if(cartItem==null) return;
		// Sends the new quantity. On success it broadcasts a cart change before reloading; an
		// empty error message falls back to the generic error string.
		AppContext.getInstance().getApi().submitUserCount(getActivity(), cartItem.getId(), quantity,new FastJsonTextHttpResponse(BaseEntity.class){
			@Override
			public void onParsed(int statusCode, Object parsedEntity) {
				onBaseEntityParsed(statusCode, (BaseEntity) parsedEntity);
			}

			public void onBaseEntityParsed(int statusCode, BaseEntity result) {
				super.onParsed(statusCode, result);
				if(ApiResult.isSuccess(result)){
					BroadcastHelper.sendCartChangeAlt(getActivity());
					loadCartList(null, null);
				}else {
					String errorMessage =ApiResult.getErrorMessage(result);
					if(TextUtils.isEmpty(errorMessage)){
						MessageHelper.showToast(getActivity(), R.string.mL);
					}else {
						MessageHelper.showToast(getActivity(), errorMessage);
					}
				}
			}
			@Override
			public void handleFailure(int statusCode, Throwable error) {
				super.handleFailure(statusCode, error);
				MessageHelper.showToast(getActivity(), R.string.mL);
			}
		});
	}

	private class CartReloadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast it receives, whatever its action, triggers a plain reload.
			loadCartList(null, null);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==REQUEST_DELIVERY_SELECT&&resultCode==Activity.RESULT_OK){
			loadCartList(null, null);
		}
		// A result code of 41 reads the order ids and pay id from data and opens the pay-success
		// screen, so data must be non-null for that code.
		switch (resultCode) {
			case 41:
				String ids =data.getStringExtra("orderids");
				String orderPayId =data.getStringExtra("orderpayid");
				ActivityNavigator.startPaySuccess(getActivity(), ids, orderPayId);
				break;

			default:
				break;
		}

	}


	/** 确认删除 */
	private void confirmDelete(final String checkedIds) {
		// Empty id strings are ignored. Confirming sends the delete with the loading overlay
		// shown, then broadcasts a cart change and reloads on success; cancelling does nothing.
		if(TextUtils.isEmpty(checkedIds)) return;
		MessageHelper.showMessageDialog(getActivity(), "是否确认删除?", new MessageHelper.DialogCallback() {
			@Override
			public void onConfirm() {
				AppContext.getInstance().getApi().updateBarcodeQuantity(getActivity(), checkedIds, "",new FastJsonTextHttpResponse(BaseEntity.class){
					@Override
					public void onParsed(int statusCode, Object parsedEntity) {
						onBaseEntityParsed(statusCode, (BaseEntity) parsedEntity);
					}

					public void onBaseEntityParsed(int statusCode, BaseEntity result) {
						super.onParsed(statusCode, result);
						if(ApiResult.isSuccess(result)){
							BroadcastHelper.sendCartChangeAlt(getActivity());
							loadCartList(null, null);
						}else {
							String errorMessage =ApiResult.getErrorMessage(result);
							if(TextUtils.isEmpty(errorMessage)){
								MessageHelper.showToast(getActivity(), R.string.mL);
							}else {
								MessageHelper.showToast(getActivity(), errorMessage);
							}
						}
					}

					@Override
					public void handleFailure(int statusCode, Throwable error) {
						super.handleFailure(statusCode, error);
						MessageHelper.showToast(getActivity(), R.string.mL);
					}
					@Override
					public void onStart() {
						super.onStart();
						showLoading(true);
					}
					@Override
					public void onFinish() {
						super.onFinish();
						showLoading(false);
					}
				});
			}

			@Override
			public void onCancel() {

			}
		});
	}

	private void showLoading(boolean visible) {
		// The null check keeps loading toggles from crashing when baseActivity is unset.
		if(baseActivity!=null){
			baseActivity.setLoadingVisible(getView(), visible);
		}
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Any exception from the base save is swallowed, so this call never throws, though the
		// bundle may then lack the base fragment state.
		try {
			super.onSaveInstanceState(outState);
		} catch (Exception e) {
		}
	}

	/** 下单方法 */
	private void submitOrder(final String ids, String province,
			String couponId, String payType, String remark) {
		// Sent only when the network is available, otherwise a toast is shown. A result of "0"
		// saves the ids as OcId, replacing the first-item id stored by loadCartList, and opens
		// order confirmation with the reply and selectedIds. Any other result shows the server
		// message.
		String userId = AppPrefs.getUserId(getActivity());
		if (DeviceInfo.isNetworkAvailable(getActivity()))  {
			Logger.getInstance().debug(TAG, "");
			activity.showLoading();
			AppContext.getInstance().getApi().confirmOrder(getActivity(), userId, ids, province, couponId, payType, remark,
					new FastJsonTextHttpResponse(ConfOrder.class) {

						@Override
						public void onParsed(int statusCode, Object parsedEntity) {
							onConfOrderParsed(statusCode, (ConfOrder)parsedEntity);
						}

						public void onConfOrderParsed(int statusCode, ConfOrder result) {
							if (result != null) {
								activity.hideLoading();
								//result为0代表下单成功，否则下单失败
								if ("0".equals(result.getResult())) {
									AppPrefs.saveOcId(getActivity(), ids);
									ActivityNavigator.startOrderConfirmForResult(getActivity(), null,result, null, selectedIds, null,null);
								} else {
									MessageHelper.showToast(getActivity(), result.getMessage(), Toast.LENGTH_SHORT);
								}
							}
							super.onParsed(statusCode, result);
						}

						@Override
						public void handleFailure(int statusCode, Throwable error) {
							// The loading indicator is hidden before the base failure handling
							// runs.
							activity.hideLoading();
							super.handleFailure(statusCode, error);
						}
					});

		} else {
			MessageHelper.showToast(getActivity(), getString(R.string.iS), Toast.LENGTH_SHORT);
		}
	}

	/** 加载收货地址列表数据 */
	private void loadAddress() {
		// Runs only with network. On result "0" with a non-empty list the first address's province
		// is kept for checkout; failures are logged under the tag "ActDetail".
		String userId = AppPrefs.getUserId(getActivity());
		if (DeviceInfo.isNetworkAvailable(getActivity()))  {
			AppContext.getInstance().getApi().getAddressList(getActivity(), userId,new FastJsonTextHttpResponse(AddressList.class) {

						@Override
						public void onParsed(int statusCode, Object parsedEntity) {
							onAddressListParsed(statusCode, (AddressList) parsedEntity);
						}

						public void onAddressListParsed(int statusCode, AddressList result) {
							if (result != null) {
								//result为0代表数据正确，否则为错误代码
								if ("0".equals(result.getResult()) && !ObjectHelper.isEmptyList(result.getResultInfo())) {
									province=result.getResultInfo().get(0).getProvince();
								}
							}
							super.onParsed(statusCode, result);
						}
						@Override
						public void handleFailure(int statusCode, Throwable error) {
							Logger.getInstance().error("ActDetail", error.toString());
							super.handleFailure(statusCode, error);
						}

			});

		}

	}


	@Override
	protected void onBackClick() {
		// Only hosts opened with the "isActivity" argument are finished here; otherwise this
		// override does nothing.
		if(fromActivity){
			activity.finish();
		}
	}
}
