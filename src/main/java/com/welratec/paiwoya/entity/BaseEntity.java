package com.welratec.paiwoya.entity;

import com.welratec.paiwoya.util.ObjectHelper;

import java.io.Serializable;

/**
 * Response base: result "0" is success (see ApiResult / SSResultHelper), message is the server's
 * text for the caller to show.
 */
public class BaseEntity extends FieldChecker implements Serializable {
	private String result;
	private String message;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Null String fields declared on the response class itself become "".
	 */
	@Override
	public void checkFields() {
		ObjectHelper.fillEmptyStrings(this);
	}
}
