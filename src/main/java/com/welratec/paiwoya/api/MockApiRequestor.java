/*
 * Answers PpgApi2 requests from canned text rather than the network. getHomeDataList looks up a
 * MockData entry in a static map filled through putMockData and calls its handler synchronously,
 * with the entry choosing success or failure. getCartList and getAlternateActDetail read a fixed
 * asset file and deliver it one second later through the Handler made in the constructor, so the
 * object must be built on a thread that has a Looper. Every other override returns without calling
 * its handler. Entries must be registered before the call they serve, and because the map is
 * static they apply to every instance.
 */
package com.welratec.paiwoya.api;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;
import com.welratec.paiwoya.Mzfb;
import com.welratec.paiwoya.entity.ActDetail;
import com.welratec.paiwoya.entity.ActivityBatchnoInfo;
import com.welratec.paiwoya.entity.AddressInfo;
import com.welratec.paiwoya.entity.AddressList;
import com.welratec.paiwoya.entity.AliPayAuthorize;
import com.welratec.paiwoya.entity.AliWap;
import com.welratec.paiwoya.entity.ApkVersion;
import com.welratec.paiwoya.entity.AuctionList;
import com.welratec.paiwoya.entity.BannerList;
import com.welratec.paiwoya.entity.BaseEntity;
import com.welratec.paiwoya.entity.BerserkContent;
import com.welratec.paiwoya.entity.BindMobile;
import com.welratec.paiwoya.entity.BrandProList;
import com.welratec.paiwoya.entity.BrandShowData;
import com.welratec.paiwoya.entity.CartCountResult;
import com.welratec.paiwoya.entity.CartListResult;
import com.welratec.paiwoya.entity.CatalogDir;
import com.welratec.paiwoya.entity.CnpayInfo;
import com.welratec.paiwoya.entity.CoinRecordInfo;
import com.welratec.paiwoya.entity.ConfOrder;
import com.welratec.paiwoya.entity.ConfQgOrder;
import com.welratec.paiwoya.entity.CreateOrders;
import com.welratec.paiwoya.entity.CreateQgOrders;
import com.welratec.paiwoya.entity.DistributionData;
import com.welratec.paiwoya.entity.EarnCoinInfo;
import com.welratec.paiwoya.entity.EmployCard;
import com.welratec.paiwoya.entity.FilmUserInfo;
import com.welratec.paiwoya.entity.FilterBrandList;
import com.welratec.paiwoya.entity.FilterCategoryList;
import com.welratec.paiwoya.entity.GetCoinInfo;
import com.welratec.paiwoya.entity.GetUserInfo;
import com.welratec.paiwoya.entity.HomeDataList;
import com.welratec.paiwoya.entity.HotWords;
import com.welratec.paiwoya.entity.InfoFields;
import com.welratec.paiwoya.entity.InvoiceInfo;
import com.welratec.paiwoya.entity.MockData;
import com.welratec.paiwoya.entity.MyAccount;
import com.welratec.paiwoya.entity.MyCard;
import com.welratec.paiwoya.entity.MyRankInfo;
import com.welratec.paiwoya.entity.MyTranscriptsInfo;
import com.welratec.paiwoya.entity.OpenMemberLoginResult;
import com.welratec.paiwoya.entity.OrderDetail;
import com.welratec.paiwoya.entity.OrderList;
import com.welratec.paiwoya.entity.OrderPayStatus;
import com.welratec.paiwoya.entity.OrderPaytype;
import com.welratec.paiwoya.entity.ProductDetail;
import com.welratec.paiwoya.entity.ProductPicTxt;
import com.welratec.paiwoya.entity.ProvinceListResult;
import com.welratec.paiwoya.entity.QuotaCheck;
import com.welratec.paiwoya.entity.RegisterObject;
import com.welratec.paiwoya.entity.ScanRecordHeadInfo;
import com.welratec.paiwoya.entity.ScanRecordTailInfo;
import com.welratec.paiwoya.entity.SinaAccToken;
import com.welratec.paiwoya.entity.SmsRemind;
import com.welratec.paiwoya.entity.TicketCouponList;
import com.welratec.paiwoya.entity.TicketOrderList;
import com.welratec.paiwoya.entity.TjProductList;
import com.welratec.paiwoya.entity.UnionLoginInfo;
import com.welratec.paiwoya.entity.UserRegister;
import com.welratec.paiwoya.entity.VersionCheck;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.FileUtil;

import java.util.HashMap;

/**
 * Implementing PpgApi2 lets an instance be passed wherever that interface is expected; both
 * delivery helpers below accept only handlers whose type argument extends BaseEntity.
 */
public class MockApiRequestor implements PpgApi2 {

    /**
     * Log tag used when deliverAssetJson writes the asset text to Logger.
     */
    private static final String TAG = "MockApiRequestor";

    /**
     * Static, so entries are shared by all instances and outlive any one of them; a plain HashMap
     * is not synchronized, so filling it and reading it from different threads at the same time is
     * not supported.
     */
    private static HashMap<String, MockData> mockData = new HashMap<String, MockData>();

    /**
     * Registers canned output under methodName; a second call with the same name replaces the
     * earlier entry. The name has to equal the method name that deliverMockData reads from the
     * stack, or the lookup misses and the failure path runs.
     */
    public static void putMockData(String methodName, MockData value) {
        mockData.put(methodName, value);
    }

    /**
     * Delayed asset replies are posted through this Handler, so their callbacks run on the thread
     * that constructed this object, not on whichever thread made the request.
     */
    private Handler handler;

    /**
     * The no-argument Handler constructor binds to the current thread's Looper, and Android throws
     * if that thread has none, so create this class on a thread such as the main thread.
     */
    public MockApiRequestor() {
        this.handler = new Handler();
    }

    // Mock data is looked up by the name of the method that called the API method
    private void deliverMockData(FastJsonTextHttpResponse<? extends BaseEntity> responseHandler) {
        // Takes the method name of the frame at index 3 of the current stack trace. The index
        // counts down from the top of the stack, so the key depends on deliverMockData being
        // called straight from the API override; putting another method call in between shifts
        // which frame is read and changes the key.
        String methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
        // A name with no registered entry gives null here, which is treated below exactly like a
        // registered failure.
        MockData md = mockData.get(methodName);
        if (md != null) {
            String result = md.data;
            // The success flag picks the callback: true passes md.data through unchanged as the
            // response text, false ignores md.data entirely.
            if (md.success) {
                // Runs synchronously on the caller's thread with status 0 and null headers, before
                // the API method returns; unlike deliverAssetJson there is no delay and no Handler
                // post.
                responseHandler.onSuccess(0, null, result);
            } else {
                // A registered failure and a missing entry both produce the same "network error"
                // Throwable with status 0, so the handler cannot tell the two cases apart.
                responseHandler.handleFailure(0, new Throwable("network error"));
            }
        } else {
            responseHandler.handleFailure(0, new Throwable("network error"));
        }
    }

    /**
     * Serves a bundled asset file as the response text; context is used only to reach the assets,
     * and each caller passes a fixed path, so request arguments never change the reply.
     */
    private void deliverAssetJson(Context context, String assetName, final FastJsonTextHttpResponse<? extends BaseEntity> responseHandler) {
        // The file is read synchronously on the calling thread before the delay starts; only the
        // callback is deferred.
        final String result = FileUtil.readAssetText(context, assetName);
        // Writes the whole asset text to the log under TAG, once per request.
        Logger.getInstance().log(TAG, result);
        // Posts the reply 1000 ms later on the Handler's thread, so the API method returns first
        // and onSuccess arrives afterwards. result and responseHandler are final so the anonymous
        // Runnable can capture them.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the same status 0 and null headers as the success path of deliverMockData.
                responseHandler.onSuccess(0, null, result);
            }
        }, 1000);
    }

    /**
     * Returns without invoking responseHandler, so neither success nor failure fires for this
     * request; the same holds for each override here whose body is empty.
     */
    @Override
    public void getBannerList(Context context, FastJsonTextHttpResponse<BannerList> responseHandler) {

    }

    /**
     * Answered from the mockData map: register an entry with putMockData before calling, or the
     * handler receives the "network error" failure.
     */
    @Override
    public void getHomeDataList(Context context, FastJsonTextHttpResponse<HomeDataList> responseHandler) {
        deliverMockData(responseHandler);
    }

    @Override
    public void getAlternateBannerList(Context context, FastJsonTextHttpResponse<BannerList> responseHandler) {

    }

    @Override
    public void getBannerListByKey(Context context, String id, FastJsonTextHttpResponse<BannerList> responseHandler) {

    }

    @Override
    public void getActDetail(Context context, String actId, FastJsonTextHttpResponse<ActDetail> responseHandler) {

    }

    @Override
    public void getHotWords(Context context, FastJsonTextHttpResponse<HotWords> responseHandler) {

    }

    @Override
    public void getBrandShowData(Context context, FastJsonTextHttpResponse<BrandShowData> responseHandler) {

    }

    @Override
    public void getAlternateBrandShowData(Context context, FastJsonTextHttpResponse<BrandShowData> responseHandler) {

    }

    @Override
    public void getBerserkContent(Context context, String actId, FastJsonTextHttpResponse<BerserkContent> responseHandler) {

    }

    @Override
    public void getProductDetail(Context context, String productId, FastJsonTextHttpResponse<ProductDetail> responseHandler) {

    }

    /**
     * userId is ignored; every call replies with test/getOrderCart.json after the one-second
     * delay, whatever user is passed.
     */
    @Override
    public void getCartList(Context context, String userId, FastJsonTextHttpResponse<CartListResult> responseHandler) {
        deliverAssetJson(context, "test/getOrderCart.json", responseHandler);
    }

    @Override
    public void getProductPicTxt(Context context, String productId, FastJsonTextHttpResponse<ProductPicTxt> responseHandler) {

    }

    @Override
    public void getFilterBrandList(Context context, FastJsonTextHttpResponse<FilterBrandList> responseHandler) {

    }

    @Override
    public void getFilterCategoryList(Context context, FastJsonTextHttpResponse<FilterCategoryList> responseHandler) {

    }

    @Override
    public void searchProductList(Context context, String catId, String brand, String shopType, String orderWay, String filter,
                                 String pageNo, String pageSize, FastJsonTextHttpResponse<TjProductList> responseHandler) {

    }

    @Override
    public void getCatalogDir(Context context, FastJsonTextHttpResponse<CatalogDir> responseHandler) {

    }

    @Override
    public void getDistributionData(Context context, String userId, FastJsonTextHttpResponse<DistributionData> responseHandler) {

    }

    @Override
    public void getProductList(Context context, String id, FastJsonTextHttpResponse<TjProductList> responseHandler) {

    }

    @Override
    public void getProductListByCode(Context context, String catId, String pageNo, FastJsonTextHttpResponse<TjProductList> responseHandler) {

    }

    @Override
    public void registerAccount(Context context, String phoneNo, String code, String password, FastJsonTextHttpResponse<RegisterObject> responseHandler) {

    }

    /**
     * Its handler is typed to BaseEntity itself, which fits the <? extends BaseEntity> bound that
     * both delivery helpers require.
     */
    @Override
    public void submitActiveNumber(Context context, String phoneNo, String code, FastJsonTextHttpResponse<BaseEntity> responseHandler) {

    }

    @Override
    public void registerUser(Context context, String phoneNo, String password, FastJsonTextHttpResponse<UserRegister> responseHandler) {

    }

    /**
     * pageNo and pageSize are ints here, while several other list methods in this class take them
     * as Strings.
     */
    @Override
    public void getOrderList(Context context, String userId, String orderState, int pageNo, int pageSize, FastJsonTextHttpResponse<OrderList> responseHandler) {

    }

    @Override
    public void getMyAccount(Context context, String userId, FastJsonTextHttpResponse<MyAccount> responseHandler) {

    }

    @Override
    public void getMyCard(Context context, String userId, String cardType, FastJsonTextHttpResponse<MyCard> responseHandler) {

    }

    @Override
    public void getProvinceList(Context context, FastJsonTextHttpResponse<ProvinceListResult> responseHandler) {

    }

    @Override
    public void getProvinceListWithCallback(Context context, String provinceId, FastJsonTextHttpResponse<ProvinceListResult> responseHandler) {

    }

    @Override
    public void queryProvinceList(Context context, String provinceId, String cityId, FastJsonTextHttpResponse<ProvinceListResult> responseHandler) {

    }

    @Override
    public void getDistributionDataByFields(Context context, String userId, InfoFields infoFields, String orderId,
                                     FastJsonTextHttpResponse<DistributionData> responseHandler) {

    }

    @Override
    public void getAddressList(Context context, String userId, FastJsonTextHttpResponse<AddressList> responseHandler) {

    }

    @Override
    public void getAddressInfo(Context context, String userId, String addressId, FastJsonTextHttpResponse<AddressInfo> responseHandler) {

    }

    @Override
    public void submitPair(Context context, String userId, String addressId, FastJsonTextHttpResponse<BaseEntity> responseHandler) {

    }

    @Override
    public void getBrandProList(Context context, String brandId, String pageNo, String pageSize, FastJsonTextHttpResponse<BrandProList> responseHandler) {

    }

    @Override
    public void getSmsRemind(Context context, String actId, String mobile, FastJsonTextHttpResponse<SmsRemind> responseHandler) {

    }

    @Override
    public void submitMemberCard(Context context, String actId, FastJsonTextHttpResponse<BaseEntity> responseHandler) {

    }

    @Override
    public void getAuctionList(Context context, FastJsonTextHttpResponse<AuctionList> responseHandler) {

    }

    @Override
    public void filterProductList(Context context, String catId, String brand, String shopType, String orderWay, String coefficient,
                                    String filter, String keyword, String priceFrom, String priceTo, String pageNo, String pageSize,
                                    FastJsonTextHttpResponse<TjProductList> responseHandler) {

    }

    @Override
    public void submitNumberedRecord(Context context, String userId, String productId, int count, String actId, String ruleId,
                          FastJsonTextHttpResponse<BaseEntity> responseHandler) {

    }

    @Override
    public void getOrderDetail(Context context, String userId, String orderId, FastJsonTextHttpResponse<OrderDetail> responseHandler) {

    }

    @Override
    public void getTicketCouponsByBarcode(Context context, String userId, String type, String pageNo, String pageSize,
                                    FastJsonTextHttpResponse<TicketCouponList> responseHandler) {

    }

    @Override
    public void getMyCardByPhone(Context context, String userId, String pageNo, FastJsonTextHttpResponse<MyCard> responseHandler) {

    }

    @Override
    public void requestUrl(Context context, String orderId, FastJsonTextHttpResponse<BaseEntity> responseHandler) {

    }

    @Override
    public void submitArticleNumber(Context context, String userId, String cardNo, String password, String code, FastJsonTextHttpResponse<BaseEntity> responseHandler) {

    }

    @Override
    public void getOrderPaytype(Context context, String userId, String orderId, FastJsonTextHttpResponse<OrderPaytype> responseHandler) {

    }

    @Override
    public void confirmQgOrder(Context context, String userId, String actId, String productId, String count, String addressId, String ruleId,
                               FastJsonTextHttpResponse<ConfQgOrder> responseHandler) {

    }

    @Override
    public void updateCartQuantity(Context context, String userId, String cartIds, FastJsonTextHttpResponse<CartListResult> responseHandler) {

    }

    @Override
    public void updateBarcodeQuantity(Context context, String userId, String cartId, FastJsonTextHttpResponse<BaseEntity> responseHandler) {

    }

    @Override
    public void confirmOrder(Context context, String userId, String cartIds, String addressId, String payType, String couponId, String invoice,
                             FastJsonTextHttpResponse<ConfOrder> responseHandler) {

    }

    @Override
    public void submitRecord(Context context, String userId, String cartId, String count, FastJsonTextHttpResponse<BaseEntity> responseHandler) {

    }

    @Override
    public void createOrders(Context context, String userId, String cartIds, String addressId, String payType, String couponId,
                             String invoiceTitle, String invoiceContent, String remark, FastJsonTextHttpResponse<CreateOrders> responseHandler) {

    }

    @Override
    public void submitUserCount(Context context, String cartId, int count, FastJsonTextHttpResponse<BaseEntity> responseHandler) {

    }

    @Override
    public void getEmployCard(Context context, String userId, String cardNo, String password, String orderId, String amount,
                           FastJsonTextHttpResponse<EmployCard> responseHandler) {

    }

    @Override
    public void submitDetails(Context context, String userId, String couponNo, String orderId, String amount, FastJsonTextHttpResponse<BaseEntity> responseHandler) {

    }

    @Override
    public void getActivityBatchnoInfo(Context context, String actId, String batchNo, FastJsonTextHttpResponse<ActivityBatchnoInfo> responseHandler) {

    }

    @Override
    public void createQgOrders(Context context, String userId, String actId, String productId, String count, String addressId,
                               String payType, String invoiceTitle, String remark, FastJsonTextHttpResponse<CreateQgOrders> responseHandler) {

    }

    @Override
    public void getCartCount(Context context, FastJsonTextHttpResponse<CartCountResult> responseHandler) {

    }

    /**
     * Mzfb is imported from the package root rather than the entity package that holds every other
     * response type used in this class.
     */
    @Override
    public void getMzfb(Context context, String orderId, String amount, String cardNo, String mobile, String payType, String sign,
                        FastJsonTextHttpResponse<Mzfb> responseHandler) {

    }

    @Override
    public void submitSinaScreenName(Context context, String content, String contact, FastJsonTextHttpResponse<BaseEntity> responseHandler) {

    }

    /**
     * actId is ignored, so every activity ID receives test/auctiondetail.json after the delay; the
     * plain getActDetail above returns without calling its handler.
     */
    @Override
    public void getAlternateActDetail(Context context, String actId, FastJsonTextHttpResponse<ActDetail> responseHandler) {
        deliverAssetJson(context, "test/auctiondetail.json", responseHandler);
    }

    @Override
    public void getTicketOrderList(Context context, String userId, String pageNo, String pageSize, FastJsonTextHttpResponse<TicketOrderList> responseHandler) {

    }

    @Override
    public void getTicketCouponList(Context context, String userId, int pageNo, int pageSize, FastJsonTextHttpResponse<TicketCouponList> responseHandler) {

    }

    /**
     * Takes a ResponseHandlerInterface rather than a FastJsonTextHttpResponse, so neither delivery
     * helper can be given this handler.
     */
    @Override
    public void postWithClient(Context context, String url, String body, ResponseHandlerInterface responseHandler) {

    }

    @Override
    public void openMemberLogin(Context context, String userName, String password, String source, FastJsonTextHttpResponse<OpenMemberLoginResult> responseHandler) {

    }

    /**
     * The handler's type argument is String, which falls outside the BaseEntity bound of both
     * delivery helpers, so they cannot take this handler as written.
     */
    @Override
    public void resetPassword(Context context, String orderId, String amount, String payType, String extra, FastJsonTextHttpResponse<String> responseHandler) {

    }

    /**
     * This override and the others that take a JsonHttpResponseHandler are likewise outside what
     * the two delivery helpers accept.
     */
    @Override
    public void postWithHandlerAndIds(Context context, String code, String state, JsonHttpResponseHandler responseHandler) {

    }

    @Override
    public void postWithHandlerAndParams(Context context, String accessToken, String openId, String appId, JsonHttpResponseHandler responseHandler) {

    }

    @Override
    public void postPairWithHandler(Context context, String refreshToken, String appId, JsonHttpResponseHandler responseHandler) {

    }

    @Override
    public void getSinaAccToken(Context context, String code, FastJsonTextHttpResponse<SinaAccToken> responseHandler) {

    }

    @Override
    public void getAliWap(Context context, FastJsonTextHttpResponse<AliWap> responseHandler) {

    }

    @Override
    public void getCnpayInfo(Context context, String orderId, String cardNo, String amount, FastJsonTextHttpResponse<CnpayInfo> responseHandler) {

    }

    @Override
    public void postWithHandler(Context context, String accessToken, JsonHttpResponseHandler responseHandler) {

    }

    @Override
    public void getOrderPayStatus(Context context, String orderId, FastJsonTextHttpResponse<OrderPayStatus> responseHandler) {

    }

    @Override
    public void getInvoiceInfo(Context context, String userId, FastJsonTextHttpResponse<InvoiceInfo> responseHandler) {

    }

    @Override
    public void saveRecord(Context context, String userId, String title, String content, FastJsonTextHttpResponse<BaseEntity> responseHandler) {

    }

    @Override
    public void saveDeliveryOptions(Context context, String userId, String orderId, String type, String title, String content,
                              FastJsonTextHttpResponse<BaseEntity> responseHandler) {

    }

    @Override
    public void getApkVersion(Context context, String versionCode, FastJsonTextHttpResponse<ApkVersion> responseHandler) {

    }

    @Override
    public void checkQuota(Context context, String actId, FastJsonTextHttpResponse<QuotaCheck> responseHandler) {

    }

    @Override
    public void sendPlainRequest(Context context, FastJsonTextHttpResponse<BaseEntity> responseHandler) {

    }

    @Override
    public void getFilmUserInfo(Context context, FastJsonTextHttpResponse<FilmUserInfo> responseHandler) {

    }

    @Override
    public void checkVersion(Context context, FastJsonTextHttpResponse<VersionCheck> responseHandler) {

    }

    @Override
    public void updateRecord(Context context, String userId, String oldPassword, String newPassword, FastJsonTextHttpResponse<BaseEntity> responseHandler) {

    }

    @Override
    public void submitIdCard(Context context, String mobile, FastJsonTextHttpResponse<BaseEntity> responseHandler) {

    }

    @Override
    public void bindMobile(Context context, String userId, String mobile, String code, String password, String openId, String source,
                           String nickName, FastJsonTextHttpResponse<BindMobile> responseHandler) {

    }

    @Override
    public void updateDetails(Context context, String mobile, String code, String password, String confirmPassword,
                              FastJsonTextHttpResponse<BaseEntity> responseHandler) {

    }

    @Override
    public void getEarnCoinInfo(Context context, String userId, FastJsonTextHttpResponse<EarnCoinInfo> responseHandler) {

    }

    @Override
    public void getCoinRecordInfo(Context context, String userId, String type, String pageNo, String pageSize,
                                  FastJsonTextHttpResponse<CoinRecordInfo> responseHandler) {

    }

    @Override
    public void getScanRecordHeadInfo(Context context, String userId, String date, FastJsonTextHttpResponse<ScanRecordHeadInfo> responseHandler) {

    }

    @Override
    public void getScanRecordTailInfo(Context context, String userId, String date, String pageNo, String pageSize,
                                      FastJsonTextHttpResponse<ScanRecordTailInfo> responseHandler) {

    }

    @Override
    public void getMyTranscripts(Context context, String userId, String date, String pageNo, String pageSize,
                                     FastJsonTextHttpResponse<MyTranscriptsInfo> responseHandler) {

    }

    @Override
    public void getMyRankInfo(Context context, FastJsonTextHttpResponse<MyRankInfo> responseHandler) {

    }

    @Override
    public void updateUserTel(Context context, String userId, String type, FastJsonTextHttpResponse<BaseEntity> responseHandler) {

    }

    @Override
    public void getCoinInfo(Context context, String userId, String taskId, FastJsonTextHttpResponse<GetCoinInfo> responseHandler) {

    }

    @Override
    public void getUserInfo(Context context, String userId, FastJsonTextHttpResponse<GetUserInfo> responseHandler) {

    }

    @Override
    public void sendRecord(Context context, String userId, String key, String value, FastJsonTextHttpResponse<BaseEntity> responseHandler) {

    }

    @Override
    public void unionLogin(Context context, String openId, String accessToken, String source, String nickName,
                           FastJsonTextHttpResponse<UnionLoginInfo> responseHandler) {

    }

    @Override
    public void getAliPayAuthorize(Context context, FastJsonTextHttpResponse<AliPayAuthorize> responseHandler) {

    }

    @Override
    public void getUnionLoginInfo(Context context, String token, String source, FastJsonTextHttpResponse<UnionLoginInfo> responseHandler) {

    }

}
