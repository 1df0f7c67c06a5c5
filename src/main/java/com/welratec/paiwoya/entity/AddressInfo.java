/*
 * Holds one delivery address record on top of BaseEntity's result and message, with the
 * recipient's name and sex, three region levels, two address lines, a phone number and mainflag.
 * All ten fields are Strings with no validation, so any format rules for mobile or the region
 * names are left to the callers.
 */
package com.welratec.paiwoya.entity;

public class AddressInfo extends BaseEntity {
	private String id;
	private String name;
	private String sex;
	private String province;
	private String city;
	private String region;
	private String address;
	private String addrdetail;
	private String mobile;
	/**
	 * mainflag is a String rather than a boolean, so callers test it by comparing strings and must
	 * handle null.
	 */
	private String mainflag;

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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddrdetail() {
		return addrdetail;
	}

	public void setAddrdetail(String addrdetail) {
		this.addrdetail = addrdetail;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMainflag() {
		return mainflag;
	}

	public void setMainflag(String mainflag) {
		this.mainflag = mainflag;
	}
}
