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

public interface PpgApi2 {
    public void getBannerList(Context context, FastJsonTextHttpResponse<BannerList> handler);

    public void getTicketCouponList(Context context, String first, int second, int third, FastJsonTextHttpResponse<TicketCouponList> handler);

    public void submitUserCount(Context context, String userid, int count, FastJsonTextHttpResponse<BaseEntity> handler);

    public void postWithHandler(Context context, String idcard, JsonHttpResponseHandler handler);

    public void getBannerListByKey(Context context, String value, FastJsonTextHttpResponse<BannerList> handler);

    public void getDistributionDataByFields(Context context, String idcard, InfoFields infoFields, String sendstyle, FastJsonTextHttpResponse<DistributionData> handler);

    public void getOrderList(Context context, String first, String second, int third, int fourth, FastJsonTextHttpResponse<OrderList> handler);

    public void submitNumberedRecord(Context context, String first, String second, int third, String fourth, String fifth, FastJsonTextHttpResponse<BaseEntity> handler);

    public void postWithClient(Context context, String first, String second, ResponseHandlerInterface handler);

    public void postWithHandlerAndIds(Context context, String idcard, String pwd, JsonHttpResponseHandler handler);

    public void getProductListByCode(Context context, String code, String idcard, FastJsonTextHttpResponse<TjProductList> handler);

    public void postWithHandlerAndParams(Context context, String first, String second, String third, JsonHttpResponseHandler handler);

    public void registerAccount(Context context, String first, String second, String third, FastJsonTextHttpResponse<RegisterObject> handler);

    public void getTicketCouponsByBarcode(Context context, String ordertype, String barcode, String phone, String number, FastJsonTextHttpResponse<TicketCouponList> handler);

    public void getEmployCard(Context context, String first, String second, String third, String fourth, String fifth, FastJsonTextHttpResponse<EmployCard> handler);

    public void confirmQgOrder(Context context, String first, String second, String third, String fourth, String fifth, String sixth, FastJsonTextHttpResponse<ConfQgOrder> handler);

    public void searchProductList(Context context, String first, String second, String third, String fourth, String fifth, String sixth, String seventh, FastJsonTextHttpResponse<TjProductList> handler);

    public void createOrders(Context context, String first, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth, FastJsonTextHttpResponse<CreateOrders> handler);

    public void filterProductList(Context context, String first, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth, String ninth, String tenth, String eleventh, FastJsonTextHttpResponse<TjProductList> handler);

    public void getAlternateBannerList(Context context, FastJsonTextHttpResponse<BannerList> handler);

    public void getActDetail(Context context, String value, FastJsonTextHttpResponse<ActDetail> handler);

    public void postPairWithHandler(Context context, String first, String second, JsonHttpResponseHandler handler);

    public void updateBarcodeQuantity(Context context, String duibarcodeid, String quantity, FastJsonTextHttpResponse<BaseEntity> handler);

    public void getBrandProList(Context context, String first, String second, String third, FastJsonTextHttpResponse<BrandProList> handler);

    public void submitArticleNumber(Context context, String appuser, String pikey, String objecttype, String cellulardelArticleno, FastJsonTextHttpResponse<BaseEntity> handler);

    public void saveDeliveryOptions(Context context, String duibardeliveryid, String automatic, String autoaddress, String selfaddress, String mailing, FastJsonTextHttpResponse<BaseEntity> handler);

    public void confirmOrder(Context context, String first, String second, String third, String fourth, String fifth, String sixth, FastJsonTextHttpResponse<ConfOrder> handler);

    public void bindMobile(Context context, String ordertype, String automatic, String autoaddress, String selfaddress, String mailing, String code, String newbankcardpwd, FastJsonTextHttpResponse<BindMobile> handler);

    public void createQgOrders(Context context, String first, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth, FastJsonTextHttpResponse<CreateQgOrders> handler);

    public void getHomeDataList(Context context, FastJsonTextHttpResponse<HomeDataList> handler);

    public void getBerserkContent(Context context, String value, FastJsonTextHttpResponse<BerserkContent> handler);

    public void registerUser(Context context, String idcard, String pwd, FastJsonTextHttpResponse<UserRegister> handler);

    public void submitRecord(Context context, String first, String second, String third, FastJsonTextHttpResponse<BaseEntity> handler);

    public void submitDetails(Context context, String first, String second, String third, String fourth, FastJsonTextHttpResponse<BaseEntity> handler);

    public void getMzfb(Context context, String bgurl, String orderTime, String orderDate, String orderNo, String borderIds, String isMonthly, FastJsonTextHttpResponse<Mzfb> handler);

    public void getHotWords(Context context, FastJsonTextHttpResponse<HotWords> handler);

    public void getProductDetail(Context context, String value, FastJsonTextHttpResponse<ProductDetail> handler);

    public void getMyCard(Context context, String appuser, String pikey, FastJsonTextHttpResponse<MyCard> handler);

    public void getTicketOrderList(Context context, String first, String second, String third, FastJsonTextHttpResponse<TicketOrderList> handler);

    public void resetPassword(Context context, String appuser, String pikey, String threeanswer, String resetpass, FastJsonTextHttpResponse<String> handler);

    public void getBrandShowData(Context context, FastJsonTextHttpResponse<BrandShowData> handler);

    public void getCartList(Context context, String barCode, FastJsonTextHttpResponse<CartListResult> handler);

    public void queryProvinceList(Context context, String first, String second, FastJsonTextHttpResponse<ProvinceListResult> handler);

    public void openMemberLogin(Context context, String first, String second, String third, FastJsonTextHttpResponse<OpenMemberLoginResult> handler);

    public void updateDetails(Context context, String first, String second, String third, String fourth, FastJsonTextHttpResponse<BaseEntity> handler);

    public void getAlternateBrandShowData(Context context, FastJsonTextHttpResponse<BrandShowData> handler);

    public void getProductPicTxt(Context context, String value, FastJsonTextHttpResponse<ProductPicTxt> handler);

    public void getAddressInfo(Context context, String appuser, String pikey, FastJsonTextHttpResponse<AddressInfo> handler);

    public void getCnpayInfo(Context context, String first, String second, String third, FastJsonTextHttpResponse<CnpayInfo> handler);

    public void getCoinRecordInfo(Context context, String userId, String integralOrderId, String userName, String cardNumber, FastJsonTextHttpResponse<CoinRecordInfo> handler);

    public void getFilterBrandList(Context context, FastJsonTextHttpResponse<FilterBrandList> handler);

    public void getDistributionData(Context context, String idcard, FastJsonTextHttpResponse<DistributionData> handler);

    public void updateUserTel(Context context, String userId, String usertel, FastJsonTextHttpResponse<BaseEntity> handler);

    public void updateRecord(Context context, String first, String second, String third, FastJsonTextHttpResponse<BaseEntity> handler);

    public void getScanRecordTailInfo(Context context, String idcard, String timestamp, String sign, String unionidcard, FastJsonTextHttpResponse<ScanRecordTailInfo> handler);

    public void getFilterCategoryList(Context context, FastJsonTextHttpResponse<FilterCategoryList> handler);

    public void getProductList(Context context, String value, FastJsonTextHttpResponse<TjProductList> handler);

    public void getSmsRemind(Context context, String idcard, String activenumber, FastJsonTextHttpResponse<SmsRemind> handler);

    public void saveRecord(Context context, String first, String second, String third, FastJsonTextHttpResponse<BaseEntity> handler);

    public void getMyTranscripts(Context context, String first, String second, String third, String fourth, FastJsonTextHttpResponse<MyTranscriptsInfo> handler);

    public void getCatalogDir(Context context, FastJsonTextHttpResponse<CatalogDir> handler);

    public void getMyAccount(Context context, String userId, FastJsonTextHttpResponse<MyAccount> handler);

    public void updateCartQuantity(Context context, String cartIdStr, String quantityStr, FastJsonTextHttpResponse<CartListResult> handler);

    public void sendRecord(Context context, String first, String second, String third, FastJsonTextHttpResponse<BaseEntity> handler);

    public void unionLogin(Context context, String first, String second, String third, String fourth, FastJsonTextHttpResponse<UnionLoginInfo> handler);

    public void getProvinceList(Context context, FastJsonTextHttpResponse<ProvinceListResult> handler);

    public void getProvinceListWithCallback(Context context, String callback, FastJsonTextHttpResponse<ProvinceListResult> handler);

    public void getOrderDetail(Context context, String userid, String payPwd, FastJsonTextHttpResponse<OrderDetail> handler);

    public void getAuctionList(Context context, FastJsonTextHttpResponse<AuctionList> handler);

    public void getAddressList(Context context, String value, FastJsonTextHttpResponse<AddressList> handler);

    public void getMyCardByPhone(Context context, String idcard, String phone, FastJsonTextHttpResponse<MyCard> handler);

    public void getCartCount(Context context, FastJsonTextHttpResponse<CartCountResult> handler);

    public void submitMemberCard(Context context, String memcard, FastJsonTextHttpResponse<BaseEntity> handler);

    public void getOrderPaytype(Context context, String first, String second, FastJsonTextHttpResponse<OrderPaytype> handler);

    public void getAliWap(Context context, FastJsonTextHttpResponse<AliWap> handler);

    public void submitIdCard(Context context, String idcard, FastJsonTextHttpResponse<BaseEntity> handler);

    public void submitActiveNumber(Context context, String idcard, String activenumber, FastJsonTextHttpResponse<BaseEntity> handler);

    public void sendPlainRequest(Context context, FastJsonTextHttpResponse<BaseEntity> handler);

    public void getAlternateActDetail(Context context, String value, FastJsonTextHttpResponse<ActDetail> handler);

    public void getActivityBatchnoInfo(Context context, String first, String second, FastJsonTextHttpResponse<ActivityBatchnoInfo> handler);

    public void getFilmUserInfo(Context context, FastJsonTextHttpResponse<FilmUserInfo> handler);

    public void getSinaAccToken(Context context, String weiBoAuth, FastJsonTextHttpResponse<SinaAccToken> handler);

    public void submitSinaScreenName(Context context, String sessionId, String screen_Name, FastJsonTextHttpResponse<BaseEntity> handler);

    public void checkVersion(Context context, FastJsonTextHttpResponse<VersionCheck> handler);

    public void getOrderPayStatus(Context context, String idcard, FastJsonTextHttpResponse<OrderPayStatus> handler);

    public void getScanRecordHeadInfo(Context context, String appuser, String pikey, FastJsonTextHttpResponse<ScanRecordHeadInfo> handler);

    public void getMyRankInfo(Context context, FastJsonTextHttpResponse<MyRankInfo> handler);

    public void getInvoiceInfo(Context context, String idcard, FastJsonTextHttpResponse<InvoiceInfo> handler);

    public void submitPair(Context context, String first, String second, FastJsonTextHttpResponse<BaseEntity> handler);

    public void getAliPayAuthorize(Context context, FastJsonTextHttpResponse<AliPayAuthorize> handler);

    public void getApkVersion(Context context, String idcard, FastJsonTextHttpResponse<ApkVersion> handler);

    /**
     * 获取积分信息
     */
    public void getCoinInfo(Context context, String idCard, String phoneNum, FastJsonTextHttpResponse<GetCoinInfo> handler);

    public void requestUrl(Context context, String url, FastJsonTextHttpResponse<BaseEntity> handler);

    public void getUnionLoginInfo(Context context, String first, String second, FastJsonTextHttpResponse<UnionLoginInfo> handler);

    public void checkQuota(Context context, String userId, FastJsonTextHttpResponse<QuotaCheck> handler);

    /**
     * 增值信息
     */
    public void getEarnCoinInfo(Context context, String idCard, FastJsonTextHttpResponse<EarnCoinInfo> handler);

    /**
     * 获取个人信息
     */
    public void getUserInfo(Context context, String idCard, FastJsonTextHttpResponse<GetUserInfo> handler);

}
