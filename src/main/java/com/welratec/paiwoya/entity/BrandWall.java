/*
 * Serializable brand entry with a name, id, logo, link, small and large picture, slogan and
 * display order, all kept as strings. Each field has a getter and setter that store and return the
 * value unchanged, so no parsing or defaulting happens here.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

/**
 * 品牌墙实体类
 */
public class BrandWall implements Serializable {
	/**
	 * 品牌名称
	 */
	private String brandname;
	/**
	 * 品牌ID
	 */
	private String id;
	
	/**
	 * 品牌LOGO的地址
	 */
	private String brandLogo;

	/**
	 * 品牌链接地址
	 */
	private String brandLink;
	
	/**
	 * smallpicture and largePicture are independent image paths, and neither falls back to the
	 * other.
	 */
	private String smallpicture;
	
	private String slogan;

	private String largePicture;
	
	/**
	 * Display order is held as text, not a number, so comparing two values as strings puts "10"
	 * before "9".
	 */
	private String disPlayOrder;
	
	public String getLargePicture() {
		return largePicture;
	}

	public void setLargePicture(String largePicture) {
		this.largePicture = largePicture;
	}

	public String getBrandname() {
		return brandname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBrandLogo() {
		return brandLogo;
	}

	public void setBrandLogo(String brandLogo) {
		this.brandLogo = brandLogo;
	}

	public String getBrandLink() {
		return brandLink;
	}

	public void setBrandLink(String brandLink) {
		this.brandLink = brandLink;
	}

	public String getSmallpicture() {
		return smallpicture;
	}

	public void setSmallpicture(String smallpicture) {
		this.smallpicture = smallpicture;
	}

	public String getSlogan() {
		return slogan;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}

	public String getDisPlayOrder() {
		return disPlayOrder;
	}

	public void setDisPlayOrder(String disPlayOrder) {
		this.disPlayOrder = disPlayOrder;
	}
	
}
