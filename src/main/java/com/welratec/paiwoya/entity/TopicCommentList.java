/*
 * Extends BaseEntity with resultInfo, an ArrayList of TopicCommentBean, and the getter and setter
 * both keep the concrete ArrayList type.
 */
package com.welratec.paiwoya.entity;

import java.util.ArrayList;

public class TopicCommentList extends BaseEntity {
	private ArrayList<TopicCommentBean> resultInfo;

	public ArrayList<TopicCommentBean> getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(ArrayList<TopicCommentBean> resultInfo) {
		this.resultInfo = resultInfo;
	}
}
