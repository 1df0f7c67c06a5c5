/*
 * Response entity extending BaseEntity with a single payid string.
 */
package com.welratec.paiwoya.entity;

public class CnpayInfo extends BaseEntity {

	private String payid;

	public String getPayid() {
		return payid;
	}

	public void setPayid(String payid) {
		this.payid = payid;
	}

}
