/*
 * String constants naming the order event and its create, pay, look-up and cancel actions.
 */
package com.welratec.paiwoya.tracker.event;

import java.io.Serializable;

/**
 * 订单行为
 */
public class EventOrder implements Serializable {
	public static final String EVENT_NAME="order";
	
	public static final String CREAT="createOrder";
	public static final String PAY="payOrder";
	public static final String LOOKUP="lookUpOrder";//查看订单
	public static final String CANCEL="cancelOrder";
}
