/*
 * Response entity whose resultInfo is a list of CoinRecordList records, kept by reference.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

public class CoinRecordInfo extends BaseEntity{

	List<CoinRecordList> resultInfo;

	public List<CoinRecordList> getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(List<CoinRecordList> resultInfo) {
		this.resultInfo = resultInfo;
	}
	
}
