/*
 * Response entity that carries one TopicBean as resultObject next to an ArrayList of
 * TopicCommentBean as resultInfo, so a single response holds both.
 */
package com.welratec.paiwoya.entity;

import java.util.ArrayList;

public class TopicDetail extends BaseEntity {
	private ArrayList<TopicCommentBean> resultInfo;
	private TopicBean resultObject;

	public ArrayList<TopicCommentBean> getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(ArrayList<TopicCommentBean> resultInfo) {
		this.resultInfo = resultInfo;
	}

	public TopicBean getResultObject() {
		return resultObject;
	}

	public void setResultObject(TopicBean resultObject) {
		this.resultObject = resultObject;
	}
}
