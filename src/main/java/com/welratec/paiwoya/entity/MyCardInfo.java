/*
 * Serializable card record with a card number, amount, fullamount, begin and expiry dates and
 * isemploy, each kept as a String with no parsing or checks.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class MyCardInfo implements Serializable {
	private String cardnumber;
	private String amount;
	private String fullamount;
	private String begindate;
	/**
	 * begindate and expiredate are raw Strings, so any check that a card is currently valid has to
	 * parse them outside this class.
	 */
	private String expiredate;
	private String isemploy;

	public String getCardnumber() {
		return cardnumber;
	}

	public void setCardnumber(String cardnumber) {
		this.cardnumber = cardnumber;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getFullamount() {
		return fullamount;
	}

	public void setFullamount(String fullamount) {
		this.fullamount = fullamount;
	}

	public String getBegindate() {
		return begindate;
	}

	public void setBegindate(String begindate) {
		this.begindate = begindate;
	}

	public String getExpiredate() {
		return expiredate;
	}

	public void setExpiredate(String expiredate) {
		this.expiredate = expiredate;
	}

	public String getIsemploy() {
		return isemploy;
	}

	public void setIsemploy(String isemploy) {
		this.isemploy = isemploy;
	}
}
