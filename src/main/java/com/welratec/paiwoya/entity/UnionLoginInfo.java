package com.welratec.paiwoya.entity;

public class UnionLoginInfo extends BaseEntity{
	/**
	 * Package-private result that stays null until setResultInfo runs.
	 */
	CusBeans resultInfo;

	public CusBeans getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(CusBeans resultInfo) {
		this.resultInfo = resultInfo;
	}
}
