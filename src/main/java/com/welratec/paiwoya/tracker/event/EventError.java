/*
 * String constants for error logging; EVENT_NAME is the string EventType maps to ERROR.
 */
package com.welratec.paiwoya.tracker.event;

import java.io.Serializable;

/**
 * 错误日志记录
 */
public class EventError implements Serializable {
	public static final String EVENT_NAME="error";
	
	public static final String CRASH="crash";//程序出现crash
	public static final String STACKTRACE="stackTrace";
}
