/*
 * Adds one string result field to BaseEntity, stored and returned unchanged.
 */
package com.welratec.paiwoya.entity;

public class ProductPicTxt extends BaseEntity {
	private String resultInfo;

	public String getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(String resultInfo) {
		this.resultInfo = resultInfo;
	}
}
