/*
 * Defines short mode codes and sorts a mode string into online or not.
 */
package com.welratec.paiwoya.entity;

public class ModeUtils {

	public static final String CODE_W = "w";
	public static final String CODE_S = "s";
	public static final String CODE_B = "b";
	public static final String CODE_OL = "ol";
	public static final String CODE_O = "o";
	public static final String CODE_E = "e";

	/**
	 * Returns true only for "ol", "o" or "e" in any letter case, while "w", "s", "b", null and
	 * anything else give false.
	 */
	public static boolean isOnlineCode(String mode) {

		if (CODE_OL.equalsIgnoreCase(mode)) {

			return true;
		}

		if (CODE_O.equalsIgnoreCase(mode)) {

			return true;
		}

		if (CODE_E.equalsIgnoreCase(mode)) {

			return true;
		}

		return false;
	}

}
