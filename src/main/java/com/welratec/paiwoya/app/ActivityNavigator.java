/*
 * Launches the app's screens from one place. Each static method builds an Intent for one target
 * Activity and copies its arguments into extras under string keys that the target reads. It then
 * starts the screen either plainly through a Context or through Activity.startActivityForResult
 * with a request code. That code comes from a private constant, a literal or the caller, and the
 * caller's onActivityResult must match it. Besides the ForResult methods, startListFilter and
 * launchPackageAction also start for a result. launchPackageAction is the only implicit Intent,
 * and startMyOrder is the only method that writes shared state.
 */
package com.welratec.paiwoya.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welratec.paiwoya.ActProductDetailActivity;
import com.welratec.paiwoya.ActivityDetailActivity;
import com.welratec.paiwoya.AddMoneyExchangeActivity;
import com.welratec.paiwoya.AddressActivity;
import com.welratec.paiwoya.AliPayOAuthActivity;
import com.welratec.paiwoya.AuctionActivity;
import com.welratec.paiwoya.AuctionGroundActivity;
import com.welratec.paiwoya.AuctionProductDetailActivity;
import com.welratec.paiwoya.BankActivity;
import com.welratec.paiwoya.BindPhoneActivity;
import com.welratec.paiwoya.BrandShowActivity;
import com.welratec.paiwoya.CancelOrderActivity;
import com.welratec.paiwoya.CartActivity;
import com.welratec.paiwoya.CouponListActivity;
import com.welratec.paiwoya.CreateTopicCommentActivity;
import com.welratec.paiwoya.DeliveryDistrictionActivity;
import com.welratec.paiwoya.DistributionDataActivity;
import com.welratec.paiwoya.EditAddressActivity;
import com.welratec.paiwoya.EverydaySignActivity;
import com.welratec.paiwoya.GainPbActivity;
import com.welratec.paiwoya.GoodsDetailActivity;
import com.welratec.paiwoya.GradeRankingListActivity;
import com.welratec.paiwoya.GuidViewActivity;
import com.welratec.paiwoya.HotTopicActivity;
import com.welratec.paiwoya.ListFilterActivity;
import com.welratec.paiwoya.LiveListActivity;
import com.welratec.paiwoya.LoginActivity;
import com.welratec.paiwoya.MainActivity;
import com.welratec.paiwoya.MoreActivity;
import com.welratec.paiwoya.MyOrderActivity;
import com.welratec.paiwoya.MyTranscriptActivity;
import com.welratec.paiwoya.NoTitleWebViewActivity;
import com.welratec.paiwoya.OrderConfirmActivity;
import com.welratec.paiwoya.OrderDetailActivity;
import com.welratec.paiwoya.PanicBuyingAreaActivity;
import com.welratec.paiwoya.PayFailActivity;
import com.welratec.paiwoya.PayOrderActivity;
import com.welratec.paiwoya.PaySuccessActivity;
import com.welratec.paiwoya.PbDetailsActivity;
import com.welratec.paiwoya.PickGiftActivity;
import com.welratec.paiwoya.QQOAuthActivity;
import com.welratec.paiwoya.RegisterActivity;
import com.welratec.paiwoya.RetrivePsdActivity;
import com.welratec.paiwoya.SamePriceAreaActivity;
import com.welratec.paiwoya.ScanCodeHistoryActivity;
import com.welratec.paiwoya.ScanRecordActivity;
import com.welratec.paiwoya.SearchActivity;
import com.welratec.paiwoya.SetPayPasswordActivity;
import com.welratec.paiwoya.ShoppingListActivity;
import com.welratec.paiwoya.SinaWeiboOAuthActivity;
import com.welratec.paiwoya.TopicDetailActivity;
import com.welratec.paiwoya.UseVoucherActivity;
import com.welratec.paiwoya.WebActivity;
import com.welratec.paiwoya.WelcomeActivity;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.entity.ConfOrder;
import com.welratec.paiwoya.entity.ConfQgOrder;
import com.welratec.paiwoya.fragment.MyOrderFragment;
import com.welratec.paiwoya.wxapi.WXEntryActivity;

/**
 * Every member is static and the class keeps no instance state, so callers use it without creating
 * an instance.
 */
@SuppressWarnings("unused")
public class ActivityNavigator {
	/**
	 * Shared by startWebForResult and startNoTitleWebForResult, so results from both web screens
	 * come back under 96 and the caller cannot tell them apart by request code alone.
	 */
	private static final int requestWeb = 96;
	/** 商品筛选请求码 */
	private static final int requestListFilter = 9;

	/** 订单信息请求码 */
	public static final int requestOrderInfo = 0x61;
	/** 优惠券请求码 */
	private static final int requestUseVoucher = 0x62;
	private static final String tag = "ActivityController";

	/**
	 * The word is passed through as given; a null searchWord is still stored as a null extra.
	 */
	public static void startSearch(Context context, String searchWord) {
		Intent intent = new Intent(context, SearchActivity.class);
		intent.putExtra("searchWord", searchWord);
		context.startActivity(intent);
	}

	public static void startPbDetails(Context context) {
		Intent intent = new Intent(context, PbDetailsActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The login screen is started for a result under the caller's request code.
	 */
	public static void startLoginForResult(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startRegister(Context context) {
		Intent intent = new Intent(context, RegisterActivity.class);
		context.startActivity(intent);
	}
	
	public static void startRegisterForResult(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, RegisterActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}
	
	public static void startRetrievePassword(Context context) {
		Intent intent = new Intent(context, RetrivePsdActivity.class);
		context.startActivity(intent);
	}

	/**
	 * orderId is left out only when it is exactly ""; a null orderId is still put, so WebActivity
	 * sees the key with a null value. The other three values are always put.
	 */
	public static void startWebForResult(Activity activity, String url, String title, String orderId, String picUrl) {
		Intent intent = new Intent(activity, WebActivity.class);
		intent.putExtra("picUrl", picUrl);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		if (!"".equals(orderId)) {
			intent.putExtra("orderId", orderId);
		}
		activity.startActivityForResult(intent, requestWeb);
	}

	public static void startWeb(Context context, String url, String title, String picUrl) {
		Intent intent = new Intent(context, WebActivity.class);
		// setFlags replaces any earlier flags. NEW_TASK lets this be called from a non-Activity
		// Context such as the application context, where Android otherwise refuses startActivity;
		// the price is that the web screen may open in a separate task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("picUrl", picUrl);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}
	
	public static void startNoTitleWebForResult(Activity activity, String url){
		Intent intent = new Intent(activity, NoTitleWebViewActivity.class);
		intent.putExtra("url", url);
		// Comes back under the same code 96 as startWebForResult.
		activity.startActivityForResult(intent, requestWeb);
	}
	

	/**
	 * Although it takes a Context, the Context is cast to Activity so a result can come back;
	 * passing a non-Activity Context throws ClassCastException before anything starts.
	 */
	public static void startListFilter(Context context, int pageType) {
		Intent intent = new Intent(context, ListFilterActivity.class);
		intent.putExtra("pageType", pageType);
		((Activity) context).startActivityForResult(intent, requestListFilter);
	}

	/**
	 * Every argument is put even when null or empty, so ShoppingListActivity must tell missing
	 * values apart itself. Note the lowercase keys weekproducts, salestop and deliveryid.
	 */
	public static void startShoppingList(Context context, String catalogId, String brandId, String brandName,
			String weekproducts, String salestop, String deliveryid, String displayOrder) {
		Intent intent = new Intent(context, ShoppingListActivity.class);
		intent.putExtra("catalogId", catalogId);
		intent.putExtra("brandId", brandId);
		intent.putExtra("weekproducts", weekproducts);
		intent.putExtra("salestop", salestop);
		intent.putExtra("brandName", brandName);
		intent.putExtra("deliveryid", deliveryid);
		intent.putExtra("displayOrder", displayOrder);
		context.startActivity(intent);
	}

	public static void startBrandShow(Context context) {
		Intent intent = new Intent(context, BrandShowActivity.class);
		context.startActivity(intent);
	}

	public static void startMainPage(Context context, int page) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("page", page);
		// With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
		// finished rather than a new MainActivity being stacked on them; the page extra travels
		// with the Intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	
	/**
	 * 启动 H5 活动
	 * 
	 * @param context
	 * @param page
	 * @param url
	 * @param title
	 */
	public static void startMainWithWeb(Context context, int page, String url, String title) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("page", page);
		// Same CLEAR_TOP behaviour as startMainPage, with url and title added so MainActivity
		// receives the web target together with the page.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	/**
	 * The result returns under the literal code 8, which is not shared with any named constant
	 * here.
	 */
	public static void startAddressForResult(Activity activity, boolean isOrderCom) {
		Intent intent = new Intent(activity, AddressActivity.class);
		intent.putExtra("isOrderCom", isOrderCom);
		activity.startActivityForResult(intent, 8);
	}

	public static void startEditAddress(Context context, String addressId) {
		Intent intent = new Intent(context, EditAddressActivity.class);
		intent.putExtra("addressId", addressId);
		// CLEAR_TOP finishes any screens above an existing EditAddressActivity in the task before
		// it receives the new addressId.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public static void startPanicBuyingArea(Context context) {
		Intent intent = new Intent(context, PanicBuyingAreaActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The extras use union_ keys: source goes under union_thirdsource, openId under union_openid,
	 * and user_id under union_userid. BindPhoneActivity must read exactly these keys, so any
	 * renaming has to change both sides.
	 */
	public static void startBindPhone(Context context, String source, String openId, String access_token,
			String expires_in, String user_id) {
		Intent intent = new Intent(context, BindPhoneActivity.class);
		intent.putExtra("union_thirdsource", source);
		intent.putExtra("union_openid", openId);
		intent.putExtra("union_alias", access_token);
		intent.putExtra("union_picture", expires_in);
		intent.putExtra("union_userid", user_id);
		context.startActivity(intent);
	}

	public static void startSetPayPasswordForResult(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, SetPayPasswordActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startSamePriceArea(Context context) {
		Intent intent = new Intent(context, SamePriceAreaActivity.class);
		context.startActivity(intent);
	}

	public static void startCouponList(Context context) {
		Intent intent = new Intent(context, CouponListActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The two order objects go under the short keys qg and pt, each only when non-null, so the
	 * confirm screen may receive either, both or neither. The string fields actId, ocId and
	 * actName are dropped when null or empty.
	 */
	public static void startOrderConfirmForResult(Activity activity, ConfQgOrder confQgOrder,
			ConfOrder confPtOrder, String actId, String ocId, String actName, String orderId) {
		Intent intent = new Intent(activity, OrderConfirmActivity.class);
		if (confQgOrder != null) {
			intent.putExtra("qg", confQgOrder);
		}
		if (confPtOrder != null) {
			intent.putExtra("pt", confPtOrder);
		}
		if (!StringUtils.isNullOrEmpty(actId)) {
			intent.putExtra("actId", actId);
		}
		if (!StringUtils.isNullOrEmpty(ocId)) {
			intent.putExtra("ocId", ocId);
		}
		if (!StringUtils.isNullOrEmpty(actName)) {
			intent.putExtra("actName", actName);
		}
		// Unlike the fields above, only "" is excluded here, so a null orderId is still put under
		// the ticket key the confirm screen reads. The result returns under request code 67.
		if (!"".equals(orderId)) {
			intent.putExtra(OrderConfirmActivity.ticketExtraKey, orderId);
		}
		activity.startActivityForResult(intent, 67);
	}

	/**
	 * The order type is always put; orderId is omitted when null or empty. The result returns
	 * under the literal code 7.
	 */
	public static void startOrderDetailForResult(Activity activity, int orderType, String orderId) {
		Intent intent = new Intent(activity, OrderDetailActivity.class);
		intent.putExtra(OrderDetailActivity.ORDER_TYPE_KEY, orderType);
		if (!StringUtils.isNullOrEmpty(orderId)) {
			intent.putExtra("orderId", orderId);
		}
		activity.startActivityForResult(intent, 7);
	}

	public static void startMore(Context context) {
		Intent intent = new Intent(context, MoreActivity.class);
		context.startActivity(intent);
	}

	public static void startScanCodeHistory(Context context) {
		Intent intent = new Intent(context, ScanCodeHistoryActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Without a non-empty orderId the screen starts with no orderId extra at all.
	 */
	public static void startCancelOrderForResult(Activity activity, String orderId) {
		Intent intent = new Intent(activity, CancelOrderActivity.class);
		if (!StringUtils.isNullOrEmpty(orderId)) {
			intent.putExtra("orderId", orderId);
		}
		activity.startActivityForResult(intent, requestListFilter);
	}

	/** Cancelling a film ticket order: CancelOrderActivity takes the ticket path when it has a cinemaId. */
	public static void startCancelTicketOrderForResult(Activity activity, String orderId, String showId, String cinemaId) {
		// All three ids are put unconditionally, even when null, which differs from
		// startCancelOrderForResult's empty-check on orderId.
		Intent intent = new Intent(activity, CancelOrderActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("showId", showId);
		intent.putExtra("cinemaId", cinemaId);
		activity.startActivityForResult(intent, requestListFilter);
	}

	/**
	 * orderIds is one String, so several ids must already be joined by the caller in the form
	 * PaySuccessActivity parses.
	 */
	public static void startPaySuccess(Context context, String orderIds, String orderPayId) {
		Intent intent = new Intent(context, PaySuccessActivity.class);
		intent.putExtra("orderIds", orderIds);
		intent.putExtra("orderPayId", orderPayId);
		context.startActivity(intent);
	}

	public static void startPayFail(Context context, String orderIds) {
		Intent intent = new Intent(context, PayFailActivity.class);
		intent.putExtra("orderIds", orderIds);
		context.startActivity(intent);
	}

	/**
	 * The request code is the caller's, so the caller owns matching it in onActivityResult.
	 */
	public static void startPickGiftForResult(Activity activity, int pickGiftCode) {
		Intent intent = new Intent(activity, PickGiftActivity.class);
		activity.startActivityForResult(intent, pickGiftCode);
	}

	/**
	 * cartId is stored under lowercase cartid and deliveryId under deliveryid, while deliveryName
	 * keeps its camel case.
	 */
	public static void startAddMoneyExchangeForResult(Activity activity, String cartId, String deliveryId,
			String deliveryName, int code) {
		Intent intent = new Intent(activity, AddMoneyExchangeActivity.class);
		intent.putExtra("cartid", cartId);
		intent.putExtra("deliveryid", deliveryId);
		intent.putExtra("deliveryName", deliveryName);
		activity.startActivityForResult(intent, code);
	}

	/**
	 * The whole array is stored as a String[] extra under address and must be read back with
	 * getStringArrayExtra.
	 */
	public static void startDeliveryDistrictionForResult(Activity activity, String[] localNationalCode, int requestCode) {
		Intent intent = new Intent(activity, DeliveryDistrictionActivity.class);
		intent.putExtra("address", localNationalCode);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startAuction(Context context) {
		Intent intent = new Intent(context, AuctionActivity.class);
		context.startActivity(intent);
	}

	public static void startAuctionGround(Context context) {
		Intent intent = new Intent(context, AuctionGroundActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The delivery id travels under deliveryid, the same key used by startShoppingList and
	 * startUseVoucherForResult.
	 */
	public static void startActivityDetail(Context context, String deliveryId) {
		Intent intent = new Intent(context, ActivityDetailActivity.class);
		intent.putExtra("deliveryid", deliveryId);
		context.startActivity(intent);
	}

	public static void startCart(Context context) {
		Intent intent = new Intent(context, CartActivity.class);
		context.startActivity(intent);
	}

	public static void startMyTranscript(Context context) {
		Intent intent = new Intent(context, MyTranscriptActivity.class);
		context.startActivity(intent);
	}

	public static void startScanRecord(Context context) {
		Intent intent = new Intent(context, ScanRecordActivity.class);
		context.startActivity(intent);
	}

	public static void startEverydaySign(Context context) {
		Intent intent = new Intent(context, EverydaySignActivity.class);
		context.startActivity(intent);
	}

	public static void startGainPb(Context context) {
		Intent intent = new Intent(context, GainPbActivity.class);
		context.startActivity(intent);
	}

	public static void startGradeRankingList(Context context) {
		Intent intent = new Intent(context, GradeRankingListActivity.class);
		context.startActivity(intent);
	}

	/**
	 * isOrderCom is a String here, while startAddressForResult passes a boolean under the same
	 * key. Each target must read the type its own launcher writes.
	 */
	public static void startPayOrderForResult(Activity activity, String orderId, int code, String isOrderCom) {
		Intent intent = new Intent(activity, PayOrderActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("isOrderCom", isOrderCom);
		activity.startActivityForResult(intent, code);
	}

	public static void startDistributionData(Context context, String shipRule) {
		Intent intent = new Intent(context, DistributionDataActivity.class);
		intent.putExtra("shipRule", shipRule);
		context.startActivity(intent);
	}

	/**
	 * Each of the four third-party login launchers takes its request code from the caller, so
	 * different providers can be told apart in one onActivityResult.
	 */
	public static void startQQOAuthForResult(Activity activity, int QQAuthCode) {
		Intent intent = new Intent(activity, QQOAuthActivity.class);
		activity.startActivityForResult(intent, QQAuthCode);
	}

	public static void startWXEntryForResult(Activity activity, int wXAuthCode) {
		Intent intent = new Intent(activity, WXEntryActivity.class);
		activity.startActivityForResult(intent, wXAuthCode);
	}

	public static void startSinaWeiboOAuthForResult(Activity activity, int weiboAuthCode) {
		Intent intent = new Intent(activity, SinaWeiboOAuthActivity.class);
		activity.startActivityForResult(intent, weiboAuthCode);
	}

	/**
	 * The token URL goes under the plain url key, the same key the web screens read.
	 */
	public static void startAliPayOAuthForResult(Activity activity, String tokenUrl, int requestCode) {
		Intent intent = new Intent(activity, AliPayOAuthActivity.class);
		intent.putExtra("url", tokenUrl);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 切换apk
	 * 
	 * @param packageName
	 * @param action
	 * @param data
	 */
	public static void launchPackageAction(Activity context, String packageName, String action, String data) {
		// A toast showing the package name appears before the launch is attempted.
		MessageHelper.showToast(context, packageName);
		// The Intent names no class, only a package and an action, so Android resolves the target
		// inside that package. If nothing there handles the action, startActivityForResult throws
		// ActivityNotFoundException after the toast has shown.
		Intent intent = new Intent();
		intent.setPackage(packageName);
		intent.setAction(action);
		intent.putExtra("order_info", data);
		// The reply comes back under requestOrderInfo, 97.
		context.startActivityForResult(intent, requestOrderInfo);
	}

	public static void startMyOrder(Context context, int orderType, boolean isRefresh) {
		// The static flag is only ever set to true here; passing false leaves whatever value it
		// already had, so resetting it is up to MyOrderFragment.
		if (isRefresh) {
			MyOrderFragment.needRefresh = true;
		}
		// The flag is written before the activity starts, so it is already set when the order
		// screen reads it.
		Intent intent = new Intent(context, MyOrderActivity.class);
		intent.putExtra("orderType", orderType);
		context.startActivity(intent);
	}

	/**
	 * The cart number is stored under the key carnumber as spelled, and the result returns under
	 * requestUseVoucher (98).
	 */
	public static void startUseVoucherForResult(Activity activity, String deliveryId, String ocId, String cartnumber) {
		Intent intent = new Intent(activity, UseVoucherActivity.class);
		intent.putExtra("deliveryid", deliveryId);
		intent.putExtra("ocId", ocId);
		intent.putExtra("carnumber", cartnumber);
		activity.startActivityForResult(intent, requestUseVoucher);
	}

	public static void startGuidView(Context context) {
		Intent intent = new Intent(context, GuidViewActivity.class);
		context.startActivity(intent);
	}

	public static void startActProductDetail(Context context, String actId, String productName) {
		// A null context makes this a silent no-op instead of an exception.
		if (context != null) {
			Intent intent = new Intent(context, ActProductDetailActivity.class);
			intent.putExtra("actId", actId);
			// productName is stored under "actName", the same key startOrderConfirmForResult uses
			// for actName.
			intent.putExtra("actName", productName);
			context.startActivity(intent);
		}
	}
	
	/**
	 * spdpType goes under scanFate and scanFlag under pbNumber. The same two mappings appear in
	 * startAuctionProductDetailWithScan and startGoodsDetailWithScan, and the detail screens read
	 * these keys, so a change must be made in all three.
	 */
	public static void startActProductDetailWithScan(Context context, String actId, String productName, String spdpType, String scanFlag) {
		Intent intent = new Intent(context, ActProductDetailActivity.class);
		intent.putExtra("actId", actId);
		intent.putExtra("actName", productName);
		intent.putExtra("scanFate", spdpType);
		intent.putExtra("pbNumber", scanFlag);
		context.startActivity(intent);
	}

	/**
	 * Only actId is sent; unlike startActProductDetail, no name travels with it.
	 */
	public static void startAuctionProductDetail(Context context, String actId) {
		Intent intent = new Intent(context, AuctionProductDetailActivity.class);
		intent.putExtra("actId", actId);
		context.startActivity(intent);
	}
	
	public static void startAuctionProductDetailWithScan(Context context, String actId, String spdpType, String scanFlag) {
		Intent intent = new Intent(context, AuctionProductDetailActivity.class);
		intent.putExtra("actId", actId);
		intent.putExtra("scanFate", spdpType);
		intent.putExtra("pbNumber", scanFlag);
		context.startActivity(intent);
	}

	public static void startGoodsDetail(Context context, String productId) {
		// As in startActProductDetail, a null context skips the launch without error.
		if (context != null) {
			Intent intent = new Intent(context, GoodsDetailActivity.class);
			intent.putExtra("productId", productId);
			context.startActivity(intent);			
		}
	}
	
	public static void startGoodsDetailWithScan(Context context, String productId, String spdpType, String scanFlag) {
		Intent intent = new Intent(context, GoodsDetailActivity.class);
		intent.putExtra("productId", productId);
		intent.putExtra("scanFate", spdpType);
		intent.putExtra("pbNumber", scanFlag);
		context.startActivity(intent);
	}

	public static void startLiveList(Context context) {
		Intent intent = new Intent(context, LiveListActivity.class);
		context.startActivity(intent);
	}

	public static void startWelcome(Context context, String url, String title) {
		Intent intent = new Intent(context, WelcomeActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		// NEW_TASK allows the welcome screen to be started from a non-Activity Context, like
		// startWeb.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void startBank(Context context) {
		Intent intent = new Intent(context, BankActivity.class);
		context.startActivity(intent);
	}

	public static void startHotTopic(Context context) {
		Intent intent = new Intent(context, HotTopicActivity.class);
		context.startActivity(intent);
	}

	/**
	 * topicId is put as given; a null id still reaches TopicDetailActivity as a null extra.
	 */
	public static void startTopicDetail(Context context, String topicId) {
		Intent intent = new Intent(context, TopicDetailActivity.class);
		intent.putExtra("topicId", topicId);
		context.startActivity(intent);
	}

	/**
	 * Both topicId and topicTitle are passed so the comment screen can show the title without
	 * loading it; the request code comes from the caller.
	 */
	public static void startCreateTopicCommentForResult(Activity activity, String topicId, String topicTitle, int code) {
		Intent intent = new Intent(activity, CreateTopicCommentActivity.class);
		intent.putExtra("topicId", topicId);
		intent.putExtra("topicTitle", topicTitle);
		activity.startActivityForResult(intent, code);
	}
}
