/*
 * Holds one order as the server returns it, on top of BaseEntity's result and message. It carries
 * ids and status, a creation date, money fields, invoice flags, delivery and shipping details, and
 * the product lines in odList. Every value except odList is a String, so no total is computed or
 * checked here; callers parse fields such as total, shipfee, discount and amount themselves. The
 * inherited checkFields passes the object to ObjectHelper.fillEmptyStrings.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

public class OrderDetail extends BaseEntity {
	private String id;
	private String agentid;
	private String status;
	private String createdate;
	/**
	 * total, shipfee, discount, d_amount, amount and coinPaidAmount are separate Strings with no
	 * rule linking them, so changing one does not update the others.
	 */
	private String total;
	private String shipfee;
	private String discount;
	private String d_amount;
	private String amount;
	private String coinPaidAmount;
	private String returncoin;
	/**
	 * isticket and invoiceflag are Strings rather than booleans, so callers test them by comparing
	 * strings and must allow for null.
	 */
	private String isticket;
	private String invoiceflag;
	private String deliveryname;
	private String shipname;
	private String shiptel;
	private String shipinfo;
	/**
	 * odList holds the OdInfo product lines; the list is stored and returned by reference and
	 * stays null until it is set.
	 */
	private List<OdInfo> odList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAgentid() {
		return agentid;
	}

	public void setAgentid(String agentid) {
		this.agentid = agentid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getShipfee() {
		return shipfee;
	}

	public void setShipfee(String shipfee) {
		this.shipfee = shipfee;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getD_amount() {
		return d_amount;
	}

	public void setD_amount(String d_amount) {
		this.d_amount = d_amount;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCoinPaidAmount() {
		return coinPaidAmount;
	}

	public void setCoinPaidAmount(String coinPaidAmount) {
		this.coinPaidAmount = coinPaidAmount;
	}

	public String getReturncoin() {
		return returncoin;
	}

	public void setReturncoin(String returncoin) {
		this.returncoin = returncoin;
	}

	public String getIsticket() {
		return isticket;
	}

	public void setIsticket(String isticket) {
		this.isticket = isticket;
	}

	public String getInvoiceflag() {
		return invoiceflag;
	}

	public void setInvoiceflag(String invoiceflag) {
		this.invoiceflag = invoiceflag;
	}

	public String getDeliveryname() {
		return deliveryname;
	}

	public void setDeliveryname(String deliveryname) {
		this.deliveryname = deliveryname;
	}

	public String getShipname() {
		return shipname;
	}

	public void setShipname(String shipname) {
		this.shipname = shipname;
	}

	public String getShiptel() {
		return shiptel;
	}

	public void setShiptel(String shiptel) {
		this.shiptel = shiptel;
	}

	public String getShipinfo() {
		return shipinfo;
	}

	public void setShipinfo(String shipinfo) {
		this.shipinfo = shipinfo;
	}

	public List<OdInfo> getOdList() {
		return odList;
	}

	public void setOdList(List<OdInfo> odList) {
		this.odList = odList;
	}
}
