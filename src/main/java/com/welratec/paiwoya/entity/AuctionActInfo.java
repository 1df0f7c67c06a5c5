/*
 * Serializable pair of an advertisement image path and link path, each set and read through a
 * plain getter and setter.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class AuctionActInfo implements Serializable{
	private String advimagepath;
	private String advlinkpath;
	
	public String getAdvimagepath() {
		return advimagepath;
	}
	public void setAdvimagepath(String advimagepath) {
		this.advimagepath = advimagepath;
	}
	public String getAdvlinkpath() {
		return advlinkpath;
	}
	public void setAdvlinkpath(String advlinkpath) {
		this.advlinkpath = advlinkpath;
	}
}
