/*
 * Three int constants, 0 to 2, grouped as view type codes.
 */
package com.welratec.paiwoya.entity;

public class ViewTypes {
	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
}
