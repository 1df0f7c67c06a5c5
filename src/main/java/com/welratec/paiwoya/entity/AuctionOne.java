/*
 * Serializable holder for a product name, price and picture, all kept as Strings; the price is not
 * parsed here, so callers convert it before comparing.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class AuctionOne implements Serializable {
	private String productname;
	private String price;
	private String picture;

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
