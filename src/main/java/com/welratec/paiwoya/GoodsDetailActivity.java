package com.welratec.paiwoya;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.welratec.paiwoya.app.ActivityHelper;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.common.NetworkUtils;
import com.welratec.paiwoya.common.StringUtils;
import com.welratec.paiwoya.entity.AddressList;
import com.welratec.paiwoya.entity.AttrsInfo;
import com.welratec.paiwoya.entity.BaseEntity;
import com.welratec.paiwoya.entity.CartCountResult;
import com.welratec.paiwoya.entity.ConfOrder;
import com.welratec.paiwoya.entity.ProductDetail;
import com.welratec.paiwoya.widget.NumCircle;

/**
 * Product detail screen. On create it loads the product, the cart count and the addresses, and
 * registers an app-state listener that onDestroy removes.
 */
public class GoodsDetailActivity extends BaseProductDetailActivity {
	private View detailContainer;
	
	/*商品属性信息（产品编号、产品名称等）*/
	ProductDetail product;
	
	/**
	 * Set in onCreate: "n" when logged in, "y" when not.
	 */
	String loginFlag = "y";
	String giftFlag = "y";
	
	String ticketFlag = "n";
	String attrId = "";
	String attrName = "";
	
	String ticket;

	private View buyView;
	private View cartView;
	NumCircle quantityCircle;
	private Button buyButton;
	private Button addCartButton;
	private String productId;
	
	private View soldOutView;
	
	private AppStateListener cartListener;
	
	/**
	 * Offline, this does nothing and shows no message.
	 */
	private void addToCart(String pId, String pNum, String isgift, String isticket, String pAttrId) {
		String uid = AppPrefs.getUserId(this);
		if (NetworkUtils.isConnected(this)) {
			AppContext.getInstance().getApiClient()
					.confirmOrder(this, uid, pId, pNum, isgift, isticket, pAttrId,
							new ConfOrderCallback(this, ConfOrder.class));
		}
	}
	
	@Override
	protected String getBuyButtonText() {
		return getString(R.string.product_buy_button_text);
	}
	
	/*更新商品信息*/
	private void showProduct(ProductDetail detail) {
		if (detail != null) {
			product = detail;
			resetViews();
			showBaseInfo(product);
			showDetailInfo(detail);
			updateButtonVisibility();
			
			// Only the exact string "0" shows the sold-out mask. Buttons follow getStockCount,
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
	 * Needs a loaded product. The gift flag becomes "y" for any case of "y" and "n" otherwise,
	 * null included. The quantity also goes to the callback.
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
		int num = getBuyNum();
		String cartFlag = setToCart ? "y" : "n";
		application.getApiClient().addCart(this, pId, name, num,
				gift, cartFlag,
				new SubmitOrderCallback(this, BaseEntity.class, setToCart, num));
	}
	
	/*用户选择了该商品的属性*/
	@Override
	public void onAttrSelected(AttrsInfo attr) {
		// A chosen attribute reloads the detail with the attribute id as the product id.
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
		if (NetworkUtils.isConnected(this)) {
			// Set only when the request is actually sent.
			isLoading = true;
			AppContext.getInstance().getApiClient()
			.fetchProductDetail(this, pId,
					new ProductCallback(this, ProductDetail.class));
		}
	}

	@Override
	protected int getStockCount() {
		// No product gives 0. An empty count gives 999, and 999 is also the fallback passed to
		// toInt.
		int maxNum = 999;
		if (product != null) {
			if (!TextUtils.isEmpty(product.getProductnum())) {
				maxNum = StringUtils.toInt(product.getProductnum(), 999);
			}
		} else {
			maxNum = 0;
		}
		return maxNum;
	}

	@Override
	protected int getMaxBuyCount() {
		return 999;
	}

	private void initButtons() {
		addCartButton = (Button) findViewById(R.id.goods_add_to_cart_button);
		buyButton = (Button) findViewById(R.id.goods_buy_button);
		buyButton.setOnClickListener(new AddCartClickListener(this));
		addCartButton.setOnClickListener(new BuyButtonClickListener(this));
	}

	final void loadCart() {
		String uid = AppPrefs.getUserId(this);
		AppContext.getInstance().getApiClient()
				.fetchCart(this, uid,
						new CartCallback(this, BaseEntity.class));

	}

	final void loadCartCount() {
		application.getApiClient().fetchCartCount(this,
				new CartCountCallback(this, CartCountResult.class));
	}

	private void updateButtonVisibility() {
		cartView.setVisibility(View.GONE);
		buyView.setVisibility(View.GONE);
		View topView = null;
		// Both layouts are hidden first, so exactly one ends up visible: cart when stock is above
		// 0, buy otherwise.
		if (getStockCount() > 0) {
			cartView.setVisibility(View.VISIBLE);
			topView = cartView;
		} else {
			buyView.setVisibility(View.VISIBLE);
			topView = buyView;
		}
		showActionView(topView);
	}
	
	private void loadAddresses() {
		String uid = AppPrefs.getUserId(this);
		if (NetworkUtils.isConnected(this)) {
			AppContext.getInstance().getApiClient()
			.fetchAddressList(this, uid,
					new AddressListCallback(this, AddressList.class));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cartListener != null) {
			ActivityHelper.removeListener(this, cartListener);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		productId = getIntent().getStringExtra("productId");
		initViews();
		initButtons();
		loadProduct(productId);
		
		loadCartCount();
		loadAddresses();
		// Registered at most once here; onDestroy removes it.
		if (cartListener == null) {
			cartListener = new AppStateListener(this);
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
	protected void initViews() {
		detailContainer = findViewById(R.id.goods_detail_view);
		quantityCircle = (NumCircle) findViewById(R.id.goods_cart_circle);
		// The badge starts at 0.
		quantityCircle.setNum(0);
		cartView = findViewById(R.id.product_cart_layout);
		buyView = findViewById(R.id.product_buy_layout);
		soldOutView = findViewById(R.id.product_soldout_mask);
		super.initViews();
	}

	@Override
	public void initListeners() {
		super.initListeners();
		detailContainer.setOnClickListener(new BuyClickListener(this));
	}
}
