/*
 * Serializable customer holder with an id, a registration date and isBindingMobile, each kept as a
 * String.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class CusBean implements Serializable {
	private String id;
	private String registerdate;
	/**
	 * isBindingMobile is a String, not a boolean, so checks on it are string comparisons.
	 */
	private String isBindingMobile;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRegisterdate() {
		return registerdate;
	}

	public void setRegisterdate(String registerdate) {
		this.registerdate = registerdate;
	}

	public String getIsBindingMobile() {
		return isBindingMobile;
	}

	public void setIsBindingMobile(String isBindingMobile) {
		this.isBindingMobile = isBindingMobile;
	}
}
