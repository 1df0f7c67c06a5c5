/*
 * Holds one activity's product detail as the server returns it, adding its own fields to the
 * result and message inherited from BaseEntity. Every value except auctionArray and proBean is a
 * String, so prices, counts and dates reach callers unparsed, and any arithmetic or date
 * comparison is up to them.
 */
package com.welratec.paiwoya.entity;

public class ActDetail extends BaseEntity {
	private String id;
	private String productid;
	private String productname;
	private String producttype;
	/**
	 * price and marketprice are plain Strings, so a caller that compares them must parse both
	 * first, and either one is null until something sets it.
	 */
	private String price;
	private String marketprice;
	private String productnum;
	private String qgNum;
	private String qgStatus;
	private String begindate;
	private String enddate;
	private String serverdate;
	/**
	 * setAuctionArray stores the caller's own array and getAuctionArray hands back that same
	 * reference, so a change made through either side shows in the other.
	 */
	private String[] auctionArray;
	/**
	 * proBean nests a whole ProductDetail object and stays null until setProBean is called.
	 */
	private ProductDetail proBean;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getProducttype() {
		return producttype;
	}

	public void setProducttype(String producttype) {
		this.producttype = producttype;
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

	public String getProductnum() {
		return productnum;
	}

	public void setProductnum(String productnum) {
		this.productnum = productnum;
	}

	public String getQgNum() {
		return qgNum;
	}

	public void setQgNum(String qgNum) {
		this.qgNum = qgNum;
	}

	public String getQgStatus() {
		return qgStatus;
	}

	public void setQgStatus(String qgStatus) {
		this.qgStatus = qgStatus;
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

	public String[] getAuctionArray() {
		return auctionArray;
	}

	public void setAuctionArray(String[] auctionArray) {
		this.auctionArray = auctionArray;
	}

	public ProductDetail getProBean() {
		return proBean;
	}

	public void setProBean(ProductDetail proBean) {
		this.proBean = proBean;
	}
}
