package com.welratec.paiwoya.entity;

import java.io.Serializable;

/**
 * Serializable offer with product name, picture, price and market price, plus three date Strings:
 * begindate, enddate and serverdate.
 */
public class OneBuy implements Serializable {
	private String productname;
	private String picture;
	private String price;
	private String marketprice;
	private String begindate;
	private String enddate;
	/**
	 * serverdate is held beside begindate and enddate, which lets a caller compare the offer's
	 * period with a server-supplied time instead of the device clock; this class makes no such
	 * comparison and keeps all three as unparsed Strings.
	 */
	private String serverdate;

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMarketprice() {
		return marketprice;
	}

	public void setMarketprice(String marketprice) {
		this.marketprice = marketprice;
	}

	public String getBegindate() {
		return begindate;
	}

	public void setBegindate(String begindate) {
		this.begindate = begindate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getServerdate() {
		return serverdate;
	}

	public void setServerdate(String serverdate) {
		this.serverdate = serverdate;
	}
}
