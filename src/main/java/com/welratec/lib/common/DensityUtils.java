/*
 * Converts pixels to scaled pixels by dividing by the display's font-scaled density.
 */
package com.welratec.lib.common;

import android.content.Context;

/**
 * 屏幕密度换算工具类
 */
public class DensityUtils {

    /**
     * px转sp
     */
    public static float pxToSp(Context context, float pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
