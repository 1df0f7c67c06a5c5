/*
 * Serializable image-path and link-path pair that BerserkResult uses for both of its entries; the
 * plain accessors store and return the strings.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

/**
 * 首页发烧抢9.9，超值购
 */
public class BerserkResultInfo implements Serializable {
	private String advimagepath;
	// 跳转链接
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
