package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class SamePriceItem implements Serializable {
	private String price;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
