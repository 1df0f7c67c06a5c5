/*
 * Declares the network operations the app's screens call, each as a void method that takes an
 * Android Context first and a response handler last. Results reach the caller only through that
 * handler, never as a return value. Most handlers are FastJsonTextHttpResponse typed by the entity
 * the caller expects, such as BannerList or OrderDetail. Four methods take a raw
 * JsonHttpResponseHandler, one takes any ResponseHandlerInterface, and resetPassword receives a
 * plain String. Parameter names and order are the only contract shown, so an implementation must
 * keep them as declared.
 */
package com.welratec.paiwoya.api;

import android.content.Context;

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
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;

/**
 * Callers hold this interface type, so any implementation can be swapped in without changing
 * screen code, as long as each method's argument order and handler type stay the same.
 */
public interface PpgApi2 {
    /**
     * Needs no input besides the context. getBannerListByKey and getAlternateBannerList deliver
     * the same BannerList type, so one handler class can serve all three.
     */
    public void getBannerList(Context context, FastJsonTextHttpResponse<BannerList> handler);

    /**
     * Paging arguments here are ints, unlike the String pageNo and pageSize used by most list
     * methods below, so callers must convert to match each signature.
     */
    public void getTicketCouponList(Context context, String userId, int pageNo, int pageSize, FastJsonTextHttpResponse<TicketCouponList> handler);

    /**
     * The handler is typed BaseEntity, so the caller receives only the common response fields and
     * no specific payload.
     */
    public void submitUserCount(Context context, String cartId, int quantity, FastJsonTextHttpResponse<BaseEntity> handler);

    /**
     * Delivers raw JSON through a JsonHttpResponseHandler rather than a typed entity, so the
     * caller parses the result itself. The access token is the only request input.
     */
    public void postWithHandler(Context context, String accessToken, JsonHttpResponseHandler handler);

    public void getBannerListByKey(Context context, String key, FastJsonTextHttpResponse<BannerList> handler);

    /**
     * Takes a whole InfoFields object plus ids. getDistributionData delivers the same
     * DistributionData type from a single shipRule string.
     */
    public void getDistributionDataByFields(Context context, String userId, InfoFields infoFields, String addressId, FastJsonTextHttpResponse<DistributionData> handler);

    /**
     * Another method with int paging. orderState is passed as a String alongside it.
     */
    public void getOrderList(Context context, String userId, String orderState, int pageNo, int pageSize, FastJsonTextHttpResponse<OrderList> handler);

    /**
     * count is an int, while isGift and cartFlag are Strings. Boolean-like values travel as text
     * here.
     */
    public void submitNumberedRecord(Context context, String productId, String productName, int count, String isGift, String cartFlag, FastJsonTextHttpResponse<BaseEntity> handler);

    /**
     * The caller supplies the full url and body. Unlike the typed methods, any
     * ResponseHandlerInterface can receive the result.
     */
    public void postWithClient(Context context, String url, String body, ResponseHandlerInterface handler);

    /**
     * Same raw-JSON handler style as postWithHandler, with one extra uid argument.
     */
    public void postWithHandlerAndIds(Context context, String accessToken, String uid, JsonHttpResponseHandler handler);

    /**
     * pageNo is a String here, although the paged methods above take ints.
     */
    public void getProductListByCode(Context context, String catId, String pageNo, FastJsonTextHttpResponse<TjProductList> handler);

    /**
     * Raw-JSON variant that carries openId and appId along with the token.
     */
    public void postWithHandlerAndParams(Context context, String accessToken, String openId, String appId, JsonHttpResponseHandler handler);

    /**
     * Delivers a RegisterObject. registerUser below takes the same phone and password without a
     * verification code and delivers a UserRegister instead.
     */
    public void registerAccount(Context context, String phone, String password, String verifyCode, FastJsonTextHttpResponse<RegisterObject> handler);

    public void getTicketCouponsByBarcode(Context context, String origId, String type, String status, String format, FastJsonTextHttpResponse<TicketCouponList> handler);

    public void getEmployCard(Context context, String ocId, String userId, String deliveryId, String cardNo, String amount, FastJsonTextHttpResponse<EmployCard> handler);

    /**
     * Returns a ConfQgOrder, which is a different type from confirmOrder's ConfOrder. The qg order
     * flow therefore needs its own handler types through to createQgOrders.
     */
    public void confirmQgOrder(Context context, String userId, String actId, String actName, String productType, String qgId, String qgNum, FastJsonTextHttpResponse<ConfQgOrder> handler);

    /**
     * All eight inputs are Strings, so swapping two of them still compiles. Argument order must
     * match the declaration exactly.
     */
    public void searchProductList(Context context, String catId, String brand, String shopType, String orderWay, String filter, String pageNo, String pageSize, FastJsonTextHttpResponse<TjProductList> handler);

    /**
     * Eight String inputs in a fixed order; as with the other long String lists, swapping two
     * arguments still compiles. The result type CreateOrders pairs with confirmOrder's ConfOrder
     * in the non-qg flow.
     */
    public void createOrders(Context context, String userId, String orderExtra, String shopId, String extraCode, String addressId, String ticketIds, String orderType, String remark, FastJsonTextHttpResponse<CreateOrders> handler);

    /**
     * Has the longest parameter list in the interface: eleven Strings, all passed positionally. A
     * mistake in order changes the request without any compile error.
     */
    public void filterProductList(Context context, String keyword, String catalogId, String brandId, String priceRange, String catId, String displayOrder, String pageNo, String pageSize, String deliveryId, String weekProducts, String salesTop, FastJsonTextHttpResponse<TjProductList> handler);

    public void getAlternateBannerList(Context context, FastJsonTextHttpResponse<BannerList> handler);

    public void getActDetail(Context context, String actId, FastJsonTextHttpResponse<ActDetail> handler);

    /**
     * Raw-JSON variant taking a token and openId.
     */
    public void postPairWithHandler(Context context, String accessToken, String openId, JsonHttpResponseHandler handler);

    /**
     * Takes cartIds and quantity as single Strings and reports only BaseEntity fields back.
     */
    public void updateBarcodeQuantity(Context context, String cartIds, String quantity, FastJsonTextHttpResponse<BaseEntity> handler);

    public void getBrandProList(Context context, String brandId, String pageNo, String pageSize, FastJsonTextHttpResponse<BrandProList> handler);

    public void submitArticleNumber(Context context, String userId, String type, String cardNo, String password, FastJsonTextHttpResponse<BaseEntity> handler);

    /**
     * Five String inputs including a token and orderIds; the result carries only base fields.
     */
    public void saveDeliveryOptions(Context context, String invoiceType, String token, String title, String content, String orderIds, FastJsonTextHttpResponse<BaseEntity> handler);

    /**
     * Six String inputs. isGift and isTicket are text values, not booleans.
     */
    public void confirmOrder(Context context, String userId, String productId, String quantity, String isGift, String isTicket, String attrId, FastJsonTextHttpResponse<ConfOrder> handler);

    /**
     * Eight String inputs ending with source and nickName; the result arrives as a BindMobile.
     */
    public void bindMobile(Context context, String userId, String mobile, String code, String password, String openId, String source, String nickName, FastJsonTextHttpResponse<BindMobile> handler);

    /**
     * The qg counterpart of createOrders, delivering CreateQgOrders.
     */
    public void createQgOrders(Context context, String userId, String actId, String actName, String addressId, String quantity, String amount, String orderType, String remark, FastJsonTextHttpResponse<CreateQgOrders> handler);

    public void getHomeDataList(Context context, FastJsonTextHttpResponse<HomeDataList> handler);

    /**
     * Takes a price as a String and delivers a BerserkContent.
     */
    public void getBerserkContent(Context context, String price, FastJsonTextHttpResponse<BerserkContent> handler);

    public void registerUser(Context context, String phone, String password, FastJsonTextHttpResponse<UserRegister> handler);

    public void submitRecord(Context context, String showId, String cinemaId, String orderId, FastJsonTextHttpResponse<BaseEntity> handler);

    public void submitDetails(Context context, String userId, String deliveryId, String cartNumber, String xrefId, FastJsonTextHttpResponse<BaseEntity> handler);

    /**
     * The result type comes from the com.welratec.paiwoya package, not the entity package that
     * every other typed handler here uses.
     */
    public void getMzfb(Context context, String orderId, String userId, String payType, String orderNo, String borderIds, String isMonthly, FastJsonTextHttpResponse<Mzfb> handler);

    public void getHotWords(Context context, FastJsonTextHttpResponse<HotWords> handler);

    public void getProductDetail(Context context, String productId, FastJsonTextHttpResponse<ProductDetail> handler);

    public void getMyCard(Context context, String userId, String status, FastJsonTextHttpResponse<MyCard> handler);

    /**
     * Passes a memberId and loginToken directly, not a userId, and delivers a TicketOrderList.
     */
    public void getTicketOrderList(Context context, String orderId, String memberId, String loginToken, FastJsonTextHttpResponse<TicketOrderList> handler);

    /**
     * The only method whose handler is typed String, so the caller gets the response as text, not
     * as an entity.
     */
    public void resetPassword(Context context, String appId, String secret, String grantType, String code, FastJsonTextHttpResponse<String> handler);

    public void getBrandShowData(Context context, FastJsonTextHttpResponse<BrandShowData> handler);

    /**
     * Takes only the user id and delivers a CartListResult; updateCartQuantity delivers the same
     * type.
     */
    public void getCartList(Context context, String userId, FastJsonTextHttpResponse<CartListResult> handler);

    /**
     * Three methods return ProvinceListResult: this one with province and city ids,
     * getProvinceListWithCallback with a province id, and getProvinceList with no inputs.
     */
    public void queryProvinceList(Context context, String provinceId, String cityId, FastJsonTextHttpResponse<ProvinceListResult> handler);

    public void openMemberLogin(Context context, String userName, String password, String source, FastJsonTextHttpResponse<OpenMemberLoginResult> handler);

    public void updateDetails(Context context, String userId, String token, String orderId, String reason, FastJsonTextHttpResponse<BaseEntity> handler);

    /**
     * Same result type as getBrandShowData; the two differ only in the implementation behind them.
     */
    public void getAlternateBrandShowData(Context context, FastJsonTextHttpResponse<BrandShowData> handler);

    public void getProductPicTxt(Context context, String productId, FastJsonTextHttpResponse<ProductPicTxt> handler);

    public void getAddressInfo(Context context, String userId, String addressId, FastJsonTextHttpResponse<AddressInfo> handler);

    public void getCnpayInfo(Context context, String orderId, String cardNo, String amount, FastJsonTextHttpResponse<CnpayInfo> handler);

    /**
     * Paged with String pageNo and pageSize, filtered by type.
     */
    public void getCoinRecordInfo(Context context, String userId, String type, String pageNo, String pageSize, FastJsonTextHttpResponse<CoinRecordInfo> handler);

    public void getFilterBrandList(Context context, FastJsonTextHttpResponse<FilterBrandList> handler);

    public void getDistributionData(Context context, String shipRule, FastJsonTextHttpResponse<DistributionData> handler);

    public void updateUserTel(Context context, String phone, String code, FastJsonTextHttpResponse<BaseEntity> handler);

    public void updateRecord(Context context, String mobile, String code, String password, FastJsonTextHttpResponse<BaseEntity> handler);

    /**
     * Pairs with getScanRecordHeadInfo: both take a userId and date, and this one adds String
     * paging.
     */
    public void getScanRecordTailInfo(Context context, String userId, String date, String pageNo, String pageSize, FastJsonTextHttpResponse<ScanRecordTailInfo> handler);

    public void getFilterCategoryList(Context context, FastJsonTextHttpResponse<FilterCategoryList> handler);

    public void getProductList(Context context, String displayOrder, FastJsonTextHttpResponse<TjProductList> handler);

    public void getSmsRemind(Context context, String actId, String mobile, FastJsonTextHttpResponse<SmsRemind> handler);

    public void saveRecord(Context context, String userId, String title, String content, FastJsonTextHttpResponse<BaseEntity> handler);

    public void getMyTranscripts(Context context, String userId, String date, String pageNo, String pageSize, FastJsonTextHttpResponse<MyTranscriptsInfo> handler);

    public void getCatalogDir(Context context, FastJsonTextHttpResponse<CatalogDir> handler);

    public void getMyAccount(Context context, String userId, FastJsonTextHttpResponse<MyAccount> handler);

    /**
     * Delivers a CartListResult, the same type as getCartList, so the same handler logic can
     * process both.
     */
    public void updateCartQuantity(Context context, String cartId, String isAll, FastJsonTextHttpResponse<CartListResult> handler);

    public void sendRecord(Context context, String userId, String key, String value, FastJsonTextHttpResponse<BaseEntity> handler);

    public void unionLogin(Context context, String source, String alias, String picture, String openId, FastJsonTextHttpResponse<UnionLoginInfo> handler);

    public void getProvinceList(Context context, FastJsonTextHttpResponse<ProvinceListResult> handler);

    public void getProvinceListWithCallback(Context context, String provinceId, FastJsonTextHttpResponse<ProvinceListResult> handler);

    public void getOrderDetail(Context context, String userId, String orderId, FastJsonTextHttpResponse<OrderDetail> handler);

    public void getAuctionList(Context context, FastJsonTextHttpResponse<AuctionList> handler);

    public void getAddressList(Context context, String userId, FastJsonTextHttpResponse<AddressList> handler);

    public void getMyCardByPhone(Context context, String userId, String phone, FastJsonTextHttpResponse<MyCard> handler);

    /**
     * Takes no user id; only the context and handler are passed.
     */
    public void getCartCount(Context context, FastJsonTextHttpResponse<CartCountResult> handler);

    public void submitMemberCard(Context context, String memcard, FastJsonTextHttpResponse<BaseEntity> handler);

    public void getOrderPaytype(Context context, String token, String orderId, FastJsonTextHttpResponse<OrderPaytype> handler);

    public void getAliWap(Context context, FastJsonTextHttpResponse<AliWap> handler);

    public void submitIdCard(Context context, String userId, FastJsonTextHttpResponse<BaseEntity> handler);

    public void submitActiveNumber(Context context, String userId, String code, FastJsonTextHttpResponse<BaseEntity> handler);

    /**
     * Sends no request-specific input and reports only base fields.
     */
    public void sendPlainRequest(Context context, FastJsonTextHttpResponse<BaseEntity> handler);

    /**
     * Same ActDetail result type as getActDetail, with the same actId input.
     */
    public void getAlternateActDetail(Context context, String actId, FastJsonTextHttpResponse<ActDetail> handler);

    /**
     * The ActivityBatchnoInfo it delivers is the input ApiParser.buildExchangeList expects, along
     * with a delivery name supplied by the caller.
     */
    public void getActivityBatchnoInfo(Context context, String cartId, String deliveryId, FastJsonTextHttpResponse<ActivityBatchnoInfo> handler);

    public void getFilmUserInfo(Context context, FastJsonTextHttpResponse<FilmUserInfo> handler);

    public void getSinaAccToken(Context context, String code, FastJsonTextHttpResponse<SinaAccToken> handler);

    public void submitSinaScreenName(Context context, String sessionId, String screenName, FastJsonTextHttpResponse<BaseEntity> handler);

    /**
     * checkVersion takes no input, while getApkVersion takes the caller's versionCode. Each
     * delivers its own result type.
     */
    public void checkVersion(Context context, FastJsonTextHttpResponse<VersionCheck> handler);

    public void getOrderPayStatus(Context context, String orderId, FastJsonTextHttpResponse<OrderPayStatus> handler);

    public void getScanRecordHeadInfo(Context context, String userId, String date, FastJsonTextHttpResponse<ScanRecordHeadInfo> handler);

    public void getMyRankInfo(Context context, FastJsonTextHttpResponse<MyRankInfo> handler);

    public void getInvoiceInfo(Context context, String orderId, FastJsonTextHttpResponse<InvoiceInfo> handler);

    public void submitPair(Context context, String userId, String addressId, FastJsonTextHttpResponse<BaseEntity> handler);

    public void getAliPayAuthorize(Context context, FastJsonTextHttpResponse<AliPayAuthorize> handler);

    public void getApkVersion(Context context, String versionCode, FastJsonTextHttpResponse<ApkVersion> handler);

    /**
     * 获取积分信息
     */
    public void getCoinInfo(Context context, String userId, String type, FastJsonTextHttpResponse<GetCoinInfo> handler);

    /**
     * The url comes from the caller, and the result carries only base fields.
     */
    public void requestUrl(Context context, String url, FastJsonTextHttpResponse<BaseEntity> handler);

    /**
     * Looks up union login details from a token and source, delivering the same UnionLoginInfo
     * type as unionLogin.
     */
    public void getUnionLoginInfo(Context context, String token, String source, FastJsonTextHttpResponse<UnionLoginInfo> handler);

    /**
     * Only a payType is passed; the caller receives a QuotaCheck.
     */
    public void checkQuota(Context context, String payType, FastJsonTextHttpResponse<QuotaCheck> handler);

    /**
     * 增值信息
     */
    public void getEarnCoinInfo(Context context, String userId, FastJsonTextHttpResponse<EarnCoinInfo> handler);

    /**
     * 获取个人信息
     */
    public void getUserInfo(Context context, String userId, FastJsonTextHttpResponse<GetUserInfo> handler);

}
