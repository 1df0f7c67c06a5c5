/*
 * Wraps one list of nested ActNextInfo entries in a Serializable holder; the getter and setter
 * pass the same list reference through.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;
import java.util.List;

public class ActNextList implements Serializable{
	List<ActNextInfo> actNextInfos;

	public List<ActNextInfo> getActNextInfos() {
		return actNextInfos;
	}

	public void setActNextInfos(List<ActNextInfo> actNextInfos) {
		this.actNextInfos = actNextInfos;
	}

	public static class ActNextInfo implements Serializable {
	}
}
