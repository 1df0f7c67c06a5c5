/*
 * Builds the query parameters for one tracking event and sends them as an asynchronous GET through
 * SpiderHttpClient. getParams fills a fixed set of keys from the call arguments, the current time,
 * the channel code, the SDK level and the device's Wi-Fi MAC. It adds the JSON-encoded extra data
 * only when a map is given. uploadTrackData pairs those parameters with a response handler and
 * SERVER_URL.
 */
package com.welratec.paiwoya.tracker;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welratec.paiwoya.util.ChannelHelper;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.SpiderHttpClient;
import com.welratec.paiwoya.util.StringUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * 统计分析接口
 */
public class TrackInterface implements Serializable {

	/**
	 * Every upload built by uploadTrackData is passed to SpiderHttpClient.get with this URL and
	 * the parameters from getParams.
	 */
	public static final String SERVER_URL = "http://tracking.example";
	
	/**
	 * The constants below are the parameter keys sent to the server; getParams puts only some of
	 * them.
	 */
	public static final String CREATE_DATE ="createdate";//创建时间
	
	public static final String CURRENT_ID ="currentid";//登陆用户id
	public static final String GUEST_ID = "guestid"; //访客id
	public static final String SESSION_ID ="sessionid"; //sessionId
	public static final String PREURL ="preurl";//访问上一页地址
	public static final String PAGE ="url";//当前访问页面地址
	public static final String UTM_GROUP ="utm_group";//组ID
	public static final String CUSTOMER_ID ="customerid";//客户ID
	public static final String PRODUCT_ID ="productid";//产品ID
	public static final String PAGE_TYPE ="pagetype";//页面类型
	public static final String PROVINCE ="province";//访问IP所在省份
	public static final String CITY ="city";//访问IP所在城市
	public static final String COUNTRY ="country";//访问IP所在国家
	public static final String IP ="ip";//ip地址
	public static final String IEVERSION ="ieversion";//ie浏览器版本
	public static final String DISPLAY ="display";//系统版本
	public static final String TRACK_DATA1 ="searchword";//日志信息----------JsonObject
	public static final String TRACK_DATA2 ="searchcount";//搜索次数
	/**
	 * ANDROID is a value, not a key: getParams sends it under PLATFORM.
	 */
	public static final String ANDROID ="android";// 平台类型-------android
	public static final String PLATFORM ="platform";// 平台类型
	public static final String LOG_TYPE="logType"; //日志类型
	public static final String PS="ps"; //第几页
	public static final String UTM_CODE ="utm_code";//渠道号
	
	/**
	 *  用户行为跟踪参数
	 * @param context 上下文
	 * @param page  页面
	 * @param logType  日志类型
	 * @param sessionId 会话ID
	 * @param searchWord 日志信息
	 */
	public static RequestParams getParams(Context context, String page, String logType, String sessionId, Map<String, Object> searchWord) {
		RequestParams params = new RequestParams();
		// The timestamp is taken when the parameters are built, not when the request actually goes
		// out.
		params.put(CREATE_DATE, StringUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
		params.put(PAGE, page);//当前访问页面地址
		params.put(SESSION_ID, sessionId);//设置SessionId
		params.put(UTM_CODE, ChannelHelper.getUtmCode(context));//设置渠道号
		params.put(PLATFORM, ANDROID);//设置平台类型
		// DISPLAY carries the numeric Android API level, not a screen property.
		params.put(DISPLAY, Build.VERSION.SDK_INT);//设置平台版本
		params.put(LOG_TYPE, logType);//设置日志类型
		// The guest id is the Wi-Fi MAC address reported by DeviceInfo.
		params.put(GUEST_ID, DeviceInfo.getWifiMac(context));//设置访客ID
		// Without a map the searchword key is left out entirely. With one, fastjson serializes the
		// whole map to a JSON string, e.g. a map holding key page with value 2 becomes the text
		// {"page":2}.
		if(searchWord != null){
			JSONObject searchObject = new JSONObject(searchWord);
			params.put(TRACK_DATA1, searchObject.toJSONString());//设置日志信息
		}
		return params;
	}
 
	
	public static void uploadTrackData(Context context, String sessionId, String url, String logType, Map<String, Object> searchWord){
		// Both callbacks are empty, so neither success nor failure of the upload is reported back
		// to the caller.
		AsyncHttpResponseHandler trackHandler = new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		};
		// Parameters are built at call time and sent as the query of a GET request.
		SpiderHttpClient.get(context, SERVER_URL,getParams(context, url,logType,sessionId,searchWord), trackHandler);
	}
}
