/*
 * Response entity extending BaseEntity whose resultInfo holds a list of ProvinceInfo records,
 * passed through by reference.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

public class AreaList extends BaseEntity {
	private List<ProvinceInfo> resultInfo;

	public List<ProvinceInfo> getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(List<ProvinceInfo> resultInfo) {
		this.resultInfo = resultInfo;
	}

}
