/*
 * Serializable pair holding an access token and a user id. Both are strings returned as set, and
 * the underscored field name is kept in its getter and setter.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class SinaAccToken implements Serializable {
	private String access_token;
	private String uid;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
