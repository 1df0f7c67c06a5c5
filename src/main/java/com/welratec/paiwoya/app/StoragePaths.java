package com.welratec.paiwoya.app;

import android.content.Context;
import android.os.Environment;

import com.welratec.paiwoya.util.DeviceInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StoragePaths {

    public static final String logTimeFormat = "yyyy-MM-dd HH:mm:ss E";

    public static final String releaseBuildType = "release";

    public static final String imageDirName = "/IMG";

    public static final String crashDirName = "/paiwoya/crash";

    private static final String configTag = "Config";

    /**
     * Uses the external storage root when it is mounted, otherwise the app's internal files
     * directory. The directory is not created here.
     */
    public static String getCrashDir(Context context) {
        String path = null;
        if (DeviceInfo.isExternalStorageMounted()) {
            path = Environment.getExternalStorageDirectory().getPath() + crashDirName;
        } else {
            File intFile = context.getFilesDir();
            path = intFile.getPath() + crashDirName;
        }
        return path;
    }

    public static File createCrashLogFile(Context context) {
        long timestamp = System.currentTimeMillis();
        Date dateTime = new Date();
        SimpleDateFormat fmt = new SimpleDateFormat(logTimeFormat);
        // The name joins local time in logTimeFormat with epoch milliseconds. The millisecond
        // suffix keeps two crashes within the same second from sharing a name. The format includes
        // spaces and a locale day name; its colons are replaced with dashes in the name.
        String fileName = "crash" + "-" + fmt.format(dateTime).replace(':', '-') + "-" + timestamp + ".log";
        File dirFile = new File(getCrashDir(context));
        // The result of mkdirs is not checked. If creation fails, the returned path points into a
        // missing directory.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        // Only the path is built. The file itself is created when someone first writes to it.
        File textFile = new File(dirFile, fileName);
        return textFile;
    }

    public static String getImageDir(Context context) {
        String path = null;
        File extCacheDir = context.getExternalCacheDir();
        if (DeviceInfo.isExternalStorageMounted() && extCacheDir != null) {
            path = extCacheDir.getPath() + imageDirName;
        } else {
            path = context.getFilesDir().getAbsolutePath() + imageDirName;
        }
        return path;
    }

}
