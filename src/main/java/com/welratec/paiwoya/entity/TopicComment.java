/*
 * Serializable set of four strings that describe a topic comment's state and the sponsor prize
 * tied to it. Even the flag-like values are strings, so any check on them has to compare text
 * rather than booleans or numbers.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

/**
 * @className TopicComment.java
 * 话题评论中各种状态
 */
public class TopicComment implements Serializable {
	private String status;                            //评论状态
	private String isprize;                            //是否抽出赞助商
	private String prizecontent;                    //赞助商抽取内容
	private String sponsor;                            //赞助商

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsprize() {
		return isprize;
	}

	public void setIsprize(String isprize) {
		this.isprize = isprize;
	}

	public String getPrizecontent() {
		return prizecontent;
	}

	public void setPrizecontent(String prizecontent) {
		this.prizecontent = prizecontent;
	}

	public String getSponsor() {
		return sponsor;
	}

	public void setSponsor(String sponsor) {
		this.sponsor = sponsor;
	}
}
