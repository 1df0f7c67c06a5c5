/*
 * Cart listing response pairing a resultObject string with the resultInfo list of CartItem lines;
 * each accessor stores or returns its field as given.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

public class CartListResult extends BaseEntity {

	private static final String TAG = "CartListResult";

	// 无可换购提示文字
	private String resultObject;

	private List<CartItem> resultInfo;

	public String getResultObject() {
		return resultObject;
	}

	public void setResultObject(String resultObject) {
		this.resultObject = resultObject;
	}

	public List<CartItem> getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(List<CartItem> resultInfo) {
		this.resultInfo = resultInfo;
	}

}
