/*
 * Serializable holder whose single list of ActUntilInfo entries is stored and returned by
 * reference through its getter and setter.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;
import java.util.List;

public class ActNowList implements Serializable{
	List<ActUntilInfo> actNowInfos;

	public List<ActUntilInfo> getActNowInfos() {
		return actNowInfos;
	}

	public void setActNowInfos(List<ActUntilInfo> actNowInfos) {
		this.actNowInfos = actNowInfos;
	}
	

}
