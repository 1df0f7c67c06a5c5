package com.welratec.paiwoya.entity;

import android.content.Context;

public class FilterHelper {

	/**
	 * True when categoryId is one of the known category children, i.e. the list is already
	 * narrowed to a category. A null context or empty id gives false.
	 */
	public static boolean hasCategory(Context context, String categoryId) {
		return CategoryFilter.containsChildId(context, categoryId);
	}
}
