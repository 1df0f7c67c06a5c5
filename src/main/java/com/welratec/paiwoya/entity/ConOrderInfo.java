/*
 * Serializable order summary holding name, price, quantity, weight, delivery name, three amount
 * fields and shiprice. Every value is a String, so totals are neither computed nor checked against
 * price times quantity here; callers parse whatever they need.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class ConOrderInfo implements Serializable {
	private String name;
	private String price;
	private String quantity;
	private String weight;
	private String deliveryname;
	/**
	 * p_amount, s_amount and s_quantity are independent Strings, and nothing here ties them to
	 * price, quantity or shiprice, so changing one leaves the others as they were.
	 */
	private String p_amount;
	private String s_amount;
	private String s_quantity;
	private String shiprice;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getDeliveryname() {
		return deliveryname;
	}

	public void setDeliveryname(String deliveryname) {
		this.deliveryname = deliveryname;
	}

	public String getP_amount() {
		return p_amount;
	}

	public void setP_amount(String p_amount) {
		this.p_amount = p_amount;
	}

	public String getS_amount() {
		return s_amount;
	}

	public void setS_amount(String s_amount) {
		this.s_amount = s_amount;
	}

	public String getS_quantity() {
		return s_quantity;
	}

	public void setS_quantity(String s_quantity) {
		this.s_quantity = s_quantity;
	}

	public String getShiprice() {
		return shiprice;
	}

	public void setShiprice(String shiprice) {
		this.shiprice = shiprice;
	}
}
