/*
 * Holds one string value for a filter condition, read and written through plain accessors.
 */
package com.welratec.paiwoya.entity;

/**
 * 筛选条件
 */
public class FilterCondition {
	private static final String TAG = "FilterConditionInfo";
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
