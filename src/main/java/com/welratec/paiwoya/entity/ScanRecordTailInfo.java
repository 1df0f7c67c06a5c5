/*
 * Wraps ScanRecordTailList records by reference in a package-private field that same-package code
 * can reach directly.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

/**
 * 连续扫码记录列表ResultObject
 */
public class ScanRecordTailInfo extends BaseEntity {

	List<ScanRecordTailList> resultInfo;

	public List<ScanRecordTailList> getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(List<ScanRecordTailList> resultInfo) {
		this.resultInfo = resultInfo;
	}

}
