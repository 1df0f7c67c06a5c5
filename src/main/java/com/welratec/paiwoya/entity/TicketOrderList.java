/*
 * Extends BaseEntity with one list of TicketOrder, held in the package-private orderinfo field.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

/**
 * 订单列表
 *
 */
public class TicketOrderList extends BaseEntity {
	List<TicketOrder> orderinfo;
	public List<TicketOrder> getOrderinfo() {
		return orderinfo;
	}
	public void setOrderinfo(List<TicketOrder> orderinfo) {
		this.orderinfo = orderinfo;
	}

}
