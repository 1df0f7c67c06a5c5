/*
 * Serializable product record with an id, a name, a picture reference and a numeric price, each
 * returned exactly as set.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class ProductBean implements Serializable {
	private String id;
	private String name;
	private String picture;
	/**
	 * This price is a double, unlike the string prices in SellRank and TjProduct, so it reads 0.0
	 * until it is set.
	 */
	private double price;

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

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
