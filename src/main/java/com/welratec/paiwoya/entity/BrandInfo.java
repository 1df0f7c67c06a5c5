/*
 * Serializable brand banner record with an image path and a link path, both private and exposed
 * through matching getters and setters.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class BrandInfo implements Serializable{
	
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
