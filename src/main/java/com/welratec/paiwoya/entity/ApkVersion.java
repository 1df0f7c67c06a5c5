/*
 * Version-check response pairing an apkVersion DataSource with ApkWords text. It also declares
 * string constants for the forced-update flag value and for the pull and push update types.
 */
package com.welratec.paiwoya.entity;

public class ApkVersion extends BaseEntity {
	
	/**
	 * 是否强制更新
	 */
	public static final String FORCE_UPDATE = "1";
	
	/**
	 * 需要下载
	 */
	public static final String PULL_TYPE = "pull";
	/**
	 * 直接从go store 更新
	 */
	public static final String PUSH_TYPE = "push";

	private DataSource apkVersion;
	
	private ApkWords apkWords;

	public DataSource getApkVersion() {
		return apkVersion;
	}

	public void setApkVersion(DataSource apkVersion) {
		this.apkVersion = apkVersion;
	}

	public ApkWords getApkWords() {
		return apkWords;
	}

	public void setApkWords(ApkWords apkWords) {
		this.apkWords = apkWords;
	}

}
