/*
 * Response entity where resultInfo is a plain string and resultObject is a LoginObject.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class UserRegister extends BaseEntity {
	private String resultInfo;
	private  LoginObject resultObject;

	public LoginObject getResultObject() {
		return resultObject;
	}

	public void setResultObject(LoginObject resultObject) {
		this.resultObject = resultObject;
	}

	public String getResultInfo() {
		return resultInfo;
	}

	public void setResultInfo(String resultInfo) {
		this.resultInfo = resultInfo;
	}

	/**
	 * Serializable nested type that declares no fields, so it carries no data of its own.
	 */
	public static class LoginObject implements Serializable {
	}
}
