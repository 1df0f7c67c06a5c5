package com.welratec.paiwoya.entity;

import java.io.Serializable;

/**
 * Int codes for the String status in OrderInfo. Convert one side before comparing, e.g.
 * Integer.parseInt("1") == HAS_SEND.
 */
public class OrderStatus implements Serializable {
    public static final int WAIT_PAY = 0; // 待支付
    public static final int HAS_SEND = 1; // 已发货
    public static final int HAS_CONFIRMED = 2; // 已收货
    private static final String TAG = "OrderStatus";

    /**
     * True for the ended status "e" of an activity or auction, in any case.
     */
    public static boolean isEnded(String status) {
        return "e".equalsIgnoreCase(status);
    }

}
