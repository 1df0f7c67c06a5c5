/*
 * Models every row of an exchange list with a single class whose public type field decides how the
 * row is drawn. It defines constants for the four row kinds, their layouts and the three
 * exchangeStatus codes. An instance can stand for a group or for a product, and a group carries
 * its products in activitydetailList, itself a list of ExItem, so the data nests. Money fields
 * stay Strings, while vendibilityNum is an int.
 */
package com.welratec.paiwoya.entity;

import com.welratec.paiwoya.R;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the exchange list. type picks the row layout from viewIds (AddMoneyExchangeAdapter);
 * ApiParser builds the group, shortfall and chosen-exchange rows and marks the products as items.
 */
public class ExItem implements Serializable {
	/**
	 * Each TYPE_ value must be a valid index into viewIds, which has four entries, so the values
	 * run from 0 to 3; for example, TYPE_NOTMEET is 3 and selects exchange_notmeet_item.
	 */
	public static final int TYPE_GROUP = 0;
	public static final int TYPE_ITEM = 1;
	public static final int TYPE_EX = 2;
	public static final int TYPE_NOTMEET = 3;

	/**
	 * Row layouts, indexed by the TYPE_ values above.
	 */
	public static final int[] viewIds = new int[] { R.layout.exchange_group_item,
			R.layout.exchange_product_item, R.layout.exchange_selected_item,
			R.layout.exchange_notmeet_item };

	/**
	 * exchangeStatus values.
	 */
	public static final String CAN_EX = "0";
	/**
	 * These codes are Strings, so exchangeStatus must be compared with them using equals rather
	 * than ==; a null status matches none of them.
	 */
	public static final String CANNOT_EX = "1";
	public static final String HAS_EX = "2";

	/**
	 * type is a public int that defaults to 0, the value of TYPE_GROUP, so an ExItem whose type is
	 * never set is drawn with the group layout.
	 */
	public int type;
	/**
	 * isGroup is set separately from type, and nothing here keeps it in step with type being
	 * TYPE_GROUP.
	 */
	public boolean isGroup;

	private String productid;
	private String name;
	private String picture;
	private String price;
	private String marketprice;
	private String title;
	private String description;
	private String fullamount;
	private String isqualification;
	private String exchangeStatus;
	private String deliveryName;
	private String deliveryPrice;
	private String needPrice;
	private int vendibilityNum;
	/**
	 * activitydetailList nests further ExItem rows under this one; it is stored and returned by
	 * reference and stays null until it is set.
	 */
	private List<ExItem> activitydetailList;

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFullamount() {
		return fullamount;
	}

	public void setFullamount(String fullamount) {
		this.fullamount = fullamount;
	}

	public String getIsqualification() {
		return isqualification;
	}

	public void setIsqualification(String isqualification) {
		this.isqualification = isqualification;
	}

	public String getExchangeStatus() {
		return exchangeStatus;
	}

	public void setExchangeStatus(String exchangeStatus) {
		this.exchangeStatus = exchangeStatus;
	}

	public String getDeliveryName() {
		return deliveryName;
	}

	public void setDeliveryName(String deliveryName) {
		this.deliveryName = deliveryName;
	}

	public String getDeliveryPrice() {
		return deliveryPrice;
	}

	public void setDeliveryPrice(String deliveryPrice) {
		this.deliveryPrice = deliveryPrice;
	}

	public String getNeedPrice() {
		return needPrice;
	}

	public void setNeedPrice(String needPrice) {
		this.needPrice = needPrice;
	}

	public int getVendibilityNum() {
		return vendibilityNum;
	}

	public void setVendibilityNum(int vendibilityNum) {
		this.vendibilityNum = vendibilityNum;
	}

	public List<ExItem> getActivitydetailList() {
		return activitydetailList;
	}

	public void setActivitydetailList(List<ExItem> activitydetailList) {
		this.activitydetailList = activitydetailList;
	}
}
