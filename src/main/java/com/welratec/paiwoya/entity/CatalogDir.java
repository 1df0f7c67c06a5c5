/*
 * Response entity whose resultInfo is a list of CatalogInfo entries, each carrying its own SortOne
 * sublist.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

/**
 * @description 一级目录相应
 */
public class CatalogDir extends BaseEntity   {

	private List<CatalogInfo> resultInfo;

	public List<CatalogInfo> getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(List<CatalogInfo> resultInfo) {
		this.resultInfo = resultInfo;
	}

	
}
