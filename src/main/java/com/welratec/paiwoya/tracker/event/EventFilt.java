/*
 * String constants naming the list filter event and its condition key.
 */
package com.welratec.paiwoya.tracker.event;

import java.io.Serializable;

/**
 * 商品列表页面筛选
 */
public class EventFilt implements Serializable {
	public static final String EVENT_NAME="filt";
	//筛选条件
	public static final String FILT_CONDITION="filtCondition";
}
