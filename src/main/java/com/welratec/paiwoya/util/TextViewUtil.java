/*
 * Helpers for TextView that do nothing when given a null view: one shows empty text for empty or
 * literal "null" values in any letter case, the other turns on strike-through.
 */
package com.welratec.paiwoya.util;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * TextView相关工具方法
 * 
 */
public class TextViewUtil {
	private final static String TAG = "TextViewUtil";
	
    /**
     * 如果字符串是无效的TextView属性值，则替换成""
     * 
     * @param textView
     * @param prop
     */
	public static void setTextOrEmpty(TextView textView, String prop) {
		if (textView != null) {
			if (TextUtils.isEmpty(prop) || prop.equalsIgnoreCase("null")) {
				textView.setText("");
			} else {
				textView.setText(prop);
			}
		}
	}
	
	/**
     * 将传入的TextView添加删除线
     * 
     * @param textView
     */
	public static void strikeThrough(TextView textView){
		if (textView != null) {
			// setFlags replaces all existing paint flags, keeping only anti-aliasing and
			// strike-through.
			textView.getPaint().setFlags(
					Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		
	}
	
}
