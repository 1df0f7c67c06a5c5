/*
 * Reads device identity, display, network, storage, location, camera and app version details from
 * Android system services. Identity lookups fall back in a fixed order (Wi-Fi MAC, then IMEI, then
 * a generated UUID kept in AppPrefs), so an id is produced even when hardware ids are unreadable.
 * The display methods all go through getDisplayMetrics and need an Activity, while the network
 * checks share getActiveNetworkInfo and report false when no network is active. Several readers
 * log an exception and return an empty string or a default instead of throwing.
 */
package com.welratec.paiwoya.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.log.Logger;

import java.util.List;
import java.util.UUID;

public class DeviceInfo {

    private static final String TAG = "DeviceInfoHelper";

    /**
     * 获取网络可连接状态
     */
    public static boolean isNetworkAvailable(Context context) {
        // No active network gives false; otherwise the active network's own availability is
        // returned.
        NetworkInfo i = getActiveNetworkInfo(context);
        if (i != null) {
            return i.isAvailable();
        } else {
            return false;
        }
    }

    public static String getWifiMac(Context context) {
        StringBuilder builder = new StringBuilder();
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String mac = wifiInfo.getMacAddress();
            // This exact value is treated as no MAC and gives an empty string, so callers fall
            // back to another id.
            if ("02:00:00:00:00:00".equals(mac)) {
                return "";
            }

            // Colons are dropped, e.g. "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff". If the manager,
            // info or address is null, the exception is logged and the still-empty builder is
            // returned.
            String[] strings = mac.split(":");
            for (int i = 0; i < strings.length; i++) {
                builder.append(strings[i]);
            }
        } catch (Exception e) {
            Logger.getInstance().d(TAG, e.getMessage());
        }
        return builder.toString();
    }

    public static String getCarrierName(Context context) {
        TelephonyManager telephonyManager = getTelephonyManager(context);
        // "CM" is both the default and the result for the first prefix pair, so an unreadable
        // subscriber id or an unmatched prefix also yields "CM".
        String carrier = "CM";
        try {
            String operator = telephonyManager.getSubscriberId();

            if (operator.startsWith("46000") || operator.startsWith("46002")) {
                carrier = "CM";
            } else if (operator.startsWith("46001")) {
                carrier = "CU";
            } else if (operator.startsWith("46003")) {
                carrier = "CT";
            }
        } catch (Exception e) {
            Logger.getInstance().d(TAG, e.getMessage());
        }
        return carrier;
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 获取MAC地址，以此为设备ID。如果MAC地址不能获取，则退而求其次使用IMEI。
     */
    public static String getDeviceUniqueId(Context context) {
        String deviceId = null;
        // WIFI MAC
        deviceId = getWifiMac(context);
        // Each step runs only when the previous one gave null or empty text, so the stored UUID is
        // the last resort and may be created here.
        if (TextUtils.isEmpty(deviceId)) { // IMEI
            deviceId = getImei(context);
        }
        if (TextUtils.isEmpty(deviceId)) { // UUID
            deviceId = getOrCreateUuid(context);
        }
        return deviceId;
    }

    public static String getDeviceIdOrFallback(Context context) {
        // Same chain as getDeviceUniqueId, but without the Wi-Fi MAC step.
        String deviceId = getImei(context);
        return TextUtils.isEmpty(deviceId) ? getOrCreateUuid(context) : deviceId;
    }

    /**
     * 获取IMEI
     */
    public static String getImei(Context context) {
        return getTelephonyManager(context).getDeviceId();
    }

    /**
     * 获取UUID
     */
    public static String getOrCreateUuid(Context context) {
        // Created once and saved, so later calls return the same value while the stored one
        // remains.
        String uuid = AppPrefs.getUuid(context);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            AppPrefs.saveUuid(context, uuid);
        }
        return uuid;
    }

    public static String getOrCreateAltUuid(Context context) {
        // Works like getOrCreateUuid but under a separate stored value, so the two ids are
        // independent.
        String uuid = AppPrefs.getUserUuids(context);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            AppPrefs.saveUserUuids(context, uuid);
        }
        return uuid;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.heightPixels;
    }

    /**
     * 获取屏幕密度
     */
    public static float getScreenDensity(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.density;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        // context must be an Activity, since it is cast to reach the window manager; any other
        // context throws ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Passing true lists only enabled providers, so any single enabled provider counts as
        // location being on.
        List<String> accessibleProviders = locationManager.getProviders(true);

        return accessibleProviders != null && accessibleProviders.size() > 0;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo i = getActiveNetworkInfo(context);
        if (i != null && i.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo i = conn.getActiveNetworkInfo();
        return i;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo i = getActiveNetworkInfo(context);
        if (i != null && i.getType() == ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        return false;
    }

    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        // The top edge of the window's visible frame is taken as the status bar height.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取应用版本号：full 为 true 时返回去掉点的版本号，否则返回固定的 "2.0"
     */
    public static String getAppVersion(Context context, boolean full) {
        String version = "";
        try {
            // The package name is fixed, so this always reports this app's version, whatever
            // context is passed.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.welratec.paiwoya", 0);
            if(full){
                // Splitting on a literal dot and joining the parts turns "2.3.1" into "231".
                String[] strArr = packageInfo.versionName.split("\\.");
                StringBuilder sb = new StringBuilder();
                for (String part : strArr)
                    sb.append(part);
                version = sb.toString();
            }else {
                version = !TextUtils.isEmpty(packageInfo.versionName) ? "2.0" : "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取应用的简易版本
     */
    public static String getAppVersionShort(Context context, boolean full) {
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.welratec.paiwoya", 0);
            if(full){
                String[] strArr = packageInfo.versionName.split("\\.");
                StringBuilder sb = new StringBuilder();
                for (String part : strArr)
                    sb.append(part);
                version = sb.toString();
            }else {
                // Keeps the first three characters, e.g. "2.3.1" gives "2.3" and "2.10.0" gives
                // "2.1".
                version = !TextUtils.isEmpty(packageInfo.versionName) ?  packageInfo.versionName.substring(0,3) : "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static boolean isCameraAvailable() {
        Camera camera = null;
        boolean result = false;
        try {
            // Opening the default camera and writing its parameters back must both succeed to
            // count as available; any exception leaves result false.
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
            result = true;
        } catch (Exception e) {

        }
        // Release is attempted whether or not the checks succeeded, so the camera is not left
        // held.
        try {
            if (camera != null)
                camera.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
