/*
 * Serializable topic record: an id, title, subtitle, sponsor and picture as strings, a comment
 * count as an int, and an array of head URLs.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class TopicBean implements Serializable {
	private String topicid;
	private String title;
	private String subtitle;
	private String sponsor;
	private String picture;
	/**
	 * An int, so it reads 0 until it is set, unlike TopicCommentBean's praise count, which is a
	 * string.
	 */
	private int commentnum;
	/**
	 * The setter stores the array reference it is given and the getter returns that same
	 * reference, so changes to the array are seen by both sides. It stays null until it is set.
	 */
	private String[] headurlList;

	public String getTopicid() {
		return topicid;
	}

	public void setTopicid(String topicid) {
		this.topicid = topicid;
	}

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

	public String getSponsor() {
		return sponsor;
	}

	public void setSponsor(String sponsor) {
		this.sponsor = sponsor;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public int getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(int commentnum) {
		this.commentnum = commentnum;
	}

	public String[] getHeadurlList() {
		return headurlList;
	}

	public void setHeadurlList(String[] headurlList) {
		this.headurlList = headurlList;
	}
}
