/*
 * Extends BaseEntity with a package-private ArrayList of TopicBean named resultInfo, exposed
 * through a getter and setter.
 */
package com.welratec.paiwoya.entity;

import java.util.ArrayList;

/**
 * @className TopicList.java
 * 话题列表
 */
public class TopicList extends BaseEntity {
	ArrayList<TopicBean> resultInfo;

	public ArrayList<TopicBean> getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(ArrayList<TopicBean> resultInfo) {
		this.resultInfo = resultInfo;
	}
}
