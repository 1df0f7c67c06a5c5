/*
 * Mutable holder of eight text fields for an info item, one of them an image URL. Each field
 * starts null until its setter is called, and none of the getters or setters checks or converts
 * its value, so callers must handle null and empty text themselves.
 */
package com.welratec.paiwoya.entity;

public class InfoFields {

	private String title;
	private String subtitle;
	private String content;
	/**
	 * Kept as a plain string, and nothing here checks that it is a valid URL.
	 */
	private String imageUrl;
	private String tip;
	private String remark;
	private String extra;
	private String note;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
