/*
 * Wraps a list of OrderInfo with an order count kept as text; nothing ties resultObject to the
 * list size, so the two can differ.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

public class OrderList extends BaseEntity {
	private String resultObject;// 订单数目
	private List<OrderInfo> resultInfo;

	public List<OrderInfo> getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(List<OrderInfo> resultInfo) {
		this.resultInfo = resultInfo;
	}

	public String getResultObject() {
		return resultObject;
	}

	public void setResultObject(String resultObject) {
		this.resultObject = resultObject;
	}

}
