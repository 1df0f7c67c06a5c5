/*
 * Serializable banner record holding a link path and an image path. BannerNavigator reads the link
 * path to decide which shopping list to open.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class BannerInfo implements Serializable {

	private static final String TAG = "BannerInfo";
	
	public BannerInfo() {
		super();
	}
	
	/**
	 * 链接地址
	 */
	private String advlinkpath;
	
	/**
	 * 图片地址
	 */
	private String advimagepath;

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
