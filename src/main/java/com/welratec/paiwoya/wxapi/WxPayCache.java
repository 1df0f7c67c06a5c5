package com.welratec.paiwoya.wxapi;

/**
 * The order being paid through WeChat, kept from the pay request until WXPayEntryActivity gets
 * the result. Process-wide; nothing persists it.
 */
public class WxPayCache {

    public static String orderId;

    public static String orderPayId;
}
