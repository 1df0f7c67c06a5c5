/*
 * Holds the state of a scan reward: which claim it is, the date range, the coin rate, the status
 * and amount, and when the next claim falls. Every field is a package-private String, so codes
 * like "1" and "2" are compared as text, and unset fields read null.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class ScanRecordResultInfo implements Serializable {
	String dayNum;// 1领取第一次 2第二次
	/**
	 * Start and end dates are plain text with no format checked.
	 */
	String startDate;
	String endDate;
	/**
	 * Kept as text; nothing here parses it or applies it to bonusesCoinNum.
	 */
	String rate;// 派蛙派发币比例
	String bonusesStatus;// 1 成功，2 未领取
	String bonusesCoinNum;// 金币数
	String nextBonusesDayNum;// 下一次领取天数
	String isSerialScan;// 是否已经领取过奖励 1表示已经领取过 0表示第一次领取

	public String getIsSerialScan() {
		return isSerialScan;
	}

	public void setIsSerialScan(String isSerialScan) {
		this.isSerialScan = isSerialScan;
	}

	public String getDayNum() {
		return dayNum;
	}

	public void setDayNum(String dayNum) {
		this.dayNum = dayNum;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getBonusesStatus() {
		return bonusesStatus;
	}

	public void setBonusesStatus(String bonusesStatus) {
		this.bonusesStatus = bonusesStatus;
	}

	public String getNextBonusesDayNum() {
		return nextBonusesDayNum;
	}

	public void setNextBonusesDayNum(String nextBonusesDayNum) {
		this.nextBonusesDayNum = nextBonusesDayNum;
	}

	public String getBonusesCoinNum() {
		return bonusesCoinNum;
	}

	public void setBonusesCoinNum(String bonusesCoinNum) {
		this.bonusesCoinNum = bonusesCoinNum;
	}

}
