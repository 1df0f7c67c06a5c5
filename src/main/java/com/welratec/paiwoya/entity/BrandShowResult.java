/*
 * Response entity whose resultInfo holds one BrandShowData payload of brand wall lists.
 */
package com.welratec.paiwoya.entity;

public class BrandShowResult extends BaseEntity  {

	BrandShowData resultInfo;

	public BrandShowData getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(BrandShowData resultInfo) {
		this.resultInfo = resultInfo;
	}
}
