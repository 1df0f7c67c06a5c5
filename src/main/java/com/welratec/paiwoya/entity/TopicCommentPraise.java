/*
 * Response entity whose resultInfo is a nested PraiseInfo, which is a Serializable pair of
 * strings.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class TopicCommentPraise extends BaseEntity {
	private PraiseInfo resultInfo;

	public PraiseInfo getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(PraiseInfo resultInfo) {
		this.resultInfo = resultInfo;
	}

	/**
	 * The comment's praise count and whether the user now praises it ("1") or not.
	 */
	public static class PraiseInfo implements Serializable {
		/**
		 * The count is text, so parse it before incrementing it or comparing it as a number.
		 */
		private String praisenum;
		/**
		 * Held as a string, so a check for "1" must compare text.
		 */
		private String status;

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
}
