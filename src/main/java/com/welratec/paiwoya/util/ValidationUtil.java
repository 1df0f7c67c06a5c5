/*
 * Checks push aliases against a fixed character pattern.
 */
package com.welratec.paiwoya.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 校验工具
 */
public class ValidationUtil {

    /**
     * A push alias: letters, digits, _, !, @, #, $, &, *, +, =, ., | only.
     */
    private static final Pattern ALIAS_PATTERN = Pattern.compile("^[\\w#$@!&*+=.|]+$");

    /**
     * Null or empty input returns false before the pattern runs. Java's \w covers only ASCII
     * letters, digits and underscore, so a_b@1 passes and a b fails on the space.
     */
    public static boolean isValidAlias(String alias) {
        if (TextUtils.isEmpty(alias))
            return false;
        return ALIAS_PATTERN.matcher(alias).matches();
    }
}
