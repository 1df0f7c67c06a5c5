package com.welratec.paiwoya.log;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话日志: logs to android.util.Log and keeps the last value recorded under each key for the
 * life of the process.
 */
public class AppSession {

    private static final AppSession INSTANCE = new AppSession();

    private final Map<String, String> records = new HashMap<String, String>();

    private AppSession() {
    }

    public static AppSession getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void record(String key, String value) {
        records.put(key, value);
        Log.d("AppSession", key + "=" + value);
    }
}
