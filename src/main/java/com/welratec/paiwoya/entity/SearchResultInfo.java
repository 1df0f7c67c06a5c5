/*
 * Wraps one SearchInfo; its accessors keep the field's spelling resutInfo.
 */
package com.welratec.paiwoya.entity;

public class SearchResultInfo extends BaseEntity {
	private SearchInfo resutInfo;

	public SearchInfo getResutInfo() {
		return resutInfo;
	}

	public void setResutInfo(SearchInfo resutInfo) {
		this.resutInfo = resutInfo;
	}

}
