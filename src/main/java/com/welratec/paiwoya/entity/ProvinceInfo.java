/*
 * Serializable province record holding only a name. checkFields, the FieldChecker hook, passes the
 * whole object to ObjectHelper.fillEmptyStrings.
 */
package com.welratec.paiwoya.entity;

import com.welratec.paiwoya.util.ObjectHelper;

import java.io.Serializable;

public class ProvinceInfo extends FieldChecker implements Serializable {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A missing name becomes "".
	 */
	@Override
	public void checkFields() {
		ObjectHelper.fillEmptyStrings(this);
	}
}
