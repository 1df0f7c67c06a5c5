/*
 * Serializable holder for WeChat pay request fields; all are private, with no accessors or
 * constructor logic.
 */
package com.welratec.paiwoya.wxapi;

import java.io.Serializable;

public class WXPayInfo implements Serializable {

	private static final String TAG = "WXPayInfo";
	private String appid;
	private String partnerid;
	private String prepayid;
	private String nonceStr;
	private String packagea;
	private String timestamp;
	private String sign;

}
