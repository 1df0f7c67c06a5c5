package com.welratec.paiwoya.entity;

import java.io.Serializable;

/**
 * Serializable record holding an id, a dayNum, a coinNum and a start and an end date, all as
 * Strings.
 */
public class MyTranscriptsList implements Serializable {
	private String id;
	private String dayNum;
	private String coinNum;
	/**
	 * startDate and endDate are not compared here, so nothing ensures that the start comes before
	 * the end.
	 */
	private String startDate;
	private String endDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDayNum() {
		return dayNum;
	}

	public void setDayNum(String dayNum) {
		this.dayNum = dayNum;
	}

	public String getCoinNum() {
		return coinNum;
	}

	public void setCoinNum(String coinNum) {
		this.coinNum = coinNum;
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
}
