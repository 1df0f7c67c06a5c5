package com.welratec.paiwoya.entity;

/**
 * A product of the same-price area: the flash-sale act's product at the act's price, with how
 * many were sold.
 */
public class SamePriceItem extends SellRank {
	private String sellcount;

	public String getSellcount() {
		return sellcount;
	}

	public void setSellcount(String sellcount) {
		this.sellcount = sellcount;
	}
}
