package com.welratec.paiwoya.entity;

/**
 * resultInfo holds the delivery-rule page text that DistributionDataActivity shows in its web view.
 */
public class DistributionData extends BaseEntity {
	private String resultInfo;

	public String getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(String resultInfo) {
		this.resultInfo = resultInfo;
	}
}
