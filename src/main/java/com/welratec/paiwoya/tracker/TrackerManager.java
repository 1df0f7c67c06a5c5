/*
 * Process-wide singleton that fans each event out to its Tracker list, in the order the trackers
 * were added. trackEvent and trackEventWithParams pass the same page, type and data to every
 * tracker, along with the session id from getSessionId. getSessionId returns null, so trackers
 * always receive a null session id. With no trackers registered, events are simply dropped.
 */
package com.welratec.paiwoya.tracker;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 当前第三方统计分析平台---------友盟
 */
public class TrackerManager {
	
	private static final String TAG="ServerManager";
	
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static TrackerManager INSTANCE = new TrackerManager();
	
	private List<Tracker> trackers ;
	
	private int counter;
	
	private TrackerManager() {
		trackers = new ArrayList<Tracker>();
	}

	public static TrackerManager getInstance() {
		return INSTANCE;
	}

	/*===================================================*/
	//UMENG ENGINE
	public void addUmengTracker(Context context) {
		// Each call appends another tracker, so calling it twice makes every lifecycle event reach
		// MobclickAgent twice.
		Tracker tracker = new UmengTracker(context);
		trackers.add(tracker);
	}

	/*===================================================*/
	
	/**
	 * 获取SessionId
	 * @return value
	 */
	private String getSessionId(){
		return null;
	}
	
	/**
	 * 自定义事件，
	 * @param page  页面名称或者标识
	 * @param logType    事件类型 
	 * @param params  事件附带参数
	 */
	public void trackEventWithParams( final Context context,final String page,final String logType,final Map<String, Object> params){			
		String sessionId = getSessionId();
		
		for (Tracker tracker : trackers) {
			tracker.track(context, page, logType, sessionId,params);
		}
	}
	
	public void trackEvent( final Context context,final String page,final String logType){
		// Same as trackEventWithParams with no extra data, so every tracker sees a null map.
		trackEventWithParams(context, page, logType, null);
	}
	
}
