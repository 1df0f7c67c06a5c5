/*
 * Serializable class with no fields beyond a private tag constant.
 */
package com.welratec.paiwoya.entity;

import java.io.Serializable;

public class TimePriceInfo implements Serializable{
	private static final String TAG = "TimePriceInfo";
}
