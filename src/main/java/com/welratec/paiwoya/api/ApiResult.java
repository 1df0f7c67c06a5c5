/*
 * Static helpers that read a BaseEntity response's outcome and convert between booleans and the
 * "y"/"n" flag strings.
 */
package com.welratec.paiwoya.api;

import com.welratec.paiwoya.entity.BaseEntity;

public class ApiResult {

    public static final String YES = "y";
    public static final String NO = "n";
    private static final String TAG = "PwyApiResult";

    public static boolean isSuccess(BaseEntity entity) {
        // Null counts as failure; only a result of exactly "0" succeeds, so "00" fails.
        return entity != null ? "0".equals(entity.getResult()) : false;
    }

    public static boolean isYes(String bool) {
        return YES.equalsIgnoreCase(bool);
    }

    public static String toYesNo(boolean bool) {
        return bool ? YES : NO;
    }

    public static String getErrorMessage(BaseEntity entity) {
        return entity != null ? entity.getMessage() : null;
    }

}
