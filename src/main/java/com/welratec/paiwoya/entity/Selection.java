/*
 * Pairs an int position with a label, and because the fields are package-private, same-package
 * code can set them without the setters.
 */
package com.welratec.paiwoya.entity;

public class Selection {
	
	int position;
	String label;
	
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	
}
