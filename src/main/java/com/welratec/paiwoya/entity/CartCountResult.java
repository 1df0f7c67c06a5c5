/*
 * Response entity whose resultInfo is a primitive int, so it reads 0 rather than null when never
 * set.
 */
package com.welratec.paiwoya.entity;

public class CartCountResult extends BaseEntity {

	private static final String TAG = "CartCountResult";

	private int resultInfo;

	public int getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(int resultInfo) {
		this.resultInfo = resultInfo;
	}

}
