package com.welratec.paiwoya.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.welratec.paiwoya.R;

/**
 * Display options for the image loader. The three builders differ only in the placeholder resource
 * they pass.
 */
public class ImageOptions {
    
    public static DisplayImageOptions defaultOptions() {
        // RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888.
        return new DisplayImageOptions.Builder()
                .b(R.drawable.kI)
                .c(R.drawable.kI)
                .d(R.drawable.kI)
                .b(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .d(true)
                .e(false)
                .build();
    }
    
    public static DisplayImageOptions optionsForResource(int res) {
        return new DisplayImageOptions.Builder()
                .b(res)
                .c(res)
                .d(res)
                .b(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .d(true)
                .e(false)
                .build();
    }
    
    public static DisplayImageOptions avatarOptions() {
        return new DisplayImageOptions.Builder()
                .b(R.mipmap.aH)
                .c(R.mipmap.aH)
                .d(R.mipmap.aH)
                .b(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .d(true)
                .e(false)
                .build();
    }
    
}
