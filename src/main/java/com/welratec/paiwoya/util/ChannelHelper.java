package com.welratec.paiwoya.util;

import android.content.Context;

import com.welratec.paiwoya.BuildConfig;

/**
 * 渠道号: the build flavour names the channel the app was published through.
 */
public class ChannelHelper {

    public static String getChannelId(Context context) {
        return BuildConfig.FLAVOR;
    }

    public static String getUtmCode(Context context) {
        return BuildConfig.FLAVOR;
    }
}
