/*
 * Serializable comment on a topic: comment id, alias, head URL, content, creation date, praise
 * count and status. All seven are held as strings exactly as set.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class TopicCommentBean implements Serializable {
	private String topiccommentid;
	private String alias;
	private String headurl;
	private String content;
	/**
	 * The creation date is text, and no format is parsed or checked here.
	 */
	private String createdate;
	/**
	 * The praise count is a string, so a caller adding to it must parse it first. A null or
	 * non-numeric value is not rejected.
	 */
	private String praisenum;
	/**
	 * Status is free text, and this class defines no allowed values for it.
	 */
	private String status;

	public String getTopiccommentid() {
		return topiccommentid;
	}

	public void setTopiccommentid(String topiccommentid) {
		this.topiccommentid = topiccommentid;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getHeadurl() {
		return headurl;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getPraisenum() {
		return praisenum;
	}

	public void setPraisenum(String praisenum) {
		this.praisenum = praisenum;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
