/*
 * String constants naming the cart event and its add, delete and clear actions.
 */
package com.welratec.paiwoya.tracker.event;

import java.io.Serializable;

/**
 * 盒子行为
 */
public class EventCart implements Serializable{
	public static final String EVENT_NAME="cart";
	public static final String CART_ADD="cartAdd";//盒子添加
	public static final String CART_DEL="cartDel";//盒子删除
	public static final String CART_CLEAR="cartClear";//盒子清空
}
