/*
 * Response entity that extends BaseEntity with two separate TicketCoupon lists, dyqList and
 * tgkList, plus a total kept as a string.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

public class TicketCouponList extends BaseEntity {
	private List<TicketCoupon> dyqList;
	private List<TicketCoupon> tgkList;
	/**
	 * The total is stored as text, so callers must parse it before doing arithmetic with it.
	 */
	private String total;

	public List<TicketCoupon> getDyqList() {
		return dyqList;
	}

	public void setDyqList(List<TicketCoupon> dyqList) {
		this.dyqList = dyqList;
	}

	public List<TicketCoupon> getTgkList() {
		return tgkList;
	}

	public void setTgkList(List<TicketCoupon> tgkList) {
		this.tgkList = tgkList;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}
