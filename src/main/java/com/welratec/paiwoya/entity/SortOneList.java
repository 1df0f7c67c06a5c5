/*
 * Wraps a list of SortOne entries; the setter keeps the caller's list, so later edits show
 * through.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页一级分类信息
 */
public class SortOneList implements Serializable {
	private List<SortOne> sortOneList;

	public List<SortOne> getSortOneList() {
		return sortOneList;
	}

	public void setSortOneList(List<SortOne> sortOneList) {
		this.sortOneList = sortOneList;
	}

}
