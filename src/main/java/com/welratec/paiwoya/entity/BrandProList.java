/*
 * Response entity whose resultInfo carries a list of SearchInfo records, kept by reference without
 * copying.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

/**
 * @description 品牌商品列表
 */
public class BrandProList extends BaseEntity {
	List<SearchInfo> resultInfo;

	public List<SearchInfo> getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(List<SearchInfo> resultInfo) {
		this.resultInfo = resultInfo;
	}

}
