/*
 * Serializable product record with an id, name, picture, price, market price and a ticket flag,
 * all strings returned exactly as set. It repeats SellRank's five fields without extending it and
 * adds isticket.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class TjProduct implements Serializable {
	private String id;
	private String name;
	private String picture;
	private String price;
	private String marketprice;
	/**
	 * A flag kept as text, like OrderPayStatus's field of the same name. No value set here is
	 * checked or converted to a boolean.
	 */
	private String isticket;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getIsticket() {
		return isticket;
	}

	public void setIsticket(String isticket) {
		this.isticket = isticket;
	}
}
