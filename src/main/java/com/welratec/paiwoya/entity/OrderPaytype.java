/*
 * Carries the payment choices for one or more orders: the offered PayInfo entries plus amounts,
 * quantities and coin and password fields, all as strings. Accessors only store and return values,
 * so unset fields read back as null and callers parse numbers and flags themselves.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

public class OrderPaytype extends BaseEntity {
	/**
	 * Held as a single String; the class neither splits nor validates it.
	 */
	private String orderids;
	private String o_amount;
	private String s_amount;
	private String o_quantity;
	private String s_quantity;
	/**
	 * Stored by reference as given, so an empty or null list is kept as is.
	 */
	private List<PayInfo> resultInfo;
	private String coinNum;// 可用的派蛙币
	private String isCoinPay;// 是否可以使用派蛙币
	private String isPayPwd;// 是否设置支付密码

	public String getOrderids() {
		return orderids;
	}

	public void setOrderids(String orderids) {
		this.orderids = orderids;
	}

	public String getO_amount() {
		return o_amount;
	}

	public void setO_amount(String o_amount) {
		this.o_amount = o_amount;
	}

	public String getS_amount() {
		return s_amount;
	}

	public void setS_amount(String s_amount) {
		this.s_amount = s_amount;
	}

	public String getO_quantity() {
		return o_quantity;
	}

	public void setO_quantity(String o_quantity) {
		this.o_quantity = o_quantity;
	}

	public String getS_quantity() {
		return s_quantity;
	}

	public void setS_quantity(String s_quantity) {
		this.s_quantity = s_quantity;
	}

	public List<PayInfo> getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(List<PayInfo> resultInfo) {
		this.resultInfo = resultInfo;
	}

	public String getCoinNum() {
		return coinNum;
	}

	public void setCoinNum(String coinNum) {
		this.coinNum = coinNum;
	}

	public String getIsCoinPay() {
		return isCoinPay;
	}

	public void setIsCoinPay(String isCoinPay) {
		this.isCoinPay = isCoinPay;
	}

	public String getIsPayPwd() {
		return isPayPwd;
	}

	public void setIsPayPwd(String isPayPwd) {
		this.isPayPwd = isPayPwd;
	}

}
