/*
 * Serializable coupon record of three strings: a number, a tip text and an expiry. Each is
 * returned exactly as set.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class TicketCoupon implements Serializable {
	private String carNumber;
	private String tip;
	/**
	 * The expiry is text rather than a date type, so no format is checked here.
	 */
	private String expire;

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getExpire() {
		return expire;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}
}
