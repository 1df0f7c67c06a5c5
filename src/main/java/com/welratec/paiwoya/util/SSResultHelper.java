/*
 * Reads the result code of server responses. The code "0" counts as success, both on a parsed
 * BaseEntity and on a raw JSONObject, while "009" is checked separately as a special success. Null
 * input always gives false.
 */
package com.welratec.paiwoya.util;

import com.welratec.paiwoya.entity.BaseEntity;
import com.welratec.paiwoya.log.Logger;

import org.json.JSONObject;

/**
 * Http result parse helper.
 */
public class SSResultHelper {
    private static final String TAG = "SSResultHelper";
    /**
     * Parse result if operation is success.
     * @param baseInfo
     * @return true if operation is success.
     */
    public static boolean isSuccess(BaseEntity baseInfo){
        boolean result = false;
        if(baseInfo != null && "0".equals(baseInfo.getResult())){
            result = true;
        }
        return result;
    }

    public static boolean isSuccessJson(JSONObject baseJson){
        boolean result = false;
        if(baseJson != null){
            String value = null;
            try {
                // A missing result key throws here; the exception is logged, value stays null, and
                // the check below returns false.
                value = baseJson.getString("result");
            } catch (Exception e) {
                Logger.getInstance().d(TAG, e.getMessage());
            }
            result = "0".equals(value);
        }
        return result;
    }

    public static boolean isSpecialSuccess(BaseEntity baseInfo){
        boolean result = false;
        if(baseInfo != null && "009".equals(baseInfo.getResult())){
            result = true;
        }
        return result;
    }
}
