/*
 * Holds WeChat constants plus public static session fields that start null and that any code may
 * reassign.
 */
package com.welratec.paiwoya.wxapi;

public class WXConfig {

    private static final String TAG = "WXConfig";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static String appSecret;
    public static String openId;
    public static String accessToken;

    public static final String ORDER_ID_KEY = "orderId";
    public static final String PARTNER_ORDER_ID_KEY = "partnerOrderId";
}
