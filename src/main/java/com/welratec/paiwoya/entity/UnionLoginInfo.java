/*
 * Extends BaseEntity with a single CusBean carried in resultInfo.
 */
package com.welratec.paiwoya.entity;

public class UnionLoginInfo extends BaseEntity{
	CusBean resultInfo;

	public CusBean getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(CusBean resultInfo) {
		this.resultInfo = resultInfo;
	}
}
