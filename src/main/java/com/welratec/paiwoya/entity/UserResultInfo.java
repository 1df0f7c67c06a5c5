/*
 * Serializable bundle of per-user summary values: a bound mobile, coin, card, order and day
 * counts, a head image URL, a user name, several is-prefixed flags and a list of BannerInfo
 * adverts. Every scalar, counts and flags alike, is a String, so callers convert or compare text
 * themselves. Fields are package-private and start null until set.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;
import java.util.List;

public class UserResultInfo implements  Serializable{
	String bindingMobile;
	String coinNum;
	String cardNum;
	String orderNum;
	/**
	 * This flag, isHasPayPwd and isSerialScan are all plain text, and nothing here limits which
	 * values they may hold.
	 */
	String isUnactivatedReward;
	String headUrl;
	String userName;
	String dayNum;
	String isHasPayPwd;
	String isSerialScan;
	/**
	 * Null until set, and the getter returns the stored list itself, so changes a caller makes to
	 * it show up here.
	 */
	List<BannerInfo> advertisementList ;

	public List<BannerInfo> getAdvertisementList() {
		return advertisementList;
	}

	public void setAdvertisementList(List<BannerInfo> advertisementList) {
		this.advertisementList = advertisementList;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getDayNum() {
		return dayNum;
	}

	public void setDayNum(String dayNum) {
		this.dayNum = dayNum;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIsUnactivatedReward() {
		return isUnactivatedReward;
	}

	public void setIsUnactivatedReward(String isUnactivatedReward) {
		this.isUnactivatedReward = isUnactivatedReward;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getCoinNum() {
		return coinNum;
	}

	public void setCoinNum(String coinNum) {
		this.coinNum = coinNum;
	}

	public String getBindingMobile() {
		return bindingMobile;
	}

	public void setBindingMobile(String bindingMobile) {
		this.bindingMobile = bindingMobile;
	}

	public String getIsHasPayPwd() {
		return isHasPayPwd;
	}

	public void setIsHasPayPwd(String isHasPayPwd) {
		this.isHasPayPwd = isHasPayPwd;
	}

	public String getIsSerialScan() {
		return isSerialScan;
	}

	public void setIsSerialScan(String isSerialScan) {
		this.isSerialScan = isSerialScan;
	}
}
