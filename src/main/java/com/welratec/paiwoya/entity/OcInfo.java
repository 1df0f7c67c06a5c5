package com.welratec.paiwoya.entity;

import java.io.Serializable;

/**
 * Serializable order line with id, name, price, quantity and weight, all as Strings.
 */
public class OcInfo implements Serializable {
	private String id;
	private String name;
	private String price;
	/**
	 * quantity and weight are unparsed Strings, so a line total or a total weight needs the caller
	 * to convert them first.
	 */
	private String quantity;
	private String weight;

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
}
