/*
 * Groups three string keys and three int flags, 0 to 2, as public constants.
 */
package com.welratec.paiwoya.entity;

public class SortConstants {

	public static final String KEY_W = "w";
	public static final String KEY_S = "s";
	public static final String KEY_E = "e";

	public static final int FLAG_0 = 0;

	public static final int FLAG_1 = 1;

	public static final int FLAG_2 = 2;

}
