/*
 * Event kinds with a lookup from log-type strings. Only five strings are mapped, so getEvent
 * returns null for every other value: "onPageStart" gives PAGESTART, while "cart" gives null.
 */
package com.welratec.paiwoya.tracker.event;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件类型
 */
public enum EventType {
	PAGESTART,ONRESUME,ONPAUSE,PAGEEND,SORT,FILT,PAGE,CART,ORDER,DATEFILM,ERROR;
	
	static Map<String,EventType> eventMap =new HashMap<String,EventType>();
	static {
		eventMap.put(PageLifecycleEvents.ON_PAGE_START, EventType.PAGESTART);
		eventMap.put(PageLifecycleEvents.ON_PAGE_END, EventType.PAGEEND);
		eventMap.put(PageLifecycleEvents.ON_PAUSE, EventType.ONPAUSE);
		eventMap.put(PageLifecycleEvents.ON_RESUME, EventType.ONRESUME);
		eventMap.put(EventError.EVENT_NAME, EventType.ERROR);
	}
	
	public static EventType getEvent(String value){
		return eventMap.get(value);
	}
}
