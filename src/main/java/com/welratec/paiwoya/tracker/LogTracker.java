/*
 * Tracker implementation whose track method has an empty body, so events passed to it are not
 * recorded anywhere.
 */
package com.welratec.paiwoya.tracker;

import android.content.Context;

import java.util.Map;

public class LogTracker implements Tracker {
    
    private static final String TAG = "LogTracker";
    
    private Context context;

    @Override
    public void track(final Context context,final String page,final String logType,final String sessionId,final Map<String, Object> searchWord) {
    }

}
