/*
 * Tracker that forwards page and session lifecycle events to MobclickAgent. track converts the log
 * type string to an EventType with EventType.getEvent and calls the matching MobclickAgent method.
 * Unknown strings, for which getEvent returns null, and every other event type, including ERROR,
 * are ignored. The session id and data map are never used.
 */
package com.welratec.paiwoya.tracker;

import android.content.Context;

import com.welratec.paiwoya.tracker.event.EventType;

import java.util.Map;

public class UmengTracker implements Tracker {
	
	private Context context;
	
    private static final String TAG = "UmengTracker";

    public UmengTracker(Context context) {
    	// These MobclickAgent settings are global and are reapplied by every construction; the
    	// context argument is not stored.
    	com.umeng.analytics.MobclickAgent.openActivityDurationTrack(true);
		com.umeng.analytics.MobclickAgent.setCheckDevice(false);
    }

    @Override
    public void track(Context context,String page,String logType,String sessionId,Map<String, Object> searchWord) {
   
    	EventType event = EventType.getEvent(logType);
    	if (event != null) {
	    	switch (event) {
			
	    	case PAGESTART:
	    		com.umeng.analytics.MobclickAgent.onPageStart(page);
				break;
			case PAGEEND:
				com.umeng.analytics.MobclickAgent.onPageEnd(page);
				break;
			case ONRESUME:
				// Session calls use the context passed to track, while the page calls use the page
				// string.
				com.umeng.analytics.MobclickAgent.onResume(context);
				break;	
			case ONPAUSE:
				com.umeng.analytics.MobclickAgent.onPause(context);
				break;	
			default:
				break;
			}
    	}
		
    }
    
}
