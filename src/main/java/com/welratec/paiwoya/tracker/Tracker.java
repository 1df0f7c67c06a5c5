/*
 * Common interface for analytics back ends; TrackerManager calls track on each registered
 * implementation for every event.
 */
package com.welratec.paiwoya.tracker;

import android.content.Context;

import java.util.Map;

public interface Tracker {
	
	  
    public void track(final Context context,final String page,final String logType,final String sessionId,final Map<String,Object> searchWord);
    
}
