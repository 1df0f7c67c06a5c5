/*
 * Serializable holder for a single private share-text string field.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class ApkWords implements Serializable {

	/**
	 * 分享的文本
	 */
	private String shareWord;

}
