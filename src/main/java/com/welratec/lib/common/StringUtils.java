/*
 * Tells whether a character sequence is null or has no characters.
 */
package com.welratec.lib.common;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * null或空串时返回true
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
