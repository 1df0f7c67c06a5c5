/*
 * Holds three string values on top of whatever BaseEntity carries: an amount, an invoice flag and
 * a ticket flag. Each getter returns the value exactly as it was set.
 */
package com.welratec.paiwoya.entity;

public class OrderPayStatus extends BaseEntity {
	private String amount;
	private String invoiceflag;
	private String isticket;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getInvoiceflag() {
		return invoiceflag;
	}

	public void setInvoiceflag(String invoiceflag) {
		this.invoiceflag = invoiceflag;
	}

	public String getIsticket() {
		return isticket;
	}

	public void setIsticket(String isticket) {
		this.isticket = isticket;
	}
}
