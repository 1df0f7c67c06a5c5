/*
 * Implements each PpgApi2 call as one signed HTTP request to PpgApiClient.API_URL through
 * SpiderHttpClient, with the answer parsed by the handler the caller passes in. Every method
 * follows the same order. It clears the shared params list, puts ppgMethod and its arguments into
 * a new RequestParams, and passes up to three of those values to one addSignature method. Only
 * then does it send. Sending must come last because sign writes the key, version and sign fields
 * into that same RequestParams. params and signBuilder are fields that every call reuses, so one
 * request has to be built and signed before the next one starts.
 */
package com.welratec.paiwoya.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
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
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.Md5Utils;
import com.welratec.paiwoya.util.SpiderHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城接口的网络实现: PpgApi2 的每个方法向 PpgApiClient.API_URL 发一次请求.
 *
 * 请求约定 (替身服务器按此应答):
 * - ppgMethod: 方法名去掉开头的 "get" 后首字母小写, 如 getApkVersion -> "apkVersion",
 *   getBannerList -> "bannerList"; 不以 "get" 开头的方法用原名, 如 submitUserCount -> "submitUserCount".
 * - 方法的参数按形参名原样作请求参数 (int 转成十进制文本, InfoFields 转成 JSON 文本).
 * - get/query/check/search/filter 开头的方法用 GET, 其余 (提交、修改、登录、第三方等) 用 POST.
 * - 签名按参数个数: 无参数 addBaseSignature, 一个 addSignatureWithId, 两个 addSignatureWithIds,
 *   三个及以上取前三个 addSignatureWithThreeIds (子类 PpgApiClient 覆盖这些方法).
 */
public class PpgApi implements PpgApi2 {

    /**
     * sign puts this into every request as the key parameter and also appends it to the signed
     * text. SIGN_SECRET is appended after it but is never put into the request itself.
     */
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";

    /**
     * 参与签名的参数值, 每次请求前清空
     */
    protected final List<String> params = new ArrayList<String>();

    /**
     * Shared by all calls and emptied by sign before use, so the text signed for one request never
     * carries over into the next. Nothing outside sign reads it.
     */
    protected final StringBuilder signBuilder = new StringBuilder();

    /**
     * With no arguments, the request holds only ppgMethod plus the key, version and sign fields.
     * The signed text is just APP_KEY followed by SIGN_SECRET, so every base-signed call carries
     * the same sign value.
     */
    @Override
    public void getBannerList(Context context, FastJsonTextHttpResponse<BannerList> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "bannerList");
        addBaseSignature(context, requestParams);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * pageNo and pageSize are put as ints and signed through String.valueOf, so the signature uses
     * their decimal text. User "42" asking for page 2 of size 20 signs "42220" before the key and
     * secret. All three arguments are covered by the signature.
     */
    @Override
    public void getTicketCouponList(Context context, String userId, int pageNo, int pageSize, FastJsonTextHttpResponse<TicketCouponList> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "ticketCouponList");
        requestParams.put("userId", userId);
        requestParams.put("pageNo", pageNo);
        requestParams.put("pageSize", pageSize);
        addSignatureWithThreeIds(context, requestParams, userId, String.valueOf(pageNo), String.valueOf(pageSize));
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * quantity is signed as its decimal text, right after cartId. A cart id "c9" with quantity 3
     * signs "c93". Like every submit call here, it posts.
     */
    @Override
    public void submitUserCount(Context context, String cartId, int quantity, FastJsonTextHttpResponse<BaseEntity> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "submitUserCount");
        requestParams.put("cartId", cartId);
        requestParams.put("quantity", quantity);
        addSignatureWithIds(context, requestParams, cartId, String.valueOf(quantity));
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * The answer goes to a loopj JsonHttpResponseHandler, so the caller receives JSON as that
     * library parses it rather than a fastjson entity. The access token is both the only argument
     * and the only signed value.
     */
    @Override
    public void postWithHandler(Context context, String accessToken, JsonHttpResponseHandler handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "postWithHandler");
        requestParams.put("accessToken", accessToken);
        addSignatureWithId(context, requestParams, accessToken);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * The key argument is sent as bannerKey. Sending it as key would clash with the key field that
     * sign puts into the same RequestParams afterwards, and sign's value would overwrite it. The
     * signature still uses the argument's value.
     */
    @Override
    public void getBannerListByKey(Context context, String key, FastJsonTextHttpResponse<BannerList> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "bannerListByKey");
        requestParams.put("bannerKey", key);
        addSignatureWithId(context, requestParams, key);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * InfoFields is turned into fastjson text twice, once for the request and once for the
     * signature. Both calls serialize the same object one after the other, so the sent text and
     * the signed text are the same string.
     */
    @Override
    public void getDistributionDataByFields(Context context, String userId, InfoFields infoFields, String addressId, FastJsonTextHttpResponse<DistributionData> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "distributionDataByFields");
        requestParams.put("userId", userId);
        requestParams.put("infoFields", JSON.toJSONString(infoFields));
        requestParams.put("addressId", addressId);
        addSignatureWithThreeIds(context, requestParams, userId, JSON.toJSONString(infoFields), addressId);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Four values are sent, but only userId, orderState and pageNo are signed, so pageSize goes
     * out unsigned. pageNo 1 is signed as "1", straight after the order state.
     */
    @Override
    public void getOrderList(Context context, String userId, String orderState, int pageNo, int pageSize, FastJsonTextHttpResponse<OrderList> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "orderList");
        requestParams.put("userId", userId);
        requestParams.put("orderState", orderState);
        requestParams.put("pageNo", pageNo);
        requestParams.put("pageSize", pageSize);
        addSignatureWithThreeIds(context, requestParams, userId, orderState, String.valueOf(pageNo));
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Signs productId, productName and count as text. isGift and cartFlag are posted but left out
     * of the signature. A count of 2 adds "2" after the product name in the signed text.
     */
    @Override
    public void submitNumberedRecord(Context context, String productId, String productName, int count, String isGift, String cartFlag, FastJsonTextHttpResponse<BaseEntity> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "submitNumberedRecord");
        requestParams.put("productId", productId);
        requestParams.put("productName", productName);
        requestParams.put("count", count);
        requestParams.put("isGift", isGift);
        requestParams.put("cartFlag", cartFlag);
        addSignatureWithThreeIds(context, requestParams, productId, productName, String.valueOf(count));
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Takes a target url and a body, but does not call that url itself. Both are posted to API_URL
     * as ordinary parameters and both are signed, and the caller's generic
     * ResponseHandlerInterface receives the answer.
     */
    @Override
    public void postWithClient(Context context, String url, String body, ResponseHandlerInterface handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "postWithClient");
        requestParams.put("url", url);
        requestParams.put("body", body);
        addSignatureWithIds(context, requestParams, url, body);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Posts the token and the uid, signed in that order. As with postWithHandler, the answer goes
     * to a loopj JsonHttpResponseHandler.
     */
    @Override
    public void postWithHandlerAndIds(Context context, String accessToken, String uid, JsonHttpResponseHandler handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "postWithHandlerAndIds");
        requestParams.put("accessToken", accessToken);
        requestParams.put("uid", uid);
        addSignatureWithIds(context, requestParams, accessToken, uid);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * pageNo arrives here as text and is sent and signed unchanged. Together, catId and pageNo
     * make up the whole signed part before the key and secret.
     */
    @Override
    public void getProductListByCode(Context context, String catId, String pageNo, FastJsonTextHttpResponse<TjProductList> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "productListByCode");
        requestParams.put("catId", catId);
        requestParams.put("pageNo", pageNo);
        addSignatureWithIds(context, requestParams, catId, pageNo);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Exactly three values, so all of them are signed, in the order accessToken, openId, appId.
     * Passing the same values in a different order gives a different signature.
     */
    @Override
    public void postWithHandlerAndParams(Context context, String accessToken, String openId, String appId, JsonHttpResponseHandler handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "postWithHandlerAndParams");
        requestParams.put("accessToken", accessToken);
        requestParams.put("openId", openId);
        requestParams.put("appId", appId);
        addSignatureWithThreeIds(context, requestParams, accessToken, openId, appId);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Posts a new account. All three arguments are sent and signed in the order phone, password,
     * verifyCode.
     */
    @Override
    public void registerAccount(Context context, String phone, String password, String verifyCode, FastJsonTextHttpResponse<RegisterObject> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "registerAccount");
        requestParams.put("phone", phone);
        requestParams.put("password", password);
        requestParams.put("verifyCode", verifyCode);
        addSignatureWithThreeIds(context, requestParams, phone, password, verifyCode);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Sends four values by GET and signs the first three. format goes out unsigned.
     */
    @Override
    public void getTicketCouponsByBarcode(Context context, String origId, String type, String status, String format, FastJsonTextHttpResponse<TicketCouponList> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "ticketCouponsByBarcode");
        requestParams.put("origId", origId);
        requestParams.put("type", type);
        requestParams.put("status", status);
        requestParams.put("format", format);
        addSignatureWithThreeIds(context, requestParams, origId, type, status);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Sends five values by GET. The signature covers ocId, userId and deliveryId, while cardNo and
     * amount are sent outside it.
     */
    @Override
    public void getEmployCard(Context context, String ocId, String userId, String deliveryId, String cardNo, String amount, FastJsonTextHttpResponse<EmployCard> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "employCard");
        requestParams.put("ocId", ocId);
        requestParams.put("userId", userId);
        requestParams.put("deliveryId", deliveryId);
        requestParams.put("cardNo", cardNo);
        requestParams.put("amount", amount);
        addSignatureWithThreeIds(context, requestParams, ocId, userId, deliveryId);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Posts six values and signs userId, actId and actName. productType, qgId and qgNum are sent
     * unsigned.
     */
    @Override
    public void confirmQgOrder(Context context, String userId, String actId, String actName, String productType, String qgId, String qgNum, FastJsonTextHttpResponse<ConfQgOrder> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "confirmQgOrder");
        requestParams.put("userId", userId);
        requestParams.put("actId", actId);
        requestParams.put("actName", actName);
        requestParams.put("productType", productType);
        requestParams.put("qgId", qgId);
        requestParams.put("qgNum", qgNum);
        addSignatureWithThreeIds(context, requestParams, userId, actId, actName);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Sends seven text values by GET, but only catId, brand and shopType are signed. orderWay,
     * filter and both paging values are not covered by the signature.
     */
    @Override
    public void searchProductList(Context context, String catId, String brand, String shopType, String orderWay, String filter, String pageNo, String pageSize, FastJsonTextHttpResponse<TjProductList> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "searchProductList");
        requestParams.put("catId", catId);
        requestParams.put("brand", brand);
        requestParams.put("shopType", shopType);
        requestParams.put("orderWay", orderWay);
        requestParams.put("filter", filter);
        requestParams.put("pageNo", pageNo);
        requestParams.put("pageSize", pageSize);
        addSignatureWithThreeIds(context, requestParams, catId, brand, shopType);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Posts eight order fields and signs userId, orderExtra and shopId. extraCode, addressId,
     * ticketIds, orderType and remark are sent unsigned.
     */
    @Override
    public void createOrders(Context context, String userId, String orderExtra, String shopId, String extraCode, String addressId, String ticketIds, String orderType, String remark, FastJsonTextHttpResponse<CreateOrders> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "createOrders");
        requestParams.put("userId", userId);
        requestParams.put("orderExtra", orderExtra);
        requestParams.put("shopId", shopId);
        requestParams.put("extraCode", extraCode);
        requestParams.put("addressId", addressId);
        requestParams.put("ticketIds", ticketIds);
        requestParams.put("orderType", orderType);
        requestParams.put("remark", remark);
        addSignatureWithThreeIds(context, requestParams, userId, orderExtra, shopId);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * The widest call here, with eleven text values sent by GET. keyword, catalogId and brandId
     * form the signature, so a null keyword is signed as the text null.
     */
    @Override
    public void filterProductList(Context context, String keyword, String catalogId, String brandId, String priceRange, String catId, String displayOrder, String pageNo, String pageSize, String deliveryId, String weekProducts, String salesTop, FastJsonTextHttpResponse<TjProductList> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "filterProductList");
        requestParams.put("keyword", keyword);
        requestParams.put("catalogId", catalogId);
        requestParams.put("brandId", brandId);
        requestParams.put("priceRange", priceRange);
        requestParams.put("catId", catId);
        requestParams.put("displayOrder", displayOrder);
        requestParams.put("pageNo", pageNo);
        requestParams.put("pageSize", pageSize);
        requestParams.put("deliveryId", deliveryId);
        requestParams.put("weekProducts", weekProducts);
        requestParams.put("salesTop", salesTop);
        addSignatureWithThreeIds(context, requestParams, keyword, catalogId, brandId);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Built the same way as getBannerList and differs only in ppgMethod, so both carry the same
     * sign value.
     */
    @Override
    public void getAlternateBannerList(Context context, FastJsonTextHttpResponse<BannerList> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "alternateBannerList");
        addBaseSignature(context, requestParams);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * One id, sent and signed. getAlternateActDetail builds the same request under a different
     * ppgMethod.
     */
    @Override
    public void getActDetail(Context context, String actId, FastJsonTextHttpResponse<ActDetail> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "actDetail");
        requestParams.put("actId", actId);
        addSignatureWithId(context, requestParams, actId);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Signs the same two values in the same order as getWxUserInfo, but posts them under its own
     * ppgMethod. The answer goes to a loopj JsonHttpResponseHandler.
     */
    @Override
    public void postPairWithHandler(Context context, String accessToken, String openId, JsonHttpResponseHandler handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "postPairWithHandler");
        requestParams.put("accessToken", accessToken);
        requestParams.put("openId", openId);
        addSignatureWithIds(context, requestParams, accessToken, openId);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * cartIds and quantity both arrive as text and are sent and signed unchanged. Unlike
     * submitUserCount, no number conversion takes place.
     */
    @Override
    public void updateBarcodeQuantity(Context context, String cartIds, String quantity, FastJsonTextHttpResponse<BaseEntity> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "updateBarcodeQuantity");
        requestParams.put("cartIds", cartIds);
        requestParams.put("quantity", quantity);
        addSignatureWithIds(context, requestParams, cartIds, quantity);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * All three arguments are signed, the paging values included, as the text given. Brand "7",
     * page "1" and size "20" sign "7120" before the key and secret.
     */
    @Override
    public void getBrandProList(Context context, String brandId, String pageNo, String pageSize, FastJsonTextHttpResponse<BrandProList> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "brandProList");
        requestParams.put("brandId", brandId);
        requestParams.put("pageNo", pageNo);
        requestParams.put("pageSize", pageSize);
        addSignatureWithThreeIds(context, requestParams, brandId, pageNo, pageSize);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Signs userId, type and cardNo. The password is posted in the same request but is outside the
     * signature.
     */
    @Override
    public void submitArticleNumber(Context context, String userId, String type, String cardNo, String password, FastJsonTextHttpResponse<BaseEntity> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "submitArticleNumber");
        requestParams.put("userId", userId);
        requestParams.put("type", type);
        requestParams.put("cardNo", cardNo);
        requestParams.put("password", password);
        addSignatureWithThreeIds(context, requestParams, userId, type, cardNo);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Signs invoiceType, token and title. content and orderIds are posted unsigned.
     */
    @Override
    public void saveDeliveryOptions(Context context, String invoiceType, String token, String title, String content, String orderIds, FastJsonTextHttpResponse<BaseEntity> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "saveDeliveryOptions");
        requestParams.put("invoiceType", invoiceType);
        requestParams.put("token", token);
        requestParams.put("title", title);
        requestParams.put("content", content);
        requestParams.put("orderIds", orderIds);
        addSignatureWithThreeIds(context, requestParams, invoiceType, token, title);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * quantity is text here and is signed right after productId. isGift, isTicket and attrId are
     * posted without being signed.
     */
    @Override
    public void confirmOrder(Context context, String userId, String productId, String quantity, String isGift, String isTicket, String attrId, FastJsonTextHttpResponse<ConfOrder> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "confirmOrder");
        requestParams.put("userId", userId);
        requestParams.put("productId", productId);
        requestParams.put("quantity", quantity);
        requestParams.put("isGift", isGift);
        requestParams.put("isTicket", isTicket);
        requestParams.put("attrId", attrId);
        addSignatureWithThreeIds(context, requestParams, userId, productId, quantity);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Posts seven values. The signature covers userId, mobile and code, which leaves password,
     * openId, source and nickName unsigned.
     */
    @Override
    public void bindMobile(Context context, String userId, String mobile, String code, String password, String openId, String source, String nickName, FastJsonTextHttpResponse<BindMobile> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "bindMobile");
        requestParams.put("userId", userId);
        requestParams.put("mobile", mobile);
        requestParams.put("code", code);
        requestParams.put("password", password);
        requestParams.put("openId", openId);
        requestParams.put("source", source);
        requestParams.put("nickName", nickName);
        addSignatureWithThreeIds(context, requestParams, userId, mobile, code);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Posts eight values and signs userId, actId and actName, the same three as confirmQgOrder.
     * addressId, quantity, amount, orderType and remark go unsigned.
     */
    @Override
    public void createQgOrders(Context context, String userId, String actId, String actName, String addressId, String quantity, String amount, String orderType, String remark, FastJsonTextHttpResponse<CreateQgOrders> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "createQgOrders");
        requestParams.put("userId", userId);
        requestParams.put("actId", actId);
        requestParams.put("actName", actName);
        requestParams.put("addressId", addressId);
        requestParams.put("quantity", quantity);
        requestParams.put("amount", amount);
        requestParams.put("orderType", orderType);
        requestParams.put("remark", remark);
        addSignatureWithThreeIds(context, requestParams, userId, actId, actName);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * No arguments, so the request holds ppgMethod plus what sign adds.
     */
    @Override
    public void getHomeDataList(Context context, FastJsonTextHttpResponse<HomeDataList> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "homeDataList");
        addBaseSignature(context, requestParams);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * The price is passed as text and signed exactly as given, so "9.9" and "9.90" produce
     * different signatures.
     */
    @Override
    public void getBerserkContent(Context context, String price, FastJsonTextHttpResponse<BerserkContent> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "berserkContent");
        requestParams.put("price", price);
        addSignatureWithId(context, requestParams, price);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Posts two values, signed in the order phone, password. Unlike registerAccount, no
     * verification code is sent.
     */
    @Override
    public void registerUser(Context context, String phone, String password, FastJsonTextHttpResponse<UserRegister> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "registerUser");
        requestParams.put("phone", phone);
        requestParams.put("password", password);
        addSignatureWithIds(context, requestParams, phone, password);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Exactly three ids, all of them posted and signed in argument order.
     */
    @Override
    public void submitRecord(Context context, String showId, String cinemaId, String orderId, FastJsonTextHttpResponse<BaseEntity> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "submitRecord");
        requestParams.put("showId", showId);
        requestParams.put("cinemaId", cinemaId);
        requestParams.put("orderId", orderId);
        addSignatureWithThreeIds(context, requestParams, showId, cinemaId, orderId);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Signs userId, deliveryId and cartNumber. xrefId is posted unsigned.
     */
    @Override
    public void submitDetails(Context context, String userId, String deliveryId, String cartNumber, String xrefId, FastJsonTextHttpResponse<BaseEntity> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "submitDetails");
        requestParams.put("userId", userId);
        requestParams.put("deliveryId", deliveryId);
        requestParams.put("cartNumber", cartNumber);
        requestParams.put("xrefId", xrefId);
        addSignatureWithThreeIds(context, requestParams, userId, deliveryId, cartNumber);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Answers with a Mzfb from the app package rather than the entity package. It signs orderId,
     * userId and payType, while orderNo, borderIds and isMonthly go out unsigned.
     */
    @Override
    public void getMzfb(Context context, String orderId, String userId, String payType, String orderNo, String borderIds, String isMonthly, FastJsonTextHttpResponse<Mzfb> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "mzfb");
        requestParams.put("orderId", orderId);
        requestParams.put("userId", userId);
        requestParams.put("payType", payType);
        requestParams.put("orderNo", orderNo);
        requestParams.put("borderIds", borderIds);
        requestParams.put("isMonthly", isMonthly);
        addSignatureWithThreeIds(context, requestParams, orderId, userId, payType);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * No arguments, so it is base-signed and carries the same sign value as the other calls that
     * take no arguments.
     */
    @Override
    public void getHotWords(Context context, FastJsonTextHttpResponse<HotWords> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "hotWords");
        addBaseSignature(context, requestParams);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * productId is the only argument and is sent and signed. getProductPicTxt sends the same id
     * under another ppgMethod.
     */
    @Override
    public void getProductDetail(Context context, String productId, FastJsonTextHttpResponse<ProductDetail> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "productDetail");
        requestParams.put("productId", productId);
        addSignatureWithId(context, requestParams, productId);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Signs two values in the order userId, status. User "42" with status "1" signs "421" before
     * the key and secret.
     */
    @Override
    public void getMyCard(Context context, String userId, String status, FastJsonTextHttpResponse<MyCard> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "myCard");
        requestParams.put("userId", userId);
        requestParams.put("status", status);
        addSignatureWithIds(context, requestParams, userId, status);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * All three values, the login token included, go out as GET parameters and are all signed.
     */
    @Override
    public void getTicketOrderList(Context context, String orderId, String memberId, String loginToken, FastJsonTextHttpResponse<TicketOrderList> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "ticketOrderList");
        requestParams.put("orderId", orderId);
        requestParams.put("memberId", memberId);
        requestParams.put("loginToken", loginToken);
        addSignatureWithThreeIds(context, requestParams, orderId, memberId, loginToken);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Sends the same four values under the same names as getWxAccessToken, but posts them under
     * ppgMethod resetPassword. code is sent but left unsigned, and the handler parses the answer
     * as a String.
     */
    @Override
    public void resetPassword(Context context, String appId, String secret, String grantType, String code, FastJsonTextHttpResponse<String> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "resetPassword");
        requestParams.put("appId", appId);
        requestParams.put("secret", secret);
        requestParams.put("grantType", grantType);
        requestParams.put("code", code);
        addSignatureWithThreeIds(context, requestParams, appId, secret, grantType);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * No arguments. getAlternateBrandShowData differs only in ppgMethod.
     */
    @Override
    public void getBrandShowData(Context context, FastJsonTextHttpResponse<BrandShowData> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "brandShowData");
        addBaseSignature(context, requestParams);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * One user id, sent and signed.
     */
    @Override
    public void getCartList(Context context, String userId, FastJsonTextHttpResponse<CartListResult> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "cartList");
        requestParams.put("userId", userId);
        addSignatureWithId(context, requestParams, userId);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Both ids are sent and signed. getProvinceList asks with no ids, and
     * getProvinceListWithCallback asks with a province id only.
     */
    @Override
    public void queryProvinceList(Context context, String provinceId, String cityId, FastJsonTextHttpResponse<ProvinceListResult> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "queryProvinceList");
        requestParams.put("provinceId", provinceId);
        requestParams.put("cityId", cityId);
        addSignatureWithIds(context, requestParams, provinceId, cityId);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Posts the user name, password and source, all three signed in that order.
     */
    @Override
    public void openMemberLogin(Context context, String userName, String password, String source, FastJsonTextHttpResponse<OpenMemberLoginResult> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "openMemberLogin");
        requestParams.put("userName", userName);
        requestParams.put("password", password);
        requestParams.put("source", source);
        addSignatureWithThreeIds(context, requestParams, userName, password, source);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Signs userId, token and orderId. The reason text is posted unsigned.
     */
    @Override
    public void updateDetails(Context context, String userId, String token, String orderId, String reason, FastJsonTextHttpResponse<BaseEntity> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "updateDetails");
        requestParams.put("userId", userId);
        requestParams.put("token", token);
        requestParams.put("orderId", orderId);
        requestParams.put("reason", reason);
        addSignatureWithThreeIds(context, requestParams, userId, token, orderId);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    @Override
    public void getAlternateBrandShowData(Context context, FastJsonTextHttpResponse<BrandShowData> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "alternateBrandShowData");
        addBaseSignature(context, requestParams);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * A single productId, sent and signed.
     */
    @Override
    public void getProductPicTxt(Context context, String productId, FastJsonTextHttpResponse<ProductPicTxt> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "productPicTxt");
        requestParams.put("productId", productId);
        addSignatureWithId(context, requestParams, productId);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * userId and then addressId, both sent and signed in that order.
     */
    @Override
    public void getAddressInfo(Context context, String userId, String addressId, FastJsonTextHttpResponse<AddressInfo> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "addressInfo");
        requestParams.put("userId", userId);
        requestParams.put("addressId", addressId);
        addSignatureWithIds(context, requestParams, userId, addressId);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * orderId, cardNo and amount are all signed. The amount is text and is signed exactly as
     * passed.
     */
    @Override
    public void getCnpayInfo(Context context, String orderId, String cardNo, String amount, FastJsonTextHttpResponse<CnpayInfo> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "cnpayInfo");
        requestParams.put("orderId", orderId);
        requestParams.put("cardNo", cardNo);
        requestParams.put("amount", amount);
        addSignatureWithThreeIds(context, requestParams, orderId, cardNo, amount);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Signs userId, type and pageNo. pageSize is sent unsigned.
     */
    @Override
    public void getCoinRecordInfo(Context context, String userId, String type, String pageNo, String pageSize, FastJsonTextHttpResponse<CoinRecordInfo> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "coinRecordInfo");
        requestParams.put("userId", userId);
        requestParams.put("type", type);
        requestParams.put("pageNo", pageNo);
        requestParams.put("pageSize", pageSize);
        addSignatureWithThreeIds(context, requestParams, userId, type, pageNo);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    @Override
    public void getFilterBrandList(Context context, FastJsonTextHttpResponse<FilterBrandList> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "filterBrandList");
        addBaseSignature(context, requestParams);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * The ship rule is the only value, and it is sent and signed.
     */
    @Override
    public void getDistributionData(Context context, String shipRule, FastJsonTextHttpResponse<DistributionData> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "distributionData");
        requestParams.put("shipRule", shipRule);
        addSignatureWithId(context, requestParams, shipRule);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Posts phone and code, both signed. SetPayPasswordActivity uses this call to request a code,
     * passing an empty code.
     */
    @Override
    public void updateUserTel(Context context, String phone, String code, FastJsonTextHttpResponse<BaseEntity> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "updateUserTel");
        requestParams.put("phone", phone);
        requestParams.put("code", code);
        addSignatureWithIds(context, requestParams, phone, code);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * mobile, code and password are all posted and all signed.
     */
    @Override
    public void updateRecord(Context context, String mobile, String code, String password, FastJsonTextHttpResponse<BaseEntity> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "updateRecord");
        requestParams.put("mobile", mobile);
        requestParams.put("code", code);
        requestParams.put("password", password);
        addSignatureWithThreeIds(context, requestParams, mobile, code, password);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Signs userId, date and pageNo, and sends pageSize unsigned. getScanRecordHeadInfo takes the
     * same user and date without paging.
     */
    @Override
    public void getScanRecordTailInfo(Context context, String userId, String date, String pageNo, String pageSize, FastJsonTextHttpResponse<ScanRecordTailInfo> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "scanRecordTailInfo");
        requestParams.put("userId", userId);
        requestParams.put("date", date);
        requestParams.put("pageNo", pageNo);
        requestParams.put("pageSize", pageSize);
        addSignatureWithThreeIds(context, requestParams, userId, date, pageNo);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    @Override
    public void getFilterCategoryList(Context context, FastJsonTextHttpResponse<FilterCategoryList> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "filterCategoryList");
        addBaseSignature(context, requestParams);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * displayOrder alone is sent and signed.
     */
    @Override
    public void getProductList(Context context, String displayOrder, FastJsonTextHttpResponse<TjProductList> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "productList");
        requestParams.put("displayOrder", displayOrder);
        addSignatureWithId(context, requestParams, displayOrder);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * actId and mobile are sent by GET and both signed.
     */
    @Override
    public void getSmsRemind(Context context, String actId, String mobile, FastJsonTextHttpResponse<SmsRemind> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "smsRemind");
        requestParams.put("actId", actId);
        requestParams.put("mobile", mobile);
        addSignatureWithIds(context, requestParams, actId, mobile);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * userId, title and content are all signed, so the whole content text becomes part of the
     * signed string.
     */
    @Override
    public void saveRecord(Context context, String userId, String title, String content, FastJsonTextHttpResponse<BaseEntity> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "saveRecord");
        requestParams.put("userId", userId);
        requestParams.put("title", title);
        requestParams.put("content", content);
        addSignatureWithThreeIds(context, requestParams, userId, title, content);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Built like getScanRecordTailInfo, with pageSize as the one value sent without signing.
     */
    @Override
    public void getMyTranscripts(Context context, String userId, String date, String pageNo, String pageSize, FastJsonTextHttpResponse<MyTranscriptsInfo> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "myTranscripts");
        requestParams.put("userId", userId);
        requestParams.put("date", date);
        requestParams.put("pageNo", pageNo);
        requestParams.put("pageSize", pageSize);
        addSignatureWithThreeIds(context, requestParams, userId, date, pageNo);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    @Override
    public void getCatalogDir(Context context, FastJsonTextHttpResponse<CatalogDir> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "catalogDir");
        addBaseSignature(context, requestParams);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * One user id, sent and signed.
     */
    @Override
    public void getMyAccount(Context context, String userId, FastJsonTextHttpResponse<MyAccount> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "myAccount");
        requestParams.put("userId", userId);
        addSignatureWithId(context, requestParams, userId);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Posts cartId and isAll, both signed. The answer is parsed as a full CartListResult.
     */
    @Override
    public void updateCartQuantity(Context context, String cartId, String isAll, FastJsonTextHttpResponse<CartListResult> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "updateCartQuantity");
        requestParams.put("cartId", cartId);
        requestParams.put("isAll", isAll);
        addSignatureWithIds(context, requestParams, cartId, isAll);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * The key argument goes out as recordKey, which keeps it apart from the key field that sign
     * sets. The argument's value is still the second signed value.
     */
    @Override
    public void sendRecord(Context context, String userId, String key, String value, FastJsonTextHttpResponse<BaseEntity> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "sendRecord");
        requestParams.put("userId", userId);
        requestParams.put("recordKey", key);
        requestParams.put("value", value);
        addSignatureWithThreeIds(context, requestParams, userId, key, value);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Signs source, alias and picture. openId is posted but not signed.
     */
    @Override
    public void unionLogin(Context context, String source, String alias, String picture, String openId, FastJsonTextHttpResponse<UnionLoginInfo> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "unionLogin");
        requestParams.put("source", source);
        requestParams.put("alias", alias);
        requestParams.put("picture", picture);
        requestParams.put("openId", openId);
        addSignatureWithThreeIds(context, requestParams, source, alias, picture);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    @Override
    public void getProvinceList(Context context, FastJsonTextHttpResponse<ProvinceListResult> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "provinceList");
        addBaseSignature(context, requestParams);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Sends and signs provinceId only.
     */
    @Override
    public void getProvinceListWithCallback(Context context, String provinceId, FastJsonTextHttpResponse<ProvinceListResult> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "provinceListWithCallback");
        requestParams.put("provinceId", provinceId);
        addSignatureWithId(context, requestParams, provinceId);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * userId and then orderId, both signed.
     */
    @Override
    public void getOrderDetail(Context context, String userId, String orderId, FastJsonTextHttpResponse<OrderDetail> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "orderDetail");
        requestParams.put("userId", userId);
        requestParams.put("orderId", orderId);
        addSignatureWithIds(context, requestParams, userId, orderId);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    @Override
    public void getAuctionList(Context context, FastJsonTextHttpResponse<AuctionList> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "auctionList");
        addBaseSignature(context, requestParams);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Sends and signs the user id only.
     */
    @Override
    public void getAddressList(Context context, String userId, FastJsonTextHttpResponse<AddressList> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "addressList");
        requestParams.put("userId", userId);
        addSignatureWithId(context, requestParams, userId);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * userId and phone, signed in that order.
     */
    @Override
    public void getMyCardByPhone(Context context, String userId, String phone, FastJsonTextHttpResponse<MyCard> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "myCardByPhone");
        requestParams.put("userId", userId);
        requestParams.put("phone", phone);
        addSignatureWithIds(context, requestParams, userId, phone);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Takes no user id, so only ppgMethod and what sign adds are sent.
     */
    @Override
    public void getCartCount(Context context, FastJsonTextHttpResponse<CartCountResult> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "cartCount");
        addBaseSignature(context, requestParams);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Posts one memcard value, which is also signed.
     */
    @Override
    public void submitMemberCard(Context context, String memcard, FastJsonTextHttpResponse<BaseEntity> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "submitMemberCard");
        requestParams.put("memcard", memcard);
        addSignatureWithId(context, requestParams, memcard);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * token and then orderId, both signed.
     */
    @Override
    public void getOrderPaytype(Context context, String token, String orderId, FastJsonTextHttpResponse<OrderPaytype> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "orderPaytype");
        requestParams.put("token", token);
        requestParams.put("orderId", orderId);
        addSignatureWithIds(context, requestParams, token, orderId);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    @Override
    public void getAliWap(Context context, FastJsonTextHttpResponse<AliWap> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "aliWap");
        addBaseSignature(context, requestParams);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Posts only the user id, which is also the only signed value.
     */
    @Override
    public void submitIdCard(Context context, String userId, FastJsonTextHttpResponse<BaseEntity> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "submitIdCard");
        requestParams.put("userId", userId);
        addSignatureWithId(context, requestParams, userId);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * userId and code, both posted and signed.
     */
    @Override
    public void submitActiveNumber(Context context, String userId, String code, FastJsonTextHttpResponse<BaseEntity> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "submitActiveNumber");
        requestParams.put("userId", userId);
        requestParams.put("code", code);
        addSignatureWithIds(context, requestParams, userId, code);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * The one POST with no arguments. Its body holds only ppgMethod, key, version and sign.
     */
    @Override
    public void sendPlainRequest(Context context, FastJsonTextHttpResponse<BaseEntity> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "sendPlainRequest");
        addBaseSignature(context, requestParams);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    @Override
    public void getAlternateActDetail(Context context, String actId, FastJsonTextHttpResponse<ActDetail> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "alternateActDetail");
        requestParams.put("actId", actId);
        addSignatureWithId(context, requestParams, actId);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * cartId and then deliveryId, both signed.
     */
    @Override
    public void getActivityBatchnoInfo(Context context, String cartId, String deliveryId, FastJsonTextHttpResponse<ActivityBatchnoInfo> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "activityBatchnoInfo");
        requestParams.put("cartId", cartId);
        requestParams.put("deliveryId", deliveryId);
        addSignatureWithIds(context, requestParams, cartId, deliveryId);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * No arguments, so no user id goes out with this request.
     */
    @Override
    public void getFilmUserInfo(Context context, FastJsonTextHttpResponse<FilmUserInfo> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "filmUserInfo");
        addBaseSignature(context, requestParams);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * The code is sent and signed.
     */
    @Override
    public void getSinaAccToken(Context context, String code, FastJsonTextHttpResponse<SinaAccToken> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "sinaAccToken");
        requestParams.put("code", code);
        addSignatureWithId(context, requestParams, code);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * sessionId and screenName are posted and both signed.
     */
    @Override
    public void submitSinaScreenName(Context context, String sessionId, String screenName, FastJsonTextHttpResponse<BaseEntity> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "submitSinaScreenName");
        requestParams.put("sessionId", sessionId);
        requestParams.put("screenName", screenName);
        addSignatureWithIds(context, requestParams, sessionId, screenName);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Takes no version argument of its own. The version field comes only from sign.
     */
    @Override
    public void checkVersion(Context context, FastJsonTextHttpResponse<VersionCheck> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "checkVersion");
        addBaseSignature(context, requestParams);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Sends and signs orderId only.
     */
    @Override
    public void getOrderPayStatus(Context context, String orderId, FastJsonTextHttpResponse<OrderPayStatus> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "orderPayStatus");
        requestParams.put("orderId", orderId);
        addSignatureWithId(context, requestParams, orderId);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * userId and date, both signed.
     */
    @Override
    public void getScanRecordHeadInfo(Context context, String userId, String date, FastJsonTextHttpResponse<ScanRecordHeadInfo> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "scanRecordHeadInfo");
        requestParams.put("userId", userId);
        requestParams.put("date", date);
        addSignatureWithIds(context, requestParams, userId, date);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    @Override
    public void getMyRankInfo(Context context, FastJsonTextHttpResponse<MyRankInfo> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "myRankInfo");
        addBaseSignature(context, requestParams);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Sends and signs orderId only.
     */
    @Override
    public void getInvoiceInfo(Context context, String orderId, FastJsonTextHttpResponse<InvoiceInfo> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "invoiceInfo");
        requestParams.put("orderId", orderId);
        addSignatureWithId(context, requestParams, orderId);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * userId and addressId are posted and both signed.
     */
    @Override
    public void submitPair(Context context, String userId, String addressId, FastJsonTextHttpResponse<BaseEntity> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "submitPair");
        requestParams.put("userId", userId);
        requestParams.put("addressId", addressId);
        addSignatureWithIds(context, requestParams, userId, addressId);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    @Override
    public void getAliPayAuthorize(Context context, FastJsonTextHttpResponse<AliPayAuthorize> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "aliPayAuthorize");
        addBaseSignature(context, requestParams);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * The caller's version code is sent as versionCode alongside the version field that sign adds,
     * so both values reach the server.
     */
    @Override
    public void getApkVersion(Context context, String versionCode, FastJsonTextHttpResponse<ApkVersion> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "apkVersion");
        requestParams.put("versionCode", versionCode);
        addSignatureWithId(context, requestParams, versionCode);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * userId and type, both signed.
     */
    @Override
    public void getCoinInfo(Context context, String userId, String type, FastJsonTextHttpResponse<GetCoinInfo> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "coinInfo");
        requestParams.put("userId", userId);
        requestParams.put("type", type);
        addSignatureWithIds(context, requestParams, userId, type);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * The url is only a parameter, posted to API_URL and signed. This method never contacts it.
     */
    @Override
    public void requestUrl(Context context, String url, FastJsonTextHttpResponse<BaseEntity> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "requestUrl");
        requestParams.put("url", url);
        addSignatureWithId(context, requestParams, url);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * token and then source, both signed.
     */
    @Override
    public void getUnionLoginInfo(Context context, String token, String source, FastJsonTextHttpResponse<UnionLoginInfo> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "unionLoginInfo");
        requestParams.put("token", token);
        requestParams.put("source", source);
        addSignatureWithIds(context, requestParams, token, source);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * payType only, sent and signed.
     */
    @Override
    public void checkQuota(Context context, String payType, FastJsonTextHttpResponse<QuotaCheck> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "checkQuota");
        requestParams.put("payType", payType);
        addSignatureWithId(context, requestParams, payType);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    @Override
    public void getEarnCoinInfo(Context context, String userId, FastJsonTextHttpResponse<EarnCoinInfo> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "earnCoinInfo");
        requestParams.put("userId", userId);
        addSignatureWithId(context, requestParams, userId);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * Sends and signs userId only.
     */
    @Override
    public void getUserInfo(Context context, String userId, FastJsonTextHttpResponse<GetUserInfo> handler) {
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "userInfo");
        requestParams.put("userId", userId);
        addSignatureWithId(context, requestParams, userId);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * 签名: MD5(参数 + key + 签名密钥)
     */
    public void addBaseSignature(Context context, RequestParams requestParams) {
        // Adds nothing to params, so the signed text is whatever params already holds. Every
        // caller clears params first, which leaves just the key and secret.
        sign(context, requestParams);
    }

    /**
     * 设置支付密码: 验证码发到用户绑定的手机
     */
    public void updatePayPassword(Context context, String userId, String mobile, String code, String payPassword,
                                  FastJsonTextHttpResponse<BaseEntity> handler) {
        // Signs userId, mobile and code. The new payPassword is posted but is outside the
        // signature.
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "updatePayPassword");
        requestParams.put("userId", userId);
        requestParams.put("mobile", mobile);
        requestParams.put("code", code);
        requestParams.put("payPassword", payPassword);
        addSignatureWithThreeIds(context, requestParams, userId, mobile, code);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * 微信登录: 用授权码换取 access_token (由服务器代为请求, 回复 JSON 文本)
     */
    public void getWxAccessToken(Context context, String appId, String secret, String grantType, String code,
                                 FastJsonTextHttpResponse<String> handler) {
        // Sends appId, secret, grantType and code by GET. The first three are signed and code is
        // not, and the handler takes the reply as a String.
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "wxAccessToken");
        requestParams.put("appId", appId);
        requestParams.put("secret", secret);
        requestParams.put("grantType", grantType);
        requestParams.put("code", code);
        addSignatureWithThreeIds(context, requestParams, appId, secret, grantType);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * 微信登录: 取微信用户资料
     */
    public void getWxUserInfo(Context context, String accessToken, String openId, JsonHttpResponseHandler handler) {
        // Both values are signed. The answer goes to a loopj JsonHttpResponseHandler rather than a
        // fastjson entity.
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "wxUserInfo");
        requestParams.put("accessToken", accessToken);
        requestParams.put("openId", openId);
        addSignatureWithIds(context, requestParams, accessToken, openId);
        SpiderHttpClient.get(context, PpgApiClient.API_URL, requestParams, handler);
    }

    /**
     * 加价换购: 换购一件商品
     */
    public void exchangeItem(Context context, String deliveryId, String productId, FastJsonTextHttpResponse<BaseEntity> handler) {
        // Posts deliveryId and productId, both signed.
        params.clear();
        RequestParams requestParams = new RequestParams();
        requestParams.put("ppgMethod", "exchangeItem");
        requestParams.put("deliveryId", deliveryId);
        requestParams.put("productId", productId);
        addSignatureWithIds(context, requestParams, deliveryId, productId);
        SpiderHttpClient.post(context, PpgApiClient.API_URL, requestParams, handler);
    }

    public void addSignatureWithId(Context context, RequestParams requestParams, String id) {
        // Appends to whatever params already holds, so the calling method's params.clear must come
        // first. Without it, values from the previous request would be signed as well.
        params.add(id);
        sign(context, requestParams);
    }

    public void addSignatureWithIds(Context context, RequestParams requestParams, String id1, String id2) {
        // Order matters here. id1 is signed before id2, so the same two values passed the other
        // way round give a different signature.
        params.add(id1);
        params.add(id2);
        sign(context, requestParams);
    }

    public void addSignatureWithThreeIds(Context context, RequestParams requestParams, String id1, String id2, String id3) {
        // Only these three values reach the signature. Anything else the calling method put into
        // requestParams is sent but left out of it.
        params.add(id1);
        params.add(id2);
        params.add(id3);
        sign(context, requestParams);
    }

    private void sign(Context context, RequestParams requestParams) {
        // Runs last in every request builder. It puts key and version into requestParams, then
        // joins params in insertion order, then APP_KEY and SIGN_SECRET, and stores the MD5 of
        // that text under sign. For params "42" and "1", the hashed text is 421 followed by the
        // key and the secret.
        signBuilder.setLength(0);
        requestParams.put("key", APP_KEY);
        // The version is read from DeviceInfo on each call. It is sent but is not part of the
        // signed text.
        requestParams.put("version", DeviceInfo.getAppVersionShort(context, false));
        for (String value : params) {
            // A null value is appended as the text null, so a null argument still changes the
            // signature.
            signBuilder.append(value);
        }
        signBuilder.append(APP_KEY).append(SIGN_SECRET);
        requestParams.put("sign", Md5Utils.md5(signBuilder.toString()));
    }

}
