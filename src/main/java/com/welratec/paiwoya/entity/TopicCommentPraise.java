package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class TopicCommentPraise extends BaseEntity {
	/**
	 * Holds a single praise result, not a list. It is null until set.
	 */
	private PraiseInfo resultInfo;

	public PraiseInfo getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(PraiseInfo resultInfo) {
		this.resultInfo = resultInfo;
	}

	public static class PraiseInfo implements Serializable {
	}
}
