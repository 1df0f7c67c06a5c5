/*
 * Serializable holder for one activity entry: a title, a description, a link string and a delivery
 * id, all Strings with plain accessors and no checks.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class ActivityInfo implements Serializable {
	private String title;
	private String description;
	/**
	 * activityurl is stored exactly as given and is not validated as a URL here.
	 */
	private String activityurl;
	private String actdeliveryid;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getActivityurl() {
		return activityurl;
	}

	public void setActivityurl(String activityurl) {
		this.activityurl = activityurl;
	}

	public String getActdeliveryid() {
		return actdeliveryid;
	}

	public void setActdeliveryid(String actdeliveryid) {
		this.actdeliveryid = actdeliveryid;
	}
}
