/*
 * Serializable pair of strings, a style value and a style name, with plain getters and setters and
 * no checks.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class StyleInfo implements Serializable{
	private static final String TAG = "StyleInfo";
	private String stylevalue;
	private String stylename;
	public String getStylevalue() {
		return stylevalue;
	}
	public void setStylevalue(String stylevalue) {
		this.stylevalue = stylevalue;
	}
	public String getStylename() {
		return stylename;
	}
	public void setStylename(String stylename) {
		this.stylename = stylename;
	}
}
