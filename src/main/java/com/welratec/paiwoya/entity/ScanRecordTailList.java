/*
 * Serializable pair of strings: a product name and a scan time, both kept as plain text.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

/**
 * 一条扫码记录: what was scanned and when.
 */
public class ScanRecordTailList implements Serializable {
	/**
	 * These fields are package-private rather than private, so classes in the entity package can
	 * read and write them directly.
	 */
	String productName;
	String scanTime;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getScanTime() {
		return scanTime;
	}

	public void setScanTime(String scanTime) {
		this.scanTime = scanTime;
	}
}
