/*
 * Serializable color option pairing a colorname with a colorvalue string; both are kept as raw
 * text, and neither is parsed here.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class ColorInfo implements Serializable {

	private static final String TAG = "ColorInfo";

	private String colorname;
	
	private String colorvalue;

	public String getColorvalue() {
		return colorvalue;
	}

	public void setColorvalue(String colorvalue) {
		this.colorvalue = colorvalue;
	}

	public String getColorname() {
		return colorname;
	}

	public void setColorname(String colorname) {
		this.colorname = colorname;
	}
}
