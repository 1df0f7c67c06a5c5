/*
 * Empty class whose only member is a private tag string constant.
 */
package com.welratec.paiwoya.entity;

public class RecommendInfoHolder {

	private static final String TAG = "RecommendInfo";

}
