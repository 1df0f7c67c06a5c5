/*
 * Base screen for showing one product: subclasses supply the layout, product id, stock and
 * purchase limits and the data load, and this class fills the shared views from a ProductDetail or
 * ActDetail. onCreate finds the views, sets up the sell-rank adapter and binds every listener in
 * that order, and loadProductData runs once, on the first window focus with a stored user id. The
 * subclass then hands data to setProductData and showProductDetail or showActDetail;
 * setProductData stores productDetail, sourceType and shareSuffix, which the delivery click and
 * getShareContent read later. Pulling the page fetches HTML detail into a WebView, with webLoaded
 * and loadingDetail guarding repeat requests. A quantity stepper is kept inside the subclass
 * limits, and after a share the static needCoinRequest flag can trigger a coin request.
 */
package com.welratec.paiwoya;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.lib.share.ShareHelper;
import com.welratec.paiwoya.adapter.ModifyAttrsListAdapter;
import com.welratec.paiwoya.adapter.ProductActListAdapter;
import com.welratec.paiwoya.adapter.SellRankAdapter2;
import com.welratec.paiwoya.api.ApiResult;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.entity.ActDetail;
import com.welratec.paiwoya.entity.ActivityInfo;
import com.welratec.paiwoya.entity.AttrsInfo;
import com.welratec.paiwoya.entity.ColorInfo;
import com.welratec.paiwoya.entity.GetCoinInfo;
import com.welratec.paiwoya.entity.ProductDetail;
import com.welratec.paiwoya.entity.ProductPicTxt;
import com.welratec.paiwoya.entity.SellRank;
import com.welratec.paiwoya.entity.SizeInfo;
import com.welratec.paiwoya.entity.StyleInfo;
import com.welratec.paiwoya.fragment.GalleryFragment;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.util.DateUtil;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.ImageOptions;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.util.TextViewUtil;
import com.welratec.paiwoya.widget.GoodsPicViewPager;
import com.welratec.paiwoya.widget.ModifyCartItemCountDialog;
import com.welratec.paiwoya.widget.PullToDetailLayout;
import com.welratec.paiwoya.widget.ViewGroupPager;
import com.welratec.paiwoya.wxapi.WXEntryActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Needed because loadDetailHtml turns JavaScript on for the detail WebView.
 */
@SuppressLint("SetJavaScriptEnabled")
public abstract class BaseProductDetailActivity extends BaseActivity implements ShareHelper.ShareListener,
		ModifyAttrsListAdapter.OnAttrSelectedListener {

	private static final String TAG = "BaseProductDetailActivity";

	/**
	 * A purchase limit of this value or more counts as "no limit": the plus controls then show the
	 * stock message, and updateLimitText hides the hint when the limit equals it exactly.
	 */
	public static final int MAX_LIMIT = 999;

	// auction，act，good
	private String auctionType = "auction";
	/**
	 * getShareContent compares these with sourceType to pick the share link; any other sourceType,
	 * null included, gets the goods link.
	 */
	private String actType = "act";
	private String goodType = "good";
	// 分享的后缀
	private String shareSuffix = "";
	
	//商品重量
	private String weightInfo = "";

	/**
	 * Protected so subclass screens can write their own price formats into it.
	 */
	protected TextView priceText;
	
	private TextView weightText;
	
	private LinearLayout weightLayout;
	protected TextView subtitleText;

	private View panelView;

	public ListView actListView;
	private GoodsPicViewPager picViewPager;
	private TextView productNameText;
	private TextView marketPriceText;
	private TextView limitText;
	private TextView deliveryText;
	private TextView deliveryDateText;
	private TextView brandNameText;
	private TextView brandLinkText;
	private TextView brandMoreText;
	private ImageView brandLogoImage;
	private RelativeLayout shipRuleLayout;
	private RelativeLayout brandLayout;

	public ImageView minusButton;
	private EditText quantityEdit;
	public ImageView plusButton;
	private TextView limitHintText;
	private FrameLayout minusLayout;
	private FrameLayout plusLayout;

	private PullToDetailLayout pullLayout;
	private View headerView;
	private View footerView;

	private ModifyAttrsListAdapter attrsAdapter;
	private SellRankAdapter2 sellRankAdapter;
	/**
	 * One list instance is reused across products; setPictures clears and refills it, and the same
	 * list goes to the picture pager and to each gallery fragment.
	 */
	private List<String> picUrls;
	private GalleryFragment galleryFragment;
	protected ViewGroupPager sellRankPager;
	protected List<SellRank> sellRanks;
	protected String brandId;

	/**
	 * Ship rule id from the product; the ship-rule click fills in a fixed default when this is
	 * empty.
	 */
	private String shipRule;

	/**
	 * True once detail HTML has been shown; resetDetailWeb clears it so the next pull loads again.
	 */
	protected boolean webLoaded;

	/**
	 * True while a detail request is in flight, so repeated pulls do not send duplicate requests.
	 */
	protected boolean loadingDetail;

	/**
	 * Pixel width of the description text view, cached after its first layout; 0 means not
	 * measured yet.
	 */
	private int textWidth;
	/**
	 * Stays null until setProductData; the delivery click and getShareContent check for that.
	 */
	private ProductDetail productDetail;
	private String sourceType;
	
	// 已登录时首次获得焦点后只加载一次数据
	private boolean productDataLoaded = false;
	
	private ModifyCartItemCountDialog widgetHelper;

	/**
	 * Static, so it is shared by every screen; requestPendingCoin reads it and clears it after
	 * sending one request.
	 */
	public static boolean needCoinRequest = false;

	/**
	 * Order matters: the layout must be set before initProductViews looks up views, and
	 * initAdapter and bindListeners use those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		initMenuPopup(new int[] { R.id.mm, R.id.mp, R.id.mk });
		setTitleBarColor(getTitleText(), R.mipmap.n, R.mipmap.M, false, R.color.bi);
		setLoginTip(true);
		initProductViews();
		initAdapter();
		bindListeners();
	}

	/**
	 * The flag is set before loading, so later focus changes do not reload; without a stored user
	 * id nothing loads, and each later focus gain checks again.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus && !productDataLoaded && !StringUtils.isNullOrEmpty(AppPrefs.getUserId(this))) {
			productDataLoaded = true;
			loadProductData();
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	
	}

	@Override
	protected void onRightButtonClick(View v) {
		super.onRightButtonClick(v);
		showMenuPopup(v);
	}

	protected abstract String getTitleText();

	/**
	 * The buy button's text; each screen's layout shows its own, and GoodsDetailActivity names it.
	 */
	protected String getBuyButtonText() {
		return getString(R.string.product_buy_button_text);
	}

	protected abstract int getLayoutId();

	protected abstract String getProductId();

	/**
	 * Upper bound for quantity alongside getPurchaseLimit; 0 from either turns the typed-quantity checks off.
	 */
	protected abstract int getStockLimit();

	/**
	 * Used with getStockLimit; a value of MAX_LIMIT or more means unlimited in the plus messages
	 * and the hint.
	 */
	protected abstract int getPurchaseLimit();

	/**
	 * Called once from onWindowFocusChanged; the subclass is expected to fill the screen through
	 * setProductData and the show methods.
	 */
	protected abstract void loadProductData();

	@SuppressWarnings("deprecation")
	protected void initProductViews() {
		panelView = findViewById(R.id.ez);
		pullLayout = (PullToDetailLayout) findViewById(R.id.qM);
		headerView = findViewById(R.id.qK);
		footerView = findViewById(R.id.qJ);
		picViewPager = (GoodsPicViewPager) findViewById(R.id.pX);
		sellRankPager = (ViewGroupPager) findViewById(R.id.rG);
		productNameText = (TextView) findViewById(R.id.fA);
		priceText = (TextView) findViewById(R.id.fz);

		marketPriceText = (TextView) findViewById(R.id.fx);
		// The market price is struck through so it reads as the price before discount.
		TextViewUtil.strikeThrough(marketPriceText);
		limitText = (TextView) findViewById(R.id.fB);
		deliveryText = (TextView) findViewById(R.id.fw);

		deliveryDateText = (TextView) findViewById(R.id.fv);
		subtitleText = (TextView) findViewById(R.id.fD);
		brandLogoImage = (ImageView) findViewById(R.id.ft);
		brandNameText = (TextView) findViewById(R.id.fu);

		shipRuleLayout = (RelativeLayout) findViewById(R.id.fK);
		brandLayout = (RelativeLayout) findViewById(R.id.fs);
		
		quantityEdit = (EditText) findViewById(R.id.eC);
		minusButton = (ImageView) findViewById(R.id.mx);
		minusLayout = (FrameLayout) findViewById(R.id.hh);
		plusLayout = (FrameLayout) findViewById(R.id.hi);
		plusButton = (ImageView) findViewById(R.id.qj);
		limitHintText = (TextView) findViewById(R.id.kv);
		actListView = (ListView) findViewById(R.id.N);
		weightText = (TextView) findViewById(R.id.xP);
		brandLinkText = (TextView) findViewById(R.id.xR);
		brandMoreText = (TextView) findViewById(R.id.xQ);
		weightLayout=(LinearLayout)findViewById(R.id.lh);
		actListView.setFocusable(false);
	}

	/**
	 * setSellRanks makes the adapter itself if this has not run.
	 */
	protected void initAdapter() {
		sellRankAdapter = new SellRankAdapter2(this);
		sellRankPager.setAdapter(sellRankAdapter);
	}

	/**
	 * Splits on a literal "|" (escaped because "|" is regex alternation), e.g. "a.jpg|b.jpg" gives
	 * two URLs; an empty string gives one empty entry.
	 */
	protected void setPictures(String pictures) {
		if (null == picUrls) {
			picUrls = new ArrayList<String>();
		} else {
			picUrls.clear();
		}
		String[] pics = pictures.split("\\|");
		if (pics != null) {
			for (int i = 0; i < pics.length; i++) {
				picUrls.add(pics[i]);
			}
		}
		picViewPager.setPicUrls(picUrls);
	}

	/**
	 * Hides the section for empty text; otherwise shows it collapsed to two lines, with the expand
	 * icon visible only when the text, measured as one line, is more than twice the view width.
	 */
	protected void setDescription(String text) {
		View descriptionLayout = findViewById(R.id.hv);

		if (TextUtils.isEmpty(text)) {
			descriptionLayout.setVisibility(View.GONE);
			return;
		}

		final TextView descText = (TextView) findViewById(R.id.rs);
		final ImageView expandIcon = (ImageView) findViewById(R.id.fQ);
		descText.setText(text);
		// Pixel width of the whole text on one line, compared below with the view width to
		// estimate the line count.
		final float textLength = descText.getPaint().measureText(text);

		// 全局Layout监听器，某些View在显示之前不能使用normal方式获得宽度
		if (textWidth == 0) {
			descText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					textWidth = descText.getWidth();
					float ratio = textLength * 1.0f / textWidth;
					expandIcon.setVisibility(ratio > 2 ? View.VISIBLE : View.GONE);
					// Removed after one run, so the check does not repeat on every layout pass.
					descText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			});
		} else {
			expandIcon.setVisibility(textLength * 1.0f / textWidth > 2 ? View.VISIBLE : View.GONE);
		}

		// Resets to collapsed on each call, so a new product never opens expanded; the tag holds
		// the expanded state that the click handler flips.
		expandIcon.setSelected(false);
		descText.setTag(Boolean.valueOf(false));
		descText.setMaxLines(2);

		descriptionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isExpanded = (Boolean) descText.getTag();
				// Collapsed shows 2 lines and expanded at most 20, so a very long text is still
				// cut off when expanded.
				descText.setMaxLines(isExpanded ? 2 : 20);
				descText.setTag(Boolean.valueOf(!isExpanded));
				expandIcon.setSelected(!isExpanded);
			}
		});

		descriptionLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * A null list leaves any earlier adapter in place.
	 */
	protected void setActivityList(List<ActivityInfo> list) {
		if (list == null) {
			return;
		}
		ProductActListAdapter adapter = new ProductActListAdapter(BaseProductDetailActivity.this, list);
		actListView.setAdapter(adapter);
	}
	/**
	 * Clears the pulled HTML first, so the next pull loads detail for this product. A non-empty
	 * price must be numeric text, since Double.valueOf throws otherwise.
	 */
	protected void showProductDetail(ProductDetail productDetail) {
		if (productDetail == null) {
			return;
		}
		resetDetailWeb();

		String name = productDetail.getName();
		String price = productDetail.getPrice();
		String marketprice = productDetail.getMarketprice();
		String deliverydate = productDetail.getDeliverydate();
		String deliveryname = productDetail.getDeliveryname();		
		productDetail.getProductnum();
		weightInfo = productDetail.getWeight();
		weightInfo = weightInfo+ getString(R.string.jK);
		if (weightLayout!=null) {
			if (weightLayout.getVisibility()==View.GONE) {
				weightLayout.setVisibility(View.VISIBLE);
			}
		}
		
		productNameText.setText(name);
		if(!TextUtils.isEmpty(price)){
			// "0.00" pads to two decimals, e.g. "12.5" becomes "12.50" and "3" becomes "3.00".
			DecimalFormat decimalFormat=new DecimalFormat("0.00");//格式化小数，不足的补0  
			price = decimalFormat.format(Double.valueOf(price));  
			priceText.setText(price);
		}
		//显示市场价格
		if(!TextUtils.isEmpty(marketprice)){
			DecimalFormat decimalFormat=new DecimalFormat("0.00");//格式化小数，不足的补0  
			marketprice = decimalFormat.format(Double.valueOf(marketprice));
			marketPriceText.setText("¥" + marketprice);
		}
		deliveryText.setText(deliveryname);

		// An empty date shows fixed text; otherwise the hours value is prefixed, e.g. "48" gives
		// "48小时内发货".
		deliveryDateText.setText(TextUtils.isEmpty(deliverydate) ? "负责发货" : deliverydate + "小时内发货");
		// 重量显示
		weightText.setText(weightInfo);
		brandLinkText.setText(productDetail.getBrandname());
		// The "more" link is shown only when there is a brand name.
		if(null==productDetail.getBrandname() ||"" .equals(productDetail.getBrandname())){
			brandMoreText.setVisibility(View.GONE);
		}else{
			brandMoreText.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Unlike showProductDetail, prices are shown as received without two-decimal formatting, and
	 * the market price always gets the "¥" prefix, even when empty.
	 */
	protected void showActDetail(ActDetail actDetail) {
		if (actDetail == null) {
			return;
		}
		resetDetailWeb();

		String name = actDetail.getProductname();
		String price = actDetail.getPrice();
		String marketprice = actDetail.getMarketprice();
		actDetail.getProductnum();
		actDetail.getQgStatus();
		//重量
		ProductDetail proDetail = actDetail.getProBean();
		// Weight is shown only when the nested product has a weight other than "0" or "0.00", e.g.
		// "1.2" gives the jJ label, "1.2" and the jK unit; otherwise weightInfo keeps its previous
		// value.
		if(actDetail.getProBean() != null && actDetail.getProBean().getWeight()!= null && !actDetail.getProBean().getWeight().equals("0") && !actDetail.getProBean().getWeight().equals("0.00")){
			weightInfo =  getString(R.string.jJ)+actDetail.getProBean().getWeight() + getString(R.string.jK);
			if (weightLayout!=null) {
				if (weightLayout.getVisibility()==View.GONE) {
					weightLayout.setVisibility(View.VISIBLE);
				}
			}
		}
		
		String deliverydate = "";
		String deliveryname = "";
		// Without a nested product both delivery values stay empty, so the fixed delivery text is
		// shown.
		if (proDetail != null) {
			deliverydate = proDetail.getDeliverydate();
			deliveryname = proDetail.getDeliveryname();
		}

		productNameText.setText(name);
		priceText.setText(price);
		marketPriceText.setText("¥" + marketprice);
		deliveryText.setText(deliveryname);

		deliveryDateText.setText(TextUtils.isEmpty(deliverydate) ? "负责发货" : deliverydate + "小时内发货");
		subtitleText.setText(getSubtitleText());
		weightText.setText(weightInfo);
	}

	/**
	 * Text that does not parse counts as 100, which hides the label; e.g. "5" shows "少于5件", while
	 * "0" or "25" hide it.
	 */
	private void showRemainCount(String productnum) {
		int remainCount = StringUtils.parseIntOr(productnum, 100);
		limitText.setVisibility((remainCount <= 20 && remainCount != 0) ? View.VISIBLE : View.INVISIBLE);
		limitText.setText("少于" + remainCount + "件");
	}

	/**
	 * Hook for subclasses; showActDetail writes its result into subtitleText.
	 */
	protected String getSubtitleText() {
		return "";
	}

	/**
	 * Builds one group per non-empty list, in the order color, size, style, each with a title and
	 * name/value items. The heading names every group present, e.g. all three give "请选择颜色/尺寸/风格"
	 * and only sizes and styles give "请选择尺寸/风格".
	 */
	public void showAttrs(List<ColorInfo> colors, List<SizeInfo> sizes, List<StyleInfo> styles, String productId) {
		String attrTitle = "请选择";
		List<AttrsInfo> list = new ArrayList<AttrsInfo>();
		AttrsInfo attrs = null;
		if (colors != null && colors.size() > 0) {
			attrTitle += "颜色";
			if (sizes != null && sizes.size() > 0) {
				attrTitle += "/尺寸";
			} else if (styles != null && styles.size() > 0) {
				attrTitle += "/风格";
			}
			attrs = new AttrsInfo();
			attrs.title = "颜色:";
			List<AttrsInfo> subList = new ArrayList<AttrsInfo>();
			for (ColorInfo info : colors) {
				AttrsInfo subAttrs = new AttrsInfo();
				subAttrs.name = info.getColorname();
				subAttrs.value = info.getColorvalue();
				subList.add(subAttrs);
			}
			attrs.items = subList;
			list.add(attrs);
		}
		if (sizes != null && sizes.size() > 0) {
			if (list.isEmpty()) { attrTitle += "尺寸"; }
			if (styles != null && styles.size() > 0) {
				attrTitle += "/风格";
			}
			attrs = new AttrsInfo();
			attrs.title = "尺寸:";
			List<AttrsInfo> subList = new ArrayList<AttrsInfo>();
			for (SizeInfo info : sizes) {
				AttrsInfo subAttrs = new AttrsInfo();
				subAttrs.name = info.getSizename();
				subAttrs.value = info.getSizevalue();
				subList.add(subAttrs);
			}
			attrs.items = subList;
			list.add(attrs);
		}
		if (styles != null && styles.size() > 0) {
			if (list.isEmpty()) { attrTitle += "风格"; }
			attrs = new AttrsInfo();
			attrs.title = "风格:";
			List<AttrsInfo> subList = new ArrayList<AttrsInfo>();
			for (StyleInfo info : styles) {
				AttrsInfo subAttrs = new AttrsInfo();
				subAttrs.name = info.getStylename();
				subAttrs.value = info.getStylevalue();
				subList.add(subAttrs);
			}
			attrs.items = subList;
			list.add(attrs);
		}

		if (list.size() > 0) {
			findViewById(R.id.aC).setVisibility(View.VISIBLE);
			TextView attrsText = (TextView) findViewById(R.id.aE);
			attrsText.setText(attrTitle);
			ListView attrsList= (ListView) findViewById(R.id.aD);
			attrsList.setFocusable(false);
			// The adapter is built only on the first non-empty call, so later calls keep the first
			// groups; an empty result drops it, and the next non-empty call builds it again.
			if (attrsAdapter == null) {
				attrsAdapter = new ModifyAttrsListAdapter(this);
				attrsAdapter.setAttrs(list, productId);
				attrsList.setAdapter(attrsAdapter);
				attrsAdapter.setOnAttrSelectedListener(this);
			}
		} else {
			findViewById(R.id.aC).setVisibility(View.GONE);
			attrsAdapter = null;
		}
	}

	/**
	 * A logo value without "http" is treated as a file name and prefixed with a fixed picture
	 * host; a null logo is passed to the image loader as it is.
	 */
	protected void showBrand(ProductDetail data) {
		if (data != null) {
			String brandlogo = data.getBrandlogo();
			String brandname = data.getBrandname();
			brandNameText.setText(brandname);
			if (brandlogo != null && !brandlogo.contains("http")) {
				brandlogo = "https://pic.shop.example/pic/" + brandlogo;
			}
			ImageLoader.getInstance().displayImage(brandlogo, brandLogoImage, ImageOptions.defaultOptions());
		}
	}

	/**
	 * Keeps the list because the rank click handler looks up items by pager position.
	 */
	protected void setSellRanks(List<SellRank> ranks) {
		sellRanks = ranks;
		if (sellRankAdapter == null) {
			sellRankAdapter = new SellRankAdapter2(BaseProductDetailActivity.this);
			sellRankPager.setAdapter(sellRankAdapter);
		}
		sellRankAdapter.setSellRanks(ranks);
	}

	/**
	 * Expects initProductViews to have run; it also binds the quantity controls at the end.
	 */
	protected void bindListeners() {
	
		//配送须知
		shipRuleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(shipRule)) {
					// The default id is stored in shipRule, so later clicks reuse it.
					shipRule = "10648";
					ActivityNavigator.startDistributionData(BaseProductDetailActivity.this, shipRule);
				} else {
					ActivityNavigator.startDistributionData(BaseProductDetailActivity.this, shipRule);
				}
			}
		});
		
		// brandId is null until setProductData, so a click before data arrives passes a null
		// extra.
		brandLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BaseProductDetailActivity.this, ShoppingListActivity.class);
				intent.putExtra("brandId", brandId);
				startActivity(intent);
			}
		});

		sellRankPager.setOnItemClickListener(new ViewGroupPager.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// The position is used directly as an index into sellRanks, so the list must match
				// what the adapter shows.
				if (sellRanks == null || sellRanks.isEmpty()) {
					return;
				}
				SellRank sr = sellRanks.get(position);
				if (sr != null) {
					String pid = sr.getId();
					if (!TextUtils.isEmpty(pid)) {
						Intent intent = new Intent();
						intent.putExtra("productId", pid);
						intent.setClass(BaseProductDetailActivity.this, GoodsDetailActivity.class);
						startActivity(intent);
					}
				}
			}
		});

		actListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ProductActListAdapter adapter = (ProductActListAdapter) actListView.getAdapter();
				ActivityInfo info = (ActivityInfo) adapter.getItem(position);
				if (info != null) {
					String actDeliveryId = info.getActdeliveryid();
					String actUrl = info.getActivityurl();
					// With a delivery id, a URL opens the web page and otherwise the activity
					// detail screen; without an id only a URL opens anything, and with neither the
					// click does nothing.
					if(!TextUtils.isEmpty(actDeliveryId)){
						if(!TextUtils.isEmpty(actUrl)){
							ActivityNavigator.startWebForResult(BaseProductDetailActivity.this, actUrl, null, null, "");
						}else {
							ActivityNavigator.startActivityDetail(BaseProductDetailActivity.this, actDeliveryId);
						}
					}else if(!TextUtils.isEmpty(actUrl)){
						ActivityNavigator.startWebForResult(BaseProductDetailActivity.this, actUrl, null, null, "");
					}
				}

			}
		});

		pullLayout.setOnPullToDetailListener(new PullToDetailLayout.OnPullToDetailListener() {
			@Override
			public void onDetailPulled() {
				// resetDetailWeb clears webLoaded, so each product loads its HTML at most once per
				// display.
				if (!webLoaded && !loadingDetail) {
					loadDetailHtml(getProductId());
				}
			}
		});

		picViewPager.setOnPageClickListener(new GoodsPicViewPager.OnPageClickListener() {

			@Override
			public void onClick(int position) {
				// The gallery is added over the whole content area; onBackPressed removes it
				// through popFragment.
				galleryFragment = GalleryFragment.newInstance(picUrls, position);
				if (!galleryFragment.isAdded()) {
					FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
					ft.setCustomAnimations(R.anim.y, R.anim.z);

					ft.add(android.R.id.content, galleryFragment).commit();
				}
			}
		});
		
		deliveryText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Ignored until setProductData has stored a product, since the delivery id comes
				// from it.
				if (productDetail == null) {
					return;
				}
				ActivityNavigator.startShoppingList(BaseProductDetailActivity.this, "", "", "", "", "", productDetail.getDeliveryid(), "");
			}
		});
		
		if (brandLinkText!=null) {
			brandLinkText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(BaseProductDetailActivity.this, ShoppingListActivity.class);
					intent.putExtra("brandId", brandId);
					startActivity(intent);
				}
			});
		}
		bindQuantityControls();

	}

	/**
	 * Hides the web view, shows the placeholder fZ and blanks the page, so old HTML does not
	 * appear while the next product loads.
	 */
	private void resetDetailWeb() {
		WebView mWebView = (WebView) findViewById(R.id.qL);
		mWebView.setVisibility(View.INVISIBLE);
		findViewById(R.id.fZ).setVisibility(View.VISIBLE);
		mWebView.loadUrl("about:blank"); // 清空
		webLoaded = false;
	}

	/**
	 * The fC indicator is shown on start and hidden on finish. On success the returned HTML
	 * fragment is wrapped in a full page and shown in place of placeholder fZ. loadingDetail is
	 * cleared on both parse and failure, so a later pull can retry, and webLoaded stays false
	 * unless the result is a success.
	 */
	protected void loadDetailHtml(String productId) {
		if (TextUtils.isEmpty(productId)) {
			return;
		}
		loadingDetail = true;

		AppContext.getInstance().getPolicy().getProductPicTxt(this, productId, new FastJsonTextHttpResponse(ProductPicTxt.class) {

			@Override
			public void onStart() {
				super.onStart();
				findViewById(R.id.fC).setVisibility(View.VISIBLE);
			}

			@Override
			public void onParsed(int statusCode, Object obj) {
				onProductParsed(statusCode, (ProductPicTxt) obj);
			}

			public void onProductParsed(int statusCode, ProductPicTxt data) {
				super.onParsed(statusCode, data);
				loadingDetail = false;
				if (ApiResult.isSuccess(data)) {
					webLoaded = true;

					WebView mWebView = (WebView) findViewById(R.id.qL);
					WebSettings webSettings = mWebView.getSettings();
					webSettings.setUseWideViewPort(true);
					webSettings.setJavaScriptEnabled(true);
					webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
					mWebView.setBackgroundColor(0); // 设置背景色
					mWebView.getBackground().setAlpha(0); // 设置填充透明度
					webSettings.setDefaultTextEncodingName("UTF-8");
					try {
						// The image rule sets each img to full width; the script that strips
						// inline styles runs when parsing reaches the end of the body and again on
						// window load, so inline sizes cannot override that rule.
						String strH = "<html><head> <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">" + " <meta name =\"viewport\" content =\"width=device-width,initial-scale=1, " + "maximum-scale=3, minimum-scale=1, user-scalable=no\"/>"
								+ "<style type=\"text/css\">img{width:100%}</style></head><script type=\"text/javascript\"charset=\"utf-8\">window.onload=function()"
								+ "{var imgArr=document.getElementsByTagName(\"img\");" + "for(var i in imgArr){imgArr[i].removeAttribute(\"style\")}}</script><body>" + data.getResultInfo()
								+ "<script type=\"text/javascript\"charset=\"utf-8\">var imgArr=document.getElementsByTagName(\"img\");"
								+ "for(var i in imgArr){imgArr[i].removeAttribute(\"style\");}</script></body></html>";
						mWebView.loadData(strH, "text/html", "UTF-8");
						mWebView.loadDataWithBaseURL("", strH, "text/html", "UTF-8", "");
						mWebView.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						Logger.getInstance().d(TAG, e.getMessage());
					}

					findViewById(R.id.fZ).setVisibility(View.GONE);
				}

			}

			@Override
			public void handleFailure(int statusCode, Throwable throwable) {
				super.handleFailure(statusCode, throwable);
				loadingDetail = false;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				findViewById(R.id.fC).setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Starts the field at 1 and binds a watcher plus four click handlers; each button's setText
	 * goes through the watcher, which updates the enabled state of the minus and plus controls.
	 */
	private void bindQuantityControls() {
		quantityEdit.setText("1");
		quantityEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s)) {
					// Appending re-enters the watcher with "1", so an emptied field goes back to 1
					// and disables minus.
					s.append("1");
				} else {
					minusButton.setEnabled(Integer.valueOf(s.toString()) != 1);
					if (plusLayout != null) {
						minusLayout.setEnabled(Integer.valueOf(s.toString()) != 1);
					}
					// A limit of 0 skips the bound check, so the plus controls keep their previous
					// state.
					if (getStockLimit() == 0 || getPurchaseLimit() == 0) {
						return;
					}
					// Exceeding either bound disables the plus controls. If the keyboard is
					// active, the text is also replaced with the lower bound, which fires this watcher
					// again with the capped value.
					if (Integer.valueOf(s.toString()) > getStockLimit() || Integer.valueOf(s.toString()) > getPurchaseLimit()) {

						if (plusLayout != null) {
							plusLayout.setEnabled(false);
						}
						plusButton.setEnabled(false);

						InputMethodManager inputMethodManager = (InputMethodManager) BaseProductDetailActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
						if (inputMethodManager.isActive(quantityEdit)) {
							inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
							s.replace(0, s.length(), String.valueOf(Math.min(getStockLimit(), getPurchaseLimit())));
						}
					} else {
						// A value back within both bounds enables plus again.
						plusButton.setEnabled(true);
						if (plusLayout != null) {
							plusLayout.setEnabled(true);
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});

		plusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int quantity = getQuantity();
				// The next value must fit under both bounds. The message is chosen like this:
				// stock is lower than the limit, or the limit is at MAX_LIMIT or above, gives the
				// stock message; otherwise the purchase limit is named. Example: getStockLimit 50,
				// getPurchaseLimit 5, quantity 5 gives "当前抢购商品限购5件".
				if (quantity + 1 > getStockLimit() || quantity + 1 > getPurchaseLimit()) {
					if (getStockLimit() < getPurchaseLimit()) {
						MessageHelper.showToast(BaseProductDetailActivity.this, "已达到最高库存量", Toast.LENGTH_SHORT);
					} else if (getPurchaseLimit() >= MAX_LIMIT) {
						MessageHelper.showToast(BaseProductDetailActivity.this, "已达到最高库存量", Toast.LENGTH_SHORT);
					} else {
						MessageHelper.showToast(BaseProductDetailActivity.this, "当前抢购商品限购" + getPurchaseLimit() + "件", Toast.LENGTH_SHORT);
					}
				} else {
					// Reached only when the next value fits both bounds, e.g. 4 becomes 5 with
					// both limits at 5 or more.
					quantityEdit.setText(quantity + 1 + "");
				}
			}
		});
		if (plusLayout != null) {
			// Same logic as plusButton, so any change to the bound or message rules must be made
			// in both handlers.
			plusLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int quantity = getQuantity();
					if (quantity + 1 > getStockLimit() || quantity + 1 > getPurchaseLimit()) {
						if (getStockLimit() < getPurchaseLimit()) {
							MessageHelper.showToast(BaseProductDetailActivity.this, "已达到最高库存量", Toast.LENGTH_SHORT);
						} else if (getPurchaseLimit() >= MAX_LIMIT) {
							MessageHelper.showToast(BaseProductDetailActivity.this, "已达到最高库存量", Toast.LENGTH_SHORT);
						} else {
							MessageHelper.showToast(BaseProductDetailActivity.this, "当前抢购商品限购" + getPurchaseLimit() + "件", Toast.LENGTH_SHORT);
						}
					} else {
						quantityEdit.setText(quantity + 1 + "");
					}
				}
			});

		}

		// The buttons do not step below 1; at 1 a click does nothing.
		minusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int quantity = getQuantity();
				// 数目限制
				if (quantity - 1 > 0) {
					quantityEdit.setText(quantity - 1 + "");
				}
			}
		});

		// Mirrors minusButton for the larger touch area, when the layout has one.
		if (minusLayout != null) {
			minusLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int quantity = getQuantity();
					// 数目限制
					if (quantity - 1 > 0) {
						quantityEdit.setText(quantity - 1 + "");
					}
				}
			});
		}

	}

	protected void updateLimitText() {
		int limit = getPurchaseLimit();

		// MAX_LIMIT counts as "no limit", so the hint is shown only for a real cap. Example: limit 3
		// shows "限购3件"; limit 999 or 0 hides it.
		if (limit > 0 && limit != MAX_LIMIT) {
			limitHintText.setVisibility(View.VISIBLE);
			limitHintText.setText("限购" + limit + "件");
		} else {
			limitHintText.setVisibility(View.GONE);
		}
	}

	/**
	 * An empty or non-numeric field counts as 1.
	 */
	protected int getQuantity() {
		String count = quantityEdit.getText() + "";
		return StringUtils.parseIntOr(count, 1);
	}

	/**
	 * A null product is ignored and the earlier state kept. Stores the fields that listeners and
	 * getShareContent read, then fills each section. The price and name views are filled
	 * separately by showProductDetail or showActDetail.
	 */
	protected void setProductData(ProductDetail productDetail, String sourceType, String suffix) {
		if (productDetail == null) {
			return;
		}
		this.productDetail = productDetail;
		this.sourceType = sourceType;
		this.shareSuffix = suffix;
		brandId = productDetail.getBrandid();
		shipRule = productDetail.getShiprule();
		setActivityList(productDetail.getActivityList());
		showAttrs(productDetail.getColorList(), productDetail.getSizeList(), productDetail.getStyleList(), productDetail.getId());
		showBrand(productDetail);
		setPictures(productDetail.getPictures());
		setSellRanks(productDetail.getSellRankList());
		setDescription(productDetail.getAdvertisedescription());

	}

	protected void onHeaderCreated(View headerView) {
	}

	/**
	 * If the gallery is showing, back closes it instead of leaving the screen.
	 */
	@Override
	public void onBackPressed() {
		if (!popFragment(galleryFragment)) {
			super.onBackPressed();
		}
	}

	protected void setLoading(boolean visible) {
		setLoadingVisible(panelView, visible);
	}

	/**
	 * Uses the same animations that were used to add the fragment, and clears galleryFragment so
	 * the next back press goes to the default handling; returns false when no fragment is showing.
	 */
	public boolean popFragment(Fragment fragment) {
		boolean isPop = false;
		if (fragment != null && fragment.isAdded()) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.anim.y, R.anim.z);

			ft.remove(fragment).commit();
			galleryFragment = null;
			isPop = true;
		}
		return isPop;
	}

	/**
	 * Returns title, share text, the first picture URL and the link, in that order. The link is
	 * the string chosen by sourceType plus shareSuffix, e.g. sourceType "act" gives the mg string
	 * followed by the suffix. WXEntryActivity.shareFrom is set even when falling back to the
	 * parent content.
	 */
	@Override
	protected String[] getShareContent(final int shareMedia) {
		WXEntryActivity.shareFrom = 3;
		if (productDetail == null) {
			return super.getShareContent(shareMedia);
		}
		String title = productDetail.getName();
		String url = null;
		String pictures = productDetail.getPictures();
		String[] arrs = pictures.split("\\|");
		if (arrs != null && arrs.length > 0) {
			url = arrs[0];
		}
		getString(R.string.od);
		String shareText = "我在好物街发现了一个不错的商品，你也来看看吧";
		String linkUrl = "";
		if (actType.equals(sourceType)) {
			linkUrl = getString(R.string.mg) + shareSuffix;
		} else if (auctionType.equals(sourceType)) {
			linkUrl = getString(R.string.ha) + shareSuffix;
		} else {
			linkUrl = getString(R.string.lK) + shareSuffix;
		}
		return new String[] { title, shareText, url, linkUrl };
	}

	/**
	 * Runs whether or not the share succeeded; requestPendingCoin does nothing unless
	 * needCoinRequest is set and a user is stored.
	 */
	@Override
	public void onShareResult(boolean isSuccess) {
		requestPendingCoin(this);
	}

	/**
	 * Requests coins of type "sc" and shows the server message when the result is anything other
	 * than "0"; with no network it shows the iS message and sends nothing.
	 */
	private void requestCoinReward() {
		String userId = AppPrefs.getUserId(BaseProductDetailActivity.this);
		if (DeviceInfo.isNetworkAvailable(BaseProductDetailActivity.this)) {

			AppContext.getInstance().getPolicy().getCoinInfo(BaseProductDetailActivity.this, userId, "sc", new FastJsonTextHttpResponse(GetCoinInfo.class) {

				@Override
				public void onParsed(int statusCode, Object obj) {
					onCoinParsed(statusCode, (GetCoinInfo) obj);
				}

				public void onCoinParsed(int statusCode, GetCoinInfo data) {
					if(data != null && !"0".equals(data.getResult())) {
						MessageHelper.showToast(BaseProductDetailActivity.this, data.getMessage(), Toast.LENGTH_SHORT);
					}
					super.onParsed(statusCode, data);

				}

				@Override
				public void handleFailure(int statusCode, Throwable throwable) {
					super.handleFailure(statusCode, throwable);

				}

			});
		} else {
			MessageHelper.showToast(BaseProductDetailActivity.this, getString(R.string.iS), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Requests coins of type "pt"; when the result is "0" and info is present, it shows the ra
	 * text, then the info, then the oA text, and saves today's date as the share-gain date. With
	 * no network it does nothing.
	 */
	public static void requestPointCoin(Context context) {

		String userId = AppPrefs.getUserId(context);

		if (DeviceInfo.isNetworkAvailable(context)) {

			AppContext.getInstance().getPolicy().getCoinInfo(context, userId, "pt", new FastJsonTextHttpResponse(GetCoinInfo.class) {

				@Override
				public void onParsed(int statusCode, Object obj) {
					onCoinParsed(statusCode, (GetCoinInfo) obj);
				}

				public void onCoinParsed(int statusCode, GetCoinInfo data) {
					if(data != null && "0".equals(data.getResult())) {
						if (!StringUtils.isNullOrEmpty(data.getResultInfo())) {
							MessageHelper.showToast(context, context.getString(R.string.ra) +data.getResultInfo()+context.getString(R.string.oA), Toast.LENGTH_SHORT);
							AppPrefs.saveShareGainPbDate(context, DateUtil.formatToday());
						}
					}
					super.onParsed(statusCode, data);

				}

				@Override
				public void handleFailure(int statusCode, Throwable throwable) {
					super.handleFailure(statusCode, throwable);

				}

			});

		}
	}

	/**
	 * The flag is cleared once the request is sent, without waiting for a reply, so each time it
	 * is set yields one request.
	 */
	public static void requestPendingCoin(Context context) {
		if (BaseProductDetailActivity.needCoinRequest
				&& !TextUtils.isEmpty(AppPrefs.getUserId(context))) {
			requestPointCoin(context);
			BaseProductDetailActivity.needCoinRequest = false;
		}
	}
}
