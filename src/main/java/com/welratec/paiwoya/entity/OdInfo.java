package com.welratec.paiwoya.entity;

import java.io.Serializable;

/**
 * Serializable product line within an order, holding the product id, name, picture, price,
 * quantity and a card number; OrderDetail keeps a list of these in odList.
 */
public class OdInfo implements Serializable {
	private String productid;
	private String productname;
	private String productpic;
	private String price;
	private String quantity;
	/**
	 * cardnumber is stored on each line rather than on the order, so two lines of one order can
	 * carry different values.
	 */
	private String cardnumber;

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getProductname() {
		return productname;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public String getProductpic() {
		return productpic;
	}

	public void setProductpic(String productpic) {
		this.productpic = productpic;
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

	public String getCardnumber() {
		return cardnumber;
	}

	public void setCardnumber(String cardnumber) {
		this.cardnumber = cardnumber;
	}
}
