/*
 * String event names for page and activity lifecycle, used as keys of EventType's lookup map.
 */
package com.welratec.paiwoya.tracker.event;

/**
 * 页面生命周期事件名
 */
public class PageLifecycleEvents {
	
	public static final String ON_PAGE_START = "onPageStart";
	public static final String ON_PAGE_END = "onPageEnd";
	public static final String ON_PAUSE = "onPause";
	public static final String ON_RESUME = "onResume";
}
