/*
 * Reads bundled asset text, clears the image and response caches, and handles a downloaded APK.
 * The APK methods work on one file: getApkFile picks its path, isApkValid compares its MD5, and
 * installApk hands it to the package installer.
 */
package com.welratec.paiwoya.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welratec.paiwoya.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtil {
    
    private static final String TAG = "FileUtil";
    
    public static String readAssetText(Context context, String path) {
        InputStreamReader is = null;
        String resp = null;
        try {
            is = new InputStreamReader(context.getResources().getAssets().open(path), "UTF-8");
            BufferedReader reader = new BufferedReader(is);
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine strips line breaks and none are added back, so multi-line text comes back
            // as one line; any failure returns null.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            resp = sb.toString();
        } catch (Exception e) {
            Logger.getInstance().d(TAG, e.getMessage());
        } finally {
            if (is != null) {
                try {
                    // Closing the reader also closes the asset stream it wraps.
                    is.close();
                } catch (IOException e) {
                    Logger.getInstance().d(TAG, e.getMessage());
                }
            }
        }
        return resp;
    }
    
    public static void clearCache(Context context) {
        ImageLoader.getInstance().clearDiskCache();
        ResponseCache.clearCache(context);
    }
    
    public static File getApkFile(Context context, String version) {
        // External storage is used only when it is mounted and not removable; otherwise the app's
        // files directory. Version "231" gives "Paiwoya231.apk".
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && !Environment
                .isExternalStorageRemovable()) {
            // Use external storage
            return new File(Environment.getExternalStorageDirectory(), "Paiwoya" + version + ".apk");
        } else {
            return new File(context.getFilesDir(), "Paiwoya" + version + ".apk");
        }
    }
    
    public static boolean isApkValid(File file, String md5) {
        if (file == null || TextUtils.isEmpty(md5))
            return false;
        // The MD5 hex comparison ignores case. A missing file or empty md5 returns false.
        if (file.exists() && Md5Utils.md5OfFile(file).equalsIgnoreCase(md5))
            return true;
        return false;
    }
    
    public static void installApk(Context context, File apk) {
        if (apk != null && apk.exists()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // Needed because a non-Activity context can start an activity only in a new task. A
            // null or missing file does nothing.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            context.startActivity(i);
        }
    }
}
