/*
 * Lists the five outcomes a page refresh can report.
 */
package com.welratec.paiwoya.entity;

/**
 * 刷新页面状态
 */
public enum RefreshResult {
	SUCCESS, ERROR, EMPTY, NO_MORE, LOADING
}
