/*
 * Holds one product promotion and classifies it by which marker character its name contains.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

/**
 * 产品促销信息
 */
public class ProductActInfo implements Serializable {
	private static final String TAG = "ProductActInfo";
	private static final String[] ACT_TYPES = new String[] { "抵", "免", "赠" };
	public String actName;
	public String deliveryName;
	public String deliveryId;

	// 构造器
	public ProductActInfo(String actName, String deliveryName, String deliveryId) {
		this.actName = actName;
		this.deliveryName = deliveryName;
		this.deliveryId = deliveryId;
	}

	/**
	 * 判断促销信息的反馈类型
	 */
	public String getActType() {
		String actType = null;
		// Every marker is checked, so the last match wins, e.g. a name holding both "抵" and "赠"
		// yields "赠"; no match yields null.
		for (String str : ACT_TYPES) {
			if (actName.contains(str)) {
				actType = str;
			}
		}
		return actType;
	}
}
