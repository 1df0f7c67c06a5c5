/*
 * Sends GET and POST requests through one shared, statically configured AsyncHttpClient. Each call
 * checks network availability first. When offline it sends nothing, passes a failure with status 0
 * and an Exception carrying the localized message to the handler, if there is one, and shows the
 * same message as a toast. The variants that take params also write the request and its time to
 * the debug log.
 */
package com.welratec.paiwoya.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.log.Logger;

public class SpiderHttpClient {
	private static final String TAG = "SpiderHttpClient";
	/**
	 * One shared client, so cancelRequests(context) can reach requests started here with the same
	 * context.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	static {
		// One retry, with a 2000 ms pause between attempts.
		client.setMaxRetriesAndTimeout(1, 2000);
		// 30,000 ms connect and response timeout.
		client.setTimeout(30000);
	}

	public static void get(Context context, String url, ResponseHandlerInterface responseHandler) {
		// The four-argument get checks the network again, so this check only avoids a second log
		// line when offline.
		if (DeviceInfo.isNetworkAvailable(context)) {
			get(context, url, null, responseHandler);
		} else {
			String msg = context.getResources().getString(R.string.network_unavailable);
			if (null != responseHandler) {
				// Status 0 with null headers and body marks a failure raised locally rather than
				// by a server reply.
				responseHandler.sendFailureMessage(0, null, null, new Exception(msg));
			}
			MessageHelper.showToast(context, msg);
		}

	}

	public static void get(Context context, String url, RequestParams params,
			ResponseHandlerInterface responseHandler) {
		Logger.getInstance()
				.debug(TAG,
						"request:\n" + url + "?"
								+ (params != null ? params.toString() : "")
								+ "\nrequestTime:" + System.currentTimeMillis());
		if (DeviceInfo.isNetworkAvailable(context)) {
			// Passing the context tags the request so cancelRequests can cancel it by context.
			client.get(context, url, params, responseHandler);
		} else {
			String msg = context.getResources().getString(R.string.network_unavailable);
			if (null != responseHandler) {
				responseHandler.sendFailureMessage(0, null, null, new Exception(msg));
			}
			MessageHelper.showToast(context, msg);
		}
		// Printed whether or not the request was sent.
		System.out.println("getHomeActData:" + url + "?"
				+ (params != null ? params.toString() : ""));
	}

	public static void post(Context context, String url, ResponseHandlerInterface responseHandler) {
		if (DeviceInfo.isNetworkAvailable(context)) {
			client.post(context, url, null, responseHandler);
		} else {
			String msg = context.getResources().getString(R.string.network_unavailable);
			if (null != responseHandler) {
				responseHandler.sendFailureMessage(0, null, null, new Exception(msg));
			}
			MessageHelper.showToast(context, msg);
		}
	}

	public static void post(Context context, String url, RequestParams params,
			ResponseHandlerInterface responseHandler) {
		Logger.getInstance()
				.debug(TAG,
						"request:" + url + "?"
								+ (params != null ? params.toString() : "")
								+ "\nrequestTime:" + System.currentTimeMillis());
		if (DeviceInfo.isNetworkAvailable(context)) {
			// Unlike the other methods, this call passes no context.
			client.post(url, params, responseHandler);
		} else {
			String msg = context.getResources().getString(R.string.network_unavailable);
			if (null != responseHandler) {
				responseHandler.sendFailureMessage(0, null, null, new Exception(msg));
			}
			MessageHelper.showToast(context, msg);
		}
	}

	public static void cancelRequests(Context context, boolean mayInterruptIfRunning) {
		client.cancelRequests(context, mayInterruptIfRunning);
	}

}
