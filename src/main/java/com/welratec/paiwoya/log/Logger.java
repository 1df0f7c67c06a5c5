/*
 * Singleton front over android.util.Log. d, debug and log write at debug level, info writes at
 * info, warn at warning, and error and logError at error. logException passes the throwable itself
 * along with its text, so its stack trace is logged too.
 */
package com.welratec.paiwoya.log;

import android.util.Log;

/**
 * 日志工具类, writes to android.util.Log. A null message is logged as "null".
 */
public class Logger {

    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only
     * instance.
     */
    private static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void logException(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
