/*
 * String constants naming the list page-turn event, its direction key and its page-number key.
 */
package com.welratec.paiwoya.tracker.event;

import java.io.Serializable;

/**
 * 商品列表翻页
 */
public class EventTurnPage implements Serializable {
	public static final String EVENT_NAME="turnPage";
	public static final String TURN_PAGE_TYPE="turnPageType";//翻页类型，上一页下一页

	public static final String PAGE_NUM="pageNum";//原第几页 翻至第几页
}
