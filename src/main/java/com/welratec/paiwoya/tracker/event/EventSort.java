/*
 * String constants naming the list sort event, its sorted-field key and its direction key.
 */
package com.welratec.paiwoya.tracker.event;

import java.io.Serializable;

/**
 * 商品列表排序
 */
public class EventSort implements Serializable {
	public static final String EVENT_NAME="sort";
	public static final String SORT_TYPE="sortType";//设置值为哪个字段
	public static final String SORT_RULE="sortRule";//上升or下降ASC或DESC
}
