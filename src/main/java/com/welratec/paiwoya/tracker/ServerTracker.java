/*
 * Tracker that sends every event to the tracking server by handing it to
 * TrackInterface.uploadTrackData.
 */
package com.welratec.paiwoya.tracker;

import android.content.Context;

import java.util.Map;

public class ServerTracker implements Tracker {
    
    private static final String TAG = "ServerTracker";
    
    private Context context;
    
    public ServerTracker(Context context){
    	this.context = context;
    }
    
	@Override
	public void track(Context context,String page,String logType,String sessionId,final Map<String,Object> searchWord) {
		
        
		// Arguments are reordered for uploadTrackData: sessionId comes first and page is passed as
		// its url. The context argument is used, not the stored field.
		TrackInterface.uploadTrackData(context, sessionId, page, logType, searchWord);
	}

}
