/*
 * Builds Universal Image Loader display options that show one placeholder image while loading, for
 * an empty URI and on failure. Every builder here caches in memory and on disk, decodes to RGB_565
 * and ignores EXIF orientation; they differ only in the placeholder, and each call returns a new
 * options object.
 */
package com.welratec.paiwoya.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.welratec.paiwoya.R;

public class ImageOptions {
    
    /**
     * RGB_565 uses two bytes per pixel and drops transparency.
     */
    public static DisplayImageOptions defaultOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.kI)
                .showImageForEmptyUri(R.drawable.kI)
                .showImageOnFail(R.drawable.kI)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .build();
    }
    
    /**
     * res must be a drawable resource id; it serves all three placeholder states.
     */
    public static DisplayImageOptions optionsForResource(int res) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(res)
                .showImageForEmptyUri(res)
                .showImageOnFail(res)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .build();
    }
    
    public static DisplayImageOptions avatarOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.aH)
                .showImageForEmptyUri(R.mipmap.aH)
                .showImageOnFail(R.mipmap.aH)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .build();
    }
    
}
