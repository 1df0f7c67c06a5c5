/*
 * Application subclass that, in onCreate, records itself as the instance, builds the one
 * PpgApiClient and initialises foreground tracking, the image loader and sharing. The four getters
 * hand out that same client. The activity stack is filled and emptied by callers through
 * addActivity and removeActivity; restartApp uses it to close every screen before relaunching.
 * Static helpers report login state from the stored user id and compare version strings number by
 * number.
 */
package com.welratec.paiwoya.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welratec.lib.share.ShareHelper;
import com.welratec.paiwoya.BuildConfig;
import com.welratec.paiwoya.WelcomeActivity;
import com.welratec.paiwoya.api.PpgApiClient;
import com.welratec.paiwoya.log.Logger;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 全局应用程序类: holds the one shop API client, the open activities and the login state.
 */
public class AppContext extends Application {

    private static final String TAG = "AppContext";

    /**
     * Stays null until onCreate runs, so getInstance returns null before the application is
     * created.
     */
    private static AppContext instance;

    /**
     * True from start-up until the update prompt has been dealt with; BaseActivity clears it.
     */
    public static boolean isInitialized = true;

    /**
     * Login token handed over by a third-party (Alipay) login.
     */
    public static String loginToken;

    private PpgApiClient apiClient;

    private boolean debugMode;

    /**
     * Public and mutable; finishAllActivities works on a copy of it and then empties it.
     */
    public Stack<Activity> activityStack = new Stack<Activity>();

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first in onCreate, so getInstance is non-null from here on.
        instance = this;
        apiClient = new PpgApiClient();
        ForegroundTracker.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        ShareHelper.getInstance().init(AppConstants.wxAppId);
    }

    public PpgApiClient getApi() {
        return apiClient;
    }

    /**
     * getApi, getPolicy, getApiClient and getStrategy all return the same client built in
     * onCreate.
     */
    public PpgApiClient getPolicy() {
        return apiClient;
    }

    public PpgApiClient getApiClient() {
        return apiClient;
    }

    public PpgApiClient getStrategy() {
        return apiClient;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * 用户是否已登录: a user id is stored.
     */
    public static boolean isLoggedIn(Context context) {
        // TextUtils.isEmpty treats both a null and an empty user id as logged out.
        return !TextUtils.isEmpty(AppPrefs.getUserId(context));
    }

    public static boolean isLogin(Context context) {
        return isLoggedIn(context);
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishAllActivities() {
        // Iterates a copy, so the loop is unaffected if finishing an activity leads to
        // removeActivity changing the stack.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Also clears null and already-finishing entries that the loop skipped.
        activityStack.clear();
    }

    /**
     * 重启应用: finishes every open screen and starts the launcher screen in a new task.
     */
    public void restartApp() {
        finishAllActivities();
        Intent intent = new Intent(this, WelcomeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the application context; with
        // CLEAR_TASK the old task is removed and WelcomeActivity becomes its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * True when the installed version name is lower than serverVersion, compared number by number
     * ("2.2.0" < "2.10").
     */
    public static boolean isVersionOlderThan(Context context, String serverVersion) {
        // A null or empty server version never counts as newer.
        if (TextUtils.isEmpty(serverVersion)) {
            return false;
        }
        String current = null;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.getInstance().logException(TAG, e);
        }
        // Falls back to the build's version name when the package lookup failed.
        if (current == null) {
            current = BuildConfig.VERSION_NAME;
        }
        String[] local = current.split("\\.");
        String[] server = serverVersion.split("\\.");
        // Missing parts count as 0, so "2.1" equals "2.1.0". For "2.2.0" against "2.10": part 0 is
        // 2 = 2, part 1 is 2 < 10, giving true.
        for (int i = 0; i < Math.max(local.length, server.length); i++) {
            int l = i < local.length ? parseNumber(local[i]) : 0;
            int s = i < server.length ? parseNumber(server[i]) : 0;
            if (l != s) {
                return l < s;
            }
        }
        return false;
    }

    private static int parseNumber(String part) {
        try {
            // A part that is not a plain integer, such as "3-beta", counts as 0.
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
