/*
 * Checks whether a child id occurs under any category of a two-level list read from a bundled JSON
 * string resource. The parsed list lives in a static field that all callers share.
 */
package com.welratec.paiwoya.entity;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welratec.paiwoya.R;

import java.util.List;

public class CategoryFilter {
	
	private static final String TAG = "FilterCategory";
	
	/**
	 * Stays null until the first call with a non-null context and a non-empty id, and is filled at
	 * most once after that.
	 */
	private static List<Category> categoryList;
	
	public static boolean containsChildId(Context context, String childId) {
		if (context == null || TextUtils.isEmpty(childId)) {
			return false;
		}

		// category list is parsed once from the string resource and cached
		if (categoryList == null) {
			String jsonText = context.getString(R.string.ct).trim();
			FilterCategoryList filterCategory = JSON.parseObject(jsonText, FilterCategoryList.class);
			categoryList = filterCategory.getResultInfo();
		}
		for (Category category : categoryList) {
			for (CategoryChild child : category.getChildlist()) {
				// The match ignores case, so "AB" matches a child id of "ab", and the first match
				// ends both loops.
				if (childId.equalsIgnoreCase(child.getId())) {
					return true;
				}
			}
		}
		
		return false;
	}

}
