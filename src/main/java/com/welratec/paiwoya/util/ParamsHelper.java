/*
 * Builds loopj RequestParams for the app's HTTP requests, with one builder per set of request
 * fields. Each builder calls init (the two category list builders do so through
 * buildCategoryPageParams), which fills the static key and version only if they are still empty.
 * It then creates a new RequestParams, puts its own fields, and calls addSignParams. That call
 * adds the key, the version, the fixed ppgMethod and smSource fields, and an MD5 sign built in one
 * static StringBuilder shared by all builders. Small string helpers sit alongside: URL encoding,
 * null to empty, and blanking one query parameter's value inside a URL.
 */
package com.welratec.paiwoya.util;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.welratec.paiwoya.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ParamsHelper {
    private static String           appKey;                 // APP的key值    --  spiderSc
    private static String           appExtra;
    private static String           appVersion;             // APP的版本号  2.0
    /**
     * Reused buffer for the sign input; addSignParams clears it on every call, so no text from an
     * earlier request is carried into the next sign.
     */
    private static StringBuilder    signBuffer = new StringBuilder();

    private static final String    VERSION              = "version";
    /**
     * Public value sent as platformId and mobileType, and compared with orderId in the deposit
     * builders to decide whether isDeposit is sent.
     */
    public static final String     ZERO                 = "0";

    private static final String     TAG                   = "ParamsHelper";
    private static final String     ZERO_STRING            = "0";
    private static final String     FORMAT_JSON            = "json";
    private static final String     FORMAT_XML            = "xml";
    private static final String     PLATFORM_ID             = "platformId";
    private static final String     QUERY_TIME          = "lQueryTime";
    private static final String     DEVICE_ID           = "deviceId";
    private static final String     FILE_TYPE             = "fileType";
    private static final String     KEY                  = "key";
    private static final String     SIGN                  = "sign";
    private static final String     USERNAME              = "username";
    private static final String     PASSWORD              = "password";
    private static final String     CHANNEL_ID          = "channelId";

    private static final String     PROVINCE              = "province";
    private static final String     CITY                  = "city";
    private static final String     REGION                = "region";
    private static final String     ZIP                   = "zip";
    private static final String     ADDRESS               = "address";
    private static final String     ADDRESS_ID            = "addressId";
    private static final String     PAY_ADDRESS_ID        = "payAddressId";
    private static final String     PTYPE                 = "ptype";
    private static final String     PAPER_ID              = "paperId";
    private static final String     ORDER_ID              = "orderId";
    private static final String     USER_ID               = "userId";
    private static final String     SOURCE                = "source";

    private static final String    MOBILE           = "mobile";
    private static final String     PHONE                  = "phone";
    private static final String     MAC                    = "mac";
    private static final String     NAME                   = "name";
    private static final String     VERIFY_CODE            = "verifyCode";
    private static final String     OLD_PASSWORD           = "oldPassword";
    private static final String     NEW_PASSWORD           = "newPassword";

    private static final String     PAGE                   = "page";
    private static final String     COUNT              = "count";


    private static final String     CONTENT              = "content";
    private static final String     STATUS              = "status";
    private static final String     CART_ITEMS              = "cartItems";
    private static final String     PROVINCE_CODE              = "provinceCode";
    private static final String     MODEL_ID              = "modelId";
    private static final String     CATALOG_ID              = "catalogId";
    private static final String     BOOKMARK_ID              = "bookmarkId";
    private static final String     CARD_NUMBER              = "cardNumber";
    private static final String     PAY_TYPE              = "paytype";
    private static final String     DEPOSIT              = "deposit";
    private static final String     MOBILE_TYPE              = "mobileType";
    private static final String     ZZK_ID              = "zzkId";
    private static final String     ZZK_PASS              = "zzkPass";
    private static final String     DATE             = "date";
    private static final String     CITY_CODE             = "citycode";
    private static final String     CART_ITEM             = "cartItem";
    private static final String     DEFAULT             = "default";
    private static final String     IS_DEFAULT             = "isDefault";
    private static final String     IS_DEPOSIT             = "isDeposit";

    private static final String     NET_PAY_AMOUNT             = "netpayamount";

    /**
     * Sets appKey and appVersion only while they are empty, so the builders can call it every time
     * without overwriting values already set. Until it has run once, both fields are still null
     * and addSignParams would put null for key and version.
     */
    public static void init(Context context) {
        if(TextUtils.isEmpty(appKey)){
            appKey = "spiderSc";
        }
        if(TextUtils.isEmpty(appVersion)){
            appVersion = "2.0";
        }
    }

    /**
     * 编码URL
     *
     * @param url
     * @return
     */
    public static String urlEncode(String url) {
        // Uses form encoding, so "a b&c" becomes "a+b%26c". If the charset name were rejected, the
        // exception is logged and the original string is returned unchanged.
        try {
            url = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            Logger.getInstance().d(TAG, e.getMessage());
        }
        return url;
    }



    /**
     * 加入签名参数，签名只由固定串计算，uid 不参与
     */
    public static void addSignParams(RequestParams params,String uid) {
        // Neither the second argument nor anything already in params feeds the sign, so builders
        // may call this before or after their own puts and the result is the same. The ppgMethod
        // and smSource values put here are the same for every request.
        params.put(KEY, appKey);
        // 版本
        params.put(VERSION, appVersion);
        params.put("ppgMethod", "getAreaList");
        params.put("smSource", "android");
        // Resets the shared buffer. Without this, each call would append to the previous sign
        // input and the hash would change from one request to the next.
        signBuffer.setLength(0);
        signBuffer.append("spiderSc");
        signBuffer.append("123456789");
        // The buffer only ever holds the same two appended strings, so every request built here
        // carries an identical sign value.
        params.put(SIGN,Md5Utils.md5(signBuffer.toString()));
    }

    /**
     * Returns "" for null and any other string unchanged; buildPaperCityParams uses it so cityCode
     * is always sent as a string.
     */
    public static String nullToEmpty(String str){
        return str == null ? "":str;
    }

    /**
     * 签名公共参数
     * @param context
     * @return
     */
    public static RequestParams buildSignedParams(Context context){
        // Gives a request that carries only the common fields added by addSignParams.
        init(context);
        RequestParams params = new RequestParams();
        addSignParams(params,"");
        return params;
    }

    /**
     * 省份参数
     * @param context
     * @return
     */
    public static RequestParams buildProvinceEmptyParams(Context context){
        // Sends the province key with an empty value instead of leaving the key out.
        init(context);
        RequestParams params = new RequestParams();
        params.put("province", "");
        addSignParams(params,"");
        return params;
    }

    /**
     * 省份参数
     * @param context
     * @return
     */
    public static RequestParams buildProvinceParams(Context context,String province){
        init(context);
        RequestParams params = new RequestParams();
        params.put("province", province);
        addSignParams(params,province);
        return params;
    }


    /**
     * 城市参数
     * @param context
     * @param province
     * @param city
     * @return
     */
    public static RequestParams buildCityParams(Context context, String province, String city){
        // Signing before province and city are put changes nothing, because addSignParams never
        // reads the params it writes into.
        init(context);
        RequestParams params = new RequestParams();
        addSignParams(params, province + city);
        params.put("province", province);
        params.put("city", city);
        return params;
    }

    /**
     * 类别id参数
     * @param context
     * @param ptype
     * @return
     */
    public static RequestParams buildPtypeParams(Context context,String ptype){
        init(context);
        RequestParams params = new RequestParams();
        params.put("ptype", ptype);
        addSignParams(params,ptype);
        return params;
    }

    /**
     * 报刊id 参数
     * @param context
     * @param paperId
     * @return
     */
    public static RequestParams buildPaperParams(Context context,String paperId){
        init(context);
        RequestParams params = new RequestParams();
        params.put("paperId", paperId);
        addSignParams(params, paperId);
        return params;
    }

    /**
     * 报刊id 参数
     * @param context
     * @param paperId
     * @return
     */
    public static RequestParams buildPaperDetailParams(Context context,String paperId){
        // Puts exactly the same fields as buildPaperParams.
        init(context);
        RequestParams params = new RequestParams();
        params.put("paperId", paperId);
        addSignParams(params,paperId);
        return params;
    }
    /**
     * 同城报刊列表
     * @param context
     * @param paperId
     * @param city
     * @return
     */
    public static RequestParams buildPaperCityParams(Context context,String paperId,String city){
        // A null city is sent as an empty cityCode, while paperId is put as given.
        init(context);
        RequestParams params = new RequestParams();
        params.put("paperId", paperId);
        params.put("cityCode", nullToEmpty(city));
        addSignParams(params,paperId);
        return params;
    }

    /**
     * 用户信息参数
     * @param context
     * @param userId
     * @return
     */
        public static RequestParams buildUserParams(Context context,String userId){
            // Puts the same fields as buildUserOnlyParams.
            init(context);
            RequestParams params = new RequestParams();
            params.put("userId", userId);
            addSignParams(params,userId);
            return params;
        }

    /**
     * 用户短信验证参数
     * @param context
     * @param userId
     * @param mobile
     * @param verifyCode
     * @return
     */
    public static RequestParams buildVerifyParams(Context context,String userId,String mobile,String verifyCode){
        init(context);
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("mobile", mobile);
        params.put("verifyCode", verifyCode);
        addSignParams(params,userId + mobile+ verifyCode);
        return params;
    }

    /**
     * 用户短信支付密码参数
     * @param context
     * @param userId
     * @param payPassword
     * @param verifyCode
     * @param mobile
     * @return
     */
    public static RequestParams buildPayPasswordParams(Context context,String userId,String payPassword,String verifyCode, String mobile){
        // Sends userId, mobile, verifyCode and payPassword together in a single request.
        init(context);
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("mobile", mobile);
        params.put("verifyCode", verifyCode);
        params.put("payPassword", payPassword);
        addSignParams(params,userId + mobile+ verifyCode+payPassword);
        return params;
    }

    /**
     * lQuery 参数  valid 参数
     * @param context
     * @param userId
     * @param lQuery
     * @return
     */
    public static RequestParams buildUserQueryParams(Context context,String userId,boolean valid,String lQuery){
        // lQuery is sent under the lQueryTime key. The valid flag is put only when true; when
        // false the key is left out rather than sent as false.
        init(context);
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("lQueryTime", lQuery);
        if(valid){
            params.put("valid", true);
        }
        addSignParams(params,userId);
        return params;
    }

    /**
     * 手机号参数
     * @param context
     * @param mobile
     * @return
     */
    public static RequestParams buildMobileParams(Context context,String mobile){
        init(context);
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        addSignParams(params,mobile);
        return params;
    }

    /**
     * 用户id参数
     * @param context
     * @param userId
     * @return
     */
    public static RequestParams buildUserOnlyParams(Context context,String userId){
        init(context);
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        addSignParams(params,userId);
        return params;
    }

    /**
     * 意见反馈参数
     * @param context
     * @param userId
     * @param content
     * @return
     */
    public static RequestParams buildContentParams(Context context,String userId,String content){
        // Puts the feedback content with userId, and platformId fixed to ZERO.
        init(context);
        RequestParams params = new RequestParams();
        params.put("userId",userId);
        params.put(CONTENT, content);
        params.put(PLATFORM_ID,ZERO);
        addSignParams(params,userId);
        return params;
    }

    /**
     * 用户头像上传参数
     * @param context
     * @param userId
     * @param path
     * @return
     */
    public static RequestParams buildHeaderUploadParams(Context context,String userId,String path) throws FileNotFoundException {
        // Putting the File is the only step here that can raise the declared
        // FileNotFoundException, so a bad path fails before any field is added.
        init(context);
        RequestParams params = new RequestParams();
        params.put("header", new File(path));
        params.put(PLATFORM_ID,ZERO);
        params.put("userId", userId);
        addSignParams(params,userId);
        return params;
    }

    /**
     * 订单号参数
     * @param context
     * @param userId
     * @param orderId
     * @return
     */
    public static RequestParams buildOrderParams(Context context,String userId,String orderId){
        init(context);
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("orderId", orderId);
        addSignParams(params,userId+orderId);
        return params;
    }

    private static final String    TYPE_ID = "typeId";

    /**
     * type_id 参数
     * @param context
     * @param userId
     * @param typeId
     * @param lQuery
     * @return
     */
    public static RequestParams buildTypeParams(Context context,String userId,String typeId,String lQuery){
        // Sends platformId as ZERO, and sends lQuery under the lQueryTime key.
        init(context);
        RequestParams params = new RequestParams();
        params.put("userId",userId);
        params.put("typeId",typeId);
        params.put(PLATFORM_ID,ZERO);
        params.put(QUERY_TIME,lQuery);
        addSignParams(params,ZERO+userId);
        return params;
    }


    /**
     * 支付参数
     * @param context
     * @param orderId
     * @param payType
     * @return
     */
    public static RequestParams buildPayOrderParams(Context context,String orderId,String payType){
        // The pay type goes under the lower-case "paytype" key held in PAY_TYPE.
        init(context);
        RequestParams params = new RequestParams();
        params.put(PLATFORM_ID,ZERO);
        params.put("orderId",orderId);
        params.put("paytype",payType);
        addSignParams(params,payType+orderId);
        return params;
    }

    /**
     * 平台号参数
     * @param context
     * @return
     */
    public static RequestParams buildPlatformParams(Context context){
        // Produces the same fields as buildPlatformOnlyParams.
        init(context);
        RequestParams params = new RequestParams();
        params.put(PLATFORM_ID,ZERO);
        addSignParams(params,"");
        return params;
    }

    /**
     * 获取省市参数
     * @param context
     * @param provinceCode
     * @return
     */
    public static RequestParams buildProvinceCodeParams(Context context,String provinceCode){
        // Sends provinceCode with platformId fixed to ZERO.
        init(context);
        RequestParams params = new RequestParams();
        params.put(PLATFORM_ID,ZERO);
        params.put("provinceCode",provinceCode);
        addSignParams(params,"0"+provinceCode);
        return params;
    }

    /**
     * 书签参数
     * @param context
     * @param userId
     * @param bookmarkId
     * @return
     */
    public static RequestParams buildBookmarkParams(Context context,String userId,String bookmarkId){
        init(context);
        RequestParams params = new RequestParams();
        params.put("userId",userId);
        params.put("bookmarkId",bookmarkId);
        addSignParams(params,userId+bookmarkId);
        return params;
    }

    /**
     * 用户id 参数
     * @param context
     * @param userId
     * @return
     */
    public static RequestParams buildUserPlatformParams(Context context,String userId){
        init(context);
        RequestParams params = new RequestParams();
        params.put("userId",userId);
        params.put(PLATFORM_ID,ZERO);
        addSignParams(params,"0"+userId);
        return params;
    }

    /**
     * 订单卡号参数
     * @param context
     * @param orderId
     * @param userId
     * @param cardNumber
     * @return
     */
    public static RequestParams buildCardNumberParams(Context context,String orderId,String userId,String cardNumber){
        // Sends the order, the user and the card number, with platformId fixed to ZERO.
        init(context);
        RequestParams params = new RequestParams();
        params.put(PLATFORM_ID,ZERO);
        params.put("orderId",orderId);
        params.put("userId",userId);
        params.put(CARD_NUMBER,cardNumber);
        addSignParams(params,userId+orderId+cardNumber);
        return params;
    }

    /**
     * 充值金额参数
     * @param context
     * @param userId
     * @param deposit
     * @param payType
     * @return
     */
    public static RequestParams buildDepositParams(Context context,String userId,String deposit,String payType){
        // Sends the deposit amount under "deposit" and the pay type under "paytype", with
        // platformId fixed to ZERO.
        init(context);
        RequestParams params = new RequestParams();
        params.put(PLATFORM_ID,ZERO);
        params.put("userId",userId);
        params.put(DEPOSIT,deposit);
        params.put(PAY_TYPE,payType);
        addSignParams(params,userId+deposit);
        return params;
    }

    /**
     * zzk 账号密码参数
     * @param context
     * @param userId
     * @param zzkId
     * @param zzkPass
     * @return
     */
    public static RequestParams buildZzkParams(Context context,String userId,String zzkId,String zzkPass){
        // mobileType is always ZERO and is sent alongside the zzkId and zzkPass values.
        init(context);
        RequestParams params = new RequestParams();
        params.put(MOBILE_TYPE,ZERO);
        params.put("userId",userId);
        params.put(ZZK_ID,zzkId);
        params.put(ZZK_PASS,zzkPass);
        addSignParams(params,userId+zzkId+zzkPass);
        return params;
    }

    /**
     * 用户id和报刊id参数
     * @param context
     * @param userId
     * @param paperId
     * @return
     */
    public static RequestParams buildUserPaperParams(Context context,String userId,String paperId){
        init(context);
        RequestParams params = new RequestParams();
        params.put(PLATFORM_ID,ZERO);
        params.put("userId",userId);
        params.put("paperId",paperId);
        addSignParams(params,"0"+userId+paperId);
        return params;
    }

    /**
     * 报刊id和类型参数
     * @param context
     * @param paperId
     * @param type
     * @param lQuery
     * @return
     */
    public static RequestParams buildPaperTypeParams(Context context,String paperId,String type,String lQuery){
        // lQuery is sent under lQueryTime, and type goes under the plain "type" key.
        init(context);
        RequestParams params = new RequestParams();
        params.put("paperId",paperId);
        params.put(QUERY_TIME,lQuery);
        params.put("type",type);
        addSignParams(params,paperId);
        return params;
    }

    /**
     * 模块参数，count 不大于0时传空
     * @param context
     * @param count
     * @param modelId
     * @param lQuery
     * @return
     */
    public static RequestParams buildModelParams(Context context,int count,String modelId,String lQuery){
        // The count key is always sent. For example, a count of 10 is sent as "10", while a count
        // of 0 or -3 is sent as an empty string.
        init(context);
        RequestParams params = new RequestParams();
        params.put(PLATFORM_ID,ZERO);
        params.put(MODEL_ID,modelId);
        params.put(QUERY_TIME,lQuery);
        String countStr;
        if(count > 0){
            countStr = "" + count;
        } else {
            countStr = "";
        }
        params.put(COUNT,countStr);
        addSignParams(params,"0"+countStr+modelId);
        return params;
    }

    /**
     * 默认收货地址参数
     * @param context
     * @param userId
     * @return
     */
    public static RequestParams buildDefaultAddressParams(Context context,String userId,String isDefault){
        // The isDefault argument is sent under the key "default".
        init(context);
        RequestParams params = new RequestParams();
        params.put("userId",userId);
        params.put(DEFAULT,isDefault);
        addSignParams(params,userId);
        return params;
    }

    /**
     * 分类分页参数
     * @param context
     * @param count
     * @param page
     * @param categoryId
     * @param lQuery
     * @return
     */
    public static RequestParams buildCategoryPageParams(Context context,int count,int page,String categoryId,String lQuery){
        // count and page are put as ints rather than strings, and lQuery is sent under lQueryTime.
        init(context);
        RequestParams params = new RequestParams();
        params.put(COUNT,count);
        params.put(PAGE,page);
        params.put("categoryId",categoryId);
        params.put(QUERY_TIME,lQuery);
        addSignParams(params,"");
        return params;
    }

    /**
     * Delegates directly, so it yields exactly the same params as buildCategoryPageParams.
     */
    public static RequestParams buildCategoryListParams(Context context,int count,int page,String categoryId,String lQuery){
        return buildCategoryPageParams(context,count,page,categoryId,lQuery);
    }

    /**
     * Also delegates to buildCategoryPageParams, so all three category builders produce identical
     * requests.
     */
    public static RequestParams buildCategoryItemsParams(Context context,int count,int page,String categoryId,String lQuery){
        return buildCategoryPageParams(context,count,page,categoryId,lQuery);
    }

    /**
     * 日期和城市编码参数
     * @param context
     * @param date
     * @param cityCode
     * @param lQuery
     * @return
     */
    public static RequestParams buildDateCityParams(Context context,String date,String cityCode,String lQuery){
        // Sends the city code under the lower-case "citycode" key held in CITY_CODE, next to date
        // and lQueryTime.
        init(context);
        RequestParams params = new RequestParams();
        params.put(DATE,date);
        params.put(CITY_CODE,cityCode);
        params.put(QUERY_TIME,lQuery);
        addSignParams(params,"");
        return params;
    }


    /**
     * 用户地址参数
     * @param context
     * @param userId
     * @param addressId
     * @return
     */
    public static RequestParams buildAddressParams(Context context,String userId,String addressId){
        init(context);
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("addressId", addressId);
        addSignParams(params,userId+addressId);
        return params;
    }

    /**
     * 账户手机类别参数
     * @param context
     * @param userId
     * @return
     */
    public static RequestParams buildMobileTypeParams(Context context,String userId){
        // mobileType is fixed to ZERO and is sent with userId.
        init(context);
        RequestParams params = new RequestParams();
        params.put(MOBILE_TYPE, ZERO);
        params.put("userId", userId);
        addSignParams(params,userId);
        return params;
    }



    /**
     * 带有sign的空参数
     * @param context
     * @return
     */
    public static  RequestParams buildSignedParamsPlain(Context context){
        // Produces the same fields as buildSignedParams.
        init(context);
        RequestParams params = new RequestParams();
        addSignParams(params, "");
        return params;
    }

    /**
     * 购物车参数
     * @param context
     * @param cartItems
     * @param userId
     * @return
     */
    public static RequestParams buildCartParams(Context context,String cartItems,String userId){
        // The channelId value comes from ChannelHelper and is read on every call; cartItems is
        // passed through as a single string.
        init(context);
        RequestParams params = new RequestParams();
        params.put(CHANNEL_ID,ChannelHelper.getChannelId(context));
        params.put("userId",userId);
        params.put("cartItems",cartItems);
        addSignParams(params,userId+cartItems);
        return params;
    }



    /**
     * 渠道号和用户id参数
     * @param context
     * @param userId
     * @return
     */
    public static RequestParams buildChannelPlatformParams(Context context,String userId){
        // Combines the channelId from ChannelHelper, userId, and platformId fixed to ZERO.
        init(context);
        RequestParams params = new RequestParams();
        params.put(CHANNEL_ID, ChannelHelper.getChannelId(context));
        params.put("userId", userId);
        params.put(PLATFORM_ID, ZERO);
        addSignParams(params,userId);
        return params;
    }

    /**
     * 提交信息参数
     * @param context
     * @param userId
     * @param orderId
     * @return
     */
    public static RequestParams buildOrderUserParams(Context context,String userId,String orderId){
        // Puts the same fields as buildOrderStatusParams.
        init(context);
        RequestParams params = new RequestParams();
        params.put("userId",userId);
        params.put("orderId",orderId);
        params.put(PLATFORM_ID,ZERO);
        addSignParams(params,userId+orderId);
        return params;
    }

    /**
     * 用户id和订单号参数
     * @param context
     * @param userId
     * @param orderId
     * @return
     */
    public static RequestParams buildOrderStatusParams(Context context,String userId,String orderId){
        init(context);
        RequestParams params = new RequestParams();
        params.put("userId",userId);
        params.put("orderId",orderId);
        params.put(PLATFORM_ID,ZERO);
        addSignParams(params,userId+orderId);
        return params;
    }

    /**
     * 代金券验证
     * @param context
     * @param userId
     * @param voucherNum
     * @return
     */
    public static RequestParams buildVoucherParams(Context context,String userId,String voucherNum){
        init(context);
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("voucherNum", voucherNum);
        addSignParams(params,userId+voucherNum);
        return params;
    }



    /**
     * 卡号密码参数
     * @param context
     * @param userId
     * @return
     */
    public static RequestParams buildCardPasswordParams(Context context,String userId,String cardNum,String cardPassword){
        // Card number and password are sent under "cardNum" and "cardPassword", which differ from
        // the "cardNumber" key used by the card pay builders.
        init(context);
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("cardNum", cardNum);
        params.put("cardPassword",cardPassword);
        addSignParams(params,userId+cardNum+cardPassword);
        return params;
    }

    /**
     * The arguments take orderId before userId; swapping them at a call site would send each value
     * under the other's key.
     */
    public static RequestParams buildCardPayParams(Context context,String orderId,String userId,String cardNumber,String payPassword){
        init(context);
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("orderId", orderId);
        params.put(PLATFORM_ID,ZERO);
        params.put("cardNumber", cardNumber);
        params.put("payPassword", payPassword);
        addSignParams(params,userId+orderId+cardNumber+payPassword);
        return params;
    }

    /**
     * Takes orderId before userId, the same argument order as buildCardPayParams.
     */
    public static RequestParams buildPayPasswordOrderParams(Context context,String orderId,String userId,String payPassword){
        init(context);
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("orderId", orderId);
        params.put(PLATFORM_ID,ZERO);
        params.put("payPassword", payPassword);
        addSignParams(params,userId+orderId+payPassword);
        return params;
    }

    /**
     * 在线支付参数
     * @param context
     * @param orderId
     * @param netPayAmount
     * @return
     */
    public static RequestParams buildNetPayParams(Context context,String orderId,String netPayAmount){
        // The payment source and pay type are fixed: "appFilm" + 1 concatenates to "appFilm1", and
        // paytype is always "mcnspay". Only orderId and the amount vary between calls.
        init(context);
        RequestParams params = new RequestParams();
        params.put(PLATFORM_ID,ZERO);
        params.put("orderId", orderId);
        params.put(NET_PAY_AMOUNT, netPayAmount);
        params.put("psource", "appFilm" + 1);
        params.put(PAY_TYPE, "mcnspay");
        addSignParams(params, orderId + "mcnspay"+"appFilm1"+ netPayAmount);
        return params;
    }


    /**
     * 充值参数
     * @param context
     * @param netPayAmount
     * @return
     */
    public static RequestParams buildDepositPayParams(Context context,String userId,String orderId,String netPayAmount){
        // isDeposit is added only when orderId equals ZERO. Calling equals on the constant means a
        // null orderId gives false instead of throwing.
        init(context);
        RequestParams params = new RequestParams();
        params.put(PLATFORM_ID,ZERO);
        params.put("userId",userId);
        params.put("orderId", orderId);
        if(ZERO.equals(orderId)){
            params.put(IS_DEPOSIT, true);
        }
        params.put(NET_PAY_AMOUNT, netPayAmount);
        addSignParams(params,userId + orderId);
        return params;
    }

    /**
     * 充值参数（json格式）
     * @param context
     * @param netPayAmount
     * @return
     */
    public static RequestParams buildDepositFileParams(Context context,String userId,String orderId,String netPayAmount){
        // Same as buildDepositPayParams, except that fileType is set to "json".
        init(context);
        RequestParams params = new RequestParams();
        params.put(PLATFORM_ID,ZERO);
        params.put("orderId", orderId);
        params.put(FILE_TYPE,FORMAT_JSON);
        params.put("userId",userId);
        if(ZERO.equals(orderId)){
            params.put(IS_DEPOSIT, true);
        }
        params.put(NET_PAY_AMOUNT, netPayAmount);
        addSignParams(params, orderId);
        return params;
    }

    /**
     * 订单号和渠道号参数
     * @param context
     * @param orderId
     * @return
     */
    public static RequestParams buildOrderChannelParams(Context context,String orderId){
        init(context);
        RequestParams params = new RequestParams();
        params.put("orderId",orderId);
        params.put(PLATFORM_ID,ZERO);
        params.put(CHANNEL_ID,ChannelHelper.getChannelId(context));
        addSignParams(params,orderId);
        return params;
    }

    /**
     * 退款参数
     * @param context
     * @param orderId
     * @param reason
     * @return
     */
    public static RequestParams buildRefundParams(Context context,String orderId,String reason){
        // Sends the refund reason with orderId, platformId fixed to ZERO, and the channelId from
        // ChannelHelper.
        init(context);
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put(PLATFORM_ID,ZERO);
        params.put(CHANNEL_ID,ChannelHelper.getChannelId(context));
        params.put("reason",reason);
        addSignParams(params,orderId+reason);
        return params;
    }

    /**
     * 平台号参数
     * @param context
     * @return
     */
    public static RequestParams buildPlatformOnlyParams(Context context){
        // Puts only platformId, fixed to ZERO, before the common fields are added.
        init(context);
        RequestParams params = new RequestParams();
        params.put(PLATFORM_ID,ZERO);
        addSignParams(params,"");
        return params;
    }

    /**
     * 用户id和城市名参数
     * @param context
     * @param userId
     * @param cityName
     * @return
     */
    public static RequestParams buildCityNameParams(Context context,String userId,String cityName){
        init(context);
        RequestParams params = new RequestParams();
        params.put("userId",userId);
        params.put("cityName",cityName);
        addSignParams(params,userId+cityName);
        return params;
    }





    /**
     * Empties the value of one query parameter and keeps its key. For url "a?x=1&y=2" and param
     * "x", the key is found at index 2 and the next '&' at 5, so "x=1" is replaced by "x=", giving
     * "a?x=&y=2". If the key is absent, the url is returned unchanged.
     */
    public static String replaceParamValue(String url, String param) {
        int startIndex = findParamIndex(url, param);
        if (startIndex != -1) {
            // The value ends at the next '&' after the key, or at the end of the string if there
            // is none.
            int endIndex = url.indexOf("&", startIndex);
            String replaceStr = "";
            String temp = param + "=";
            if (endIndex != -1) {
                replaceStr = url.substring(startIndex, endIndex);
            } else {
                replaceStr = url.substring(startIndex);
            }
            // Rebuilds the url as the text before the key, then "param=", then everything after
            // the old pair. A bare key such as "a?x&y" also becomes "a?x=&y".
            url = url.substring(0, startIndex) + temp + url.substring(startIndex + replaceStr.length());
        }
        return url;
    }

    /**
     * Returns where param appears as a whole key. The match must start the string or follow '?' or
     * '&', and must be followed by '=', '&' or the end of the string. In "?ax=1&x=2" the hit at 2
     * is rejected because it follows 'a', and the hit at 6 is accepted. Returns -1 when no such
     * match exists.
     */
    private static int findParamIndex(String url, String param) {
        int index = url.indexOf(param);
        while (index != -1) {
            // A match at position 0 is treated as if it followed '?', so a query with no leading
            // '?' or '&' still matches its first key.
            char before = index > 0 ? url.charAt(index - 1) : '?';
            int after = index + param.length();
            if ((before == '?' || before == '&')
                    && (after == url.length() || url.charAt(after) == '=' || url.charAt(after) == '&')) {
                return index;
            }
            // Moves on by one character so overlapping matches and matches later in the string are
            // still checked.
            index = url.indexOf(param, index + 1);
        }
        return -1;
    }
}
