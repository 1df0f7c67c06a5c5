/*
 * Serializable record of quantity, createdate, getmethod, orderid and changedays, all Strings with
 * plain accessors. Despite the List in its name, each instance holds a single record.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class CoinRecordList implements Serializable {
	/**
	 * quantity is a String, so its sign and number format are whatever was set; parse it before
	 * summing records.
	 */
	private String quantity;
	private String createdate;
	private String getmethod;
	private String orderid;
	private String changedays;

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getGetmethod() {
		return getmethod;
	}

	public void setGetmethod(String getmethod) {
		this.getmethod = getmethod;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getChangedays() {
		return changedays;
	}

	public void setChangedays(String changedays) {
		this.changedays = changedays;
	}
}
