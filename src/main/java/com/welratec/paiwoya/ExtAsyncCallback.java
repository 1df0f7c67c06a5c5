package com.welratec.paiwoya;

import android.content.Context;

import com.welratec.paiwoya.util.FastJsonTextHttpResponse;

import cz.msebera.android.httpclient.Header;

/**
 * Response handler for the screens' API calls, in the form they are written against: the request
 * start is reported as onLoading, a parsed result as onSuccess with the raw body, a failure as
 * onFailure with its message, and the end of the request, after either, as onFinished.
 */
public class ExtAsyncCallback<T> extends FastJsonTextHttpResponse<T> {

	protected final Context context;

	private String responseBody;

	public ExtAsyncCallback(Class<T> clazz, Context context) {
		super(clazz);
		this.context = context;
	}

	@Override
	public void onStart() {
		super.onStart();
		onLoading("", 0, 0);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
		responseBody = getResponseString(responseBytes, getCharset());
		super.onSuccess(statusCode, headers, responseBytes);
	}

	@Override
	public void onParsed(int statusCode, T obj) {
		super.onParsed(statusCode, obj);
		onSuccess(obj, responseBody);
	}

	@Override
	public void handleFailure(int errCode, Throwable error) {
		super.handleFailure(errCode, error);
		onFailure(error != null ? error.getMessage() : "");
	}

	@Override
	public void onFinish() {
		super.onFinish();
		onFinished();
	}

	public void onLoading(String message, long count, long progress) {
	}

	public void onSuccess(T result, String responseBody) {
	}

	public void onFailure(String error) {
	}

	public void onFinished() {
	}
}
