/*
 * Wraps one ScanRecordResultInfo; the package-private field lets same-package code skip the
 * accessors.
 */
package com.welratec.paiwoya.entity;

public class ScanRecordHeadInfo extends BaseEntity{
	ScanRecordResultInfo resultInfo;

	public ScanRecordResultInfo getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(ScanRecordResultInfo resultInfo) {
		this.resultInfo = resultInfo;
	}
}
