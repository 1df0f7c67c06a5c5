/*
 * Auction listing response holding current, upcoming and past ActUntilInfo lists. getList picks
 * one of the three by an integer index that matches the CURRENT, NEXT and HISOTRY constants.
 */
package com.welratec.paiwoya.entity;

import java.util.List;

public class AuctionList extends BaseEntity {
	List<ActUntilInfo> actNowList;
	List<ActUntilInfo> actNextList;
	List<ActUntilInfo> actPastList;
	public static final int CURRENT = 0;
	public static final int NEXT = 1;
	public static final int HISOTRY = 2;
	public List<ActUntilInfo> getActNowList() {
		return actNowList;
	}
	public void setActNowList(List<ActUntilInfo> actNowList) {
		this.actNowList = actNowList;
	}
	public List<ActUntilInfo> getActNextList() {
		return actNextList;
	}
	public void setActNextList(List<ActUntilInfo> actNextList) {
		this.actNextList = actNextList;
	}
	public List<ActUntilInfo> getActPastList() {
		return actPastList;
	}
	public void setActPastList(List<ActUntilInfo> actPastList) {
		this.actPastList = actPastList;
	}
	
	/**
	 * Compares the index against the literals 0, 1 and 2, which equal the constants. For example,
	 * getList(1) returns actNextList, and any other index, such as 3 or -1, yields null.
	 */
	public List<ActUntilInfo> getList(int list) {
		if (list == 0)
			return actNowList;
		if (list == 1)
			return actNextList;
		if (list == 2)
			return actPastList;
		return null;
	}
	
}
