/*
 * Product detail screen for the "productId" extra, built on BaseProductDetailActivity through its
 * overridden hooks. ProductCallback hands the loaded detail to showProduct, which stores it in
 * product and uses it to switch between the cart and buy bars and the sold-out mask. Both buttons
 * go through submitOrder: adding to the cart broadcasts a cart change, which this screen's
 * receiver turns into a cart reload and then a new badge count; buying at once confirms the order
 * and opens the order confirm screen. Product, address and confirm requests are skipped when no
 * network is available.
 */
package com.welratec.paiwoya;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.welratec.paiwoya.app.ActivityHelper;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.BroadcastHelper;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.entity.AddressList;
import com.welratec.paiwoya.entity.AttrsInfo;
import com.welratec.paiwoya.entity.BaseEntity;
import com.welratec.paiwoya.entity.CartCountResult;
import com.welratec.paiwoya.entity.CartListResult;
import com.welratec.paiwoya.entity.ConfOrder;
import com.welratec.paiwoya.entity.ProductDetail;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.SSResultHelper;
import com.welratec.paiwoya.widget.NumCircle;

/**
 * Product detail screen. On create it loads the product, the cart count and the addresses, and
 * registers a cart-change receiver that onDestroy removes.
 */
public class GoodsDetailActivity extends BaseProductDetailActivity {
	private View detailContainer;
	
	/*商品属性信息（产品编号、产品名称等）*/
	ProductDetail product;
	
	/**
	 * Set in onCreate: "n" when logged in, "y" otherwise.
	 */
	String loginFlag = "y";
	/**
	 * Gift flag of the last submit, passed on to confirmOrder.
	 */
	String giftFlag = "y";
	
	String ticketFlag = "n";
	String attrId = "";
	String attrName = "";
	
	String ticket;

	private View buyView;
	private View cartView;
	NumCircle cartCountCircle;
	private Button buyButton;
	private Button addCartButton;
	private String productId;
	
	private View soldOutView;
	
	private CartChangeReceiver cartListener;
	
	/**
	 * Runs only with a network; ConfOrderCallback opens the order confirm screen from its answer.
	 */
	private void confirmOrder(String pId, String pNum, String isgift, String isticket, String pAttrId) {
		String uid = AppPrefs.getUserId(this);
		if (DeviceInfo.isNetworkAvailable(this)) {
			AppContext.getInstance().getApiClient()
					.confirmOrder(this, uid, pId, pNum, isgift, isticket, pAttrId,
							new ConfOrderCallback(this, ConfOrder.class));
		}
	}
	
	@Override
	protected String getBuyButtonText() {
		return getString(R.string.product_buy_button_text);
	}
	
	@Override
	protected String getTitleText() {
		return getString(R.string.title_activity_act_product_detail);
	}
	
	/*更新商品信息*/
	private void showProduct(ProductDetail detail) {
		// A null detail keeps the previous product. product is set first because getStockLimit and
		// getProductId read it.
		if (detail != null) {
			product = detail;
			updateLimitText();
			setProductData(product, "good", product.getId());
			showProductDetail(detail);
			updateButtonVisibility();
			
			// Only the exact string "0" shows the sold-out mask. Buttons follow getStockLimit,
			// where an unparsable count counts as in stock.
			if ("0".equals(detail.getProductnum())) {
				soldOutView.setVisibility(View.VISIBLE);
			} else {
				soldOutView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.goods_detail_activity;
	}

	/**
	 * Called only with a product loaded. isGift is matched without case, so "Y" and "y" give "y"
	 * and anything else, null included, gives "n"; the same flag goes to the server and is kept in
	 * giftFlag for the later confirmOrder.
	 */
	private void submitOrder(boolean setToCart) {
		String pId = product.getId();
		String name = product.getName();
		String isgift = product.getIsGift();
		ticket = product.getIsticket();
		String gift;
		if ("y".equalsIgnoreCase(isgift)) {
			gift = "y";
		} else {
			gift = "n";
		}
		giftFlag = gift;
		int num = getQuantity();
		String cartFlag = setToCart ? "y" : "n";
		appContext.getApiClient().submitNumberedRecord(this, pId, name, num,
				gift, cartFlag,
				new SubmitOrderCallback(this, BaseEntity.class, setToCart, num));
	}
	
	/*用户选择了该商品的属性*/
	@Override
	public void onAttrSelected(AttrsInfo attr) {
		// An attribute with an id loads that id as a new product detail, which replaces the one
		// shown.
		if (attr != null && !TextUtils.isEmpty(attr.getId())) {
			loadProduct(attr.getId());
		}
	}
	
	/*对于商品详情中的部分，这个id默认是productId(商品id)*/
	@Override
	protected String getProductId() {
		return product == null ? null : product.getId();
	}
	
	private void loadProduct(String pId) {
		// loadingDetail stays true until ProductCallback finishes; while it is set the detail
		// click does nothing.
		if (DeviceInfo.isNetworkAvailable(this)) {
			loadingDetail = true;
			AppContext.getInstance().getApiClient()
			.getProductDetail(this, pId,
					new ProductCallback(this, ProductDetail.class));
		}
	}

	@Override
	protected int getStockLimit() {
		// No product gives 0. An empty count gives 999, and 999 is also the fallback passed to
		// parseIntOr.
		int maxNum = 999;
		if (product != null) {
			if (!TextUtils.isEmpty(product.getProductnum())) {
				// A count of "12" gives 12 and "0" gives 0, which updateButtonVisibility turns
				// into the buy bar.
				maxNum = StringUtils.parseIntOr(product.getProductnum(), 999);
			}
		} else {
			maxNum = 0;
		}
		return maxNum;
	}

	@Override
	protected int getPurchaseLimit() {
		return MAX_LIMIT;
	}

	private void initButtons() {
		addCartButton = (Button) findViewById(R.id.goods_add_to_cart_button);
		buyButton = (Button) findViewById(R.id.goods_buy_button);
		buyButton.setOnClickListener(new BuyButtonClickListener(this));
		addCartButton.setOnClickListener(new AddCartClickListener(this));
	}

	/**
	 * First step of a cart refresh; CartCallback follows a successful list with loadCartCount.
	 */
	final void loadCart() {
		String uid = AppPrefs.getUserId(this);
		AppContext.getInstance().getApiClient()
				.getCartList(this, uid,
						new CartCallback(this, CartListResult.class));

	}

	final void loadCartCount() {
		appContext.getApiClient().getCartCount(this,
				new CartCountCallback(this, CartCountResult.class));
	}

	/**
	 * Both bars are hidden first so one ends up visible: a positive stock limit shows the cart
	 * bar, 0 or less the buy bar, and the visible one is handed to onHeaderCreated.
	 */
	private void updateButtonVisibility() {
		cartView.setVisibility(View.GONE);
		buyView.setVisibility(View.GONE);
		View topView = null;
		if (getStockLimit() > 0) {
			cartView.setVisibility(View.VISIBLE);
			topView = cartView;
		} else {
			buyView.setVisibility(View.VISIBLE);
			topView = buyView;
		}
		onHeaderCreated(topView);
	}
	
	private void loadAddresses() {
		String uid = AppPrefs.getUserId(this);
		if (DeviceInfo.isNetworkAvailable(this)) {
			AppContext.getInstance().getApiClient()
			.getAddressList(this, uid,
					new AddressListCallback(this, AddressList.class));
		}
	}

	@Override
	protected void loadProductData() {
		// This hook only fetches addresses; the product itself is loaded in onCreate.
		loadAddresses();
	}

	/**
	 * A cart change anywhere in the app reloads the cart of this screen.
	 */
	private static class CartChangeReceiver extends BroadcastReceiver {
		private final GoodsDetailActivity activity;

		CartChangeReceiver(GoodsDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			activity.loadCart();
		}
	}

	/**
	 * Wraps the detail request in the loading state; onFinish clears loadingDetail and the loading
	 * view whether or not a detail came back.
	 */
	private static class ProductCallback extends FastJsonTextHttpResponse<ProductDetail> {
		private final GoodsDetailActivity activity;

		ProductCallback(GoodsDetailActivity activity, Class<ProductDetail> clazz) {
			super(clazz);
			this.activity = activity;
		}

		@Override
		public void onStart() {
			super.onStart();
			activity.setLoading(true);
		}

		@Override
		public void onParsed(int statusCode, ProductDetail obj) {
			super.onParsed(statusCode, obj);
			activity.showProduct(obj);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			activity.loadingDetail = false;
			activity.setLoading(false);
		}
	}

	/**
	 * Added to the cart: the badge is refreshed. Bought at once: the order is confirmed with the
	 * quantity passed in.
	 */
	private static class SubmitOrderCallback extends FastJsonTextHttpResponse<BaseEntity> {
		private final GoodsDetailActivity activity;
		private final boolean setToCart;
		private final int num;

		SubmitOrderCallback(GoodsDetailActivity activity, Class<BaseEntity> clazz, boolean setToCart, int num) {
			super(clazz);
			this.activity = activity;
			this.setToCart = setToCart;
			this.num = num;
		}

		@Override
		public void onParsed(int statusCode, BaseEntity obj) {
			super.onParsed(statusCode, obj);
			if (SSResultHelper.isSuccess(obj)) {
				if (setToCart) {
					MessageHelper.showToast(activity, "已加入购物车");
					BroadcastHelper.sendCartChange(activity);
				} else {
					// num is the quantity captured when the submit was sent, not the current one.
					activity.confirmOrder(activity.product.getId(), String.valueOf(num), activity.giftFlag,
							activity.ticketFlag, activity.attrId);
				}
			} else if (obj != null) {
				MessageHelper.showToast(activity, obj.getMessage());
			}
		}
	}

	/**
	 * A confirmed order opens the order confirm screen; otherwise the server message is shown.
	 */
	private static class ConfOrderCallback extends FastJsonTextHttpResponse<ConfOrder> {
		private final GoodsDetailActivity activity;

		ConfOrderCallback(GoodsDetailActivity activity, Class<ConfOrder> clazz) {
			super(clazz);
			this.activity = activity;
		}

		@Override
		public void onParsed(int statusCode, ConfOrder obj) {
			super.onParsed(statusCode, obj);
			if (SSResultHelper.isSuccess(obj)) {
				ActivityNavigator.startOrderConfirmForResult(activity, null, obj, null, null, null, "");
			} else if (obj != null) {
				MessageHelper.showToast(activity, obj.getMessage());
			}
		}
	}

	/**
	 * A loaded cart refreshes the badge count.
	 */
	private static class CartCallback extends FastJsonTextHttpResponse<CartListResult> {
		private final GoodsDetailActivity activity;

		CartCallback(GoodsDetailActivity activity, Class<CartListResult> clazz) {
			super(clazz);
			this.activity = activity;
		}

		@Override
		public void onParsed(int statusCode, CartListResult obj) {
			super.onParsed(statusCode, obj);
			if (SSResultHelper.isSuccess(obj)) {
				activity.loadCartCount();
			}
		}
	}

	private static class CartCountCallback extends FastJsonTextHttpResponse<CartCountResult> {
		private final GoodsDetailActivity activity;

		CartCountCallback(GoodsDetailActivity activity, Class<CartCountResult> clazz) {
			super(clazz);
			this.activity = activity;
		}

		@Override
		public void onParsed(int statusCode, CartCountResult obj) {
			super.onParsed(statusCode, obj);
			if (SSResultHelper.isSuccess(obj)) {
				activity.cartCountCircle.setNumber(obj.getResultInfo());
			}
		}
	}

	/**
	 * The address list is only fetched ahead of an order; nothing on this screen shows it.
	 */
	private static class AddressListCallback extends FastJsonTextHttpResponse<AddressList> {
		AddressListCallback(GoodsDetailActivity activity, Class<AddressList> clazz) {
			super(clazz);
		}
	}

	private static class AddCartClickListener implements View.OnClickListener {
		private final GoodsDetailActivity activity;

		AddCartClickListener(GoodsDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (activity.product != null) {
				activity.submitOrder(true);
			}
		}
	}

	private static class BuyButtonClickListener implements View.OnClickListener {
		private final GoodsDetailActivity activity;

		BuyButtonClickListener(GoodsDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			if (activity.product != null) {
				activity.submitOrder(false);
			}
		}
	}

	/**
	 * Opens the picture and text detail, as pulling up does.
	 */
	private static class DetailClickListener implements View.OnClickListener {
		private final GoodsDetailActivity activity;

		DetailClickListener(GoodsDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Skipped once the page is loaded or while a product detail is still loading.
			if (!activity.webLoaded && !activity.loadingDetail) {
				activity.loadDetailHtml(activity.getProductId());
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver added in onCreate is removed so cart broadcasts stop reaching this finished
		// screen.
		if (cartListener != null) {
			ActivityHelper.removeListener(this, cartListener);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		productId = getIntent().getStringExtra("productId");
		initProductViews();
		initButtons();
		// Product, badge count and addresses are requested in turn, each answering on its own
		// callback.
		loadProduct(productId);
		
		loadCartCount();
		loadAddresses();
		// The null check keeps one receiver per screen.
		if (cartListener == null) {
			cartListener = new CartChangeReceiver(this);
			ActivityHelper.addListener(this, cartListener);
		}
		
		//判断是否登录
		if(AppContext.isLoggedIn(this)){
			loginFlag = "n";
		}else{
			loginFlag = "y";
		}
		
	}

	@Override
	protected void initProductViews() {
		detailContainer = findViewById(R.id.goods_detail_view);
		cartCountCircle = (NumCircle) findViewById(R.id.goods_cart_circle);
		// The badge shows 0 until the count request answers.
		cartCountCircle.setNumber(0);
		cartView = findViewById(R.id.product_cart_layout);
		buyView = findViewById(R.id.product_buy_layout);
		soldOutView = findViewById(R.id.product_soldout_mask);
		super.initProductViews();
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();
		detailContainer.setOnClickListener(new DetailClickListener(this));
	}
}
