/*
 * Handles a text HTTP response by logging it and turning the body into an object of a given Type
 * with fastjson. Subclasses override onParsed to receive the parsed result and handleFailure to
 * receive both transport errors and bodies that fail to parse.
 */
package com.welratec.paiwoya.util;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.welratec.paiwoya.log.Logger;

import java.lang.reflect.Type;

import cz.msebera.android.httpclient.Header;

public class FastJsonTextHttpResponse<T> extends TextHttpResponseHandler {
    
    private static final String TAG = "FastJsonTextHttpResponse";
    
    /**
     * Sets UTF-8 as the response charset but leaves responseType null.
     */
    public FastJsonTextHttpResponse() {
        super("UTF-8");
    }
    
    /**
     * Sets the target type but passes no charset to the superclass.
     */
    public FastJsonTextHttpResponse(Type responseType) {
        this.responseType = responseType;
    }
    
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        String s = "response from " + getRequestURI() + "\n: code:" + statusCode
                + ",error:" + responseString + ",exception:" + (throwable != null ? throwable.getMessage() : "");
        Logger.getInstance().log(TAG, s);
        
        // The HTTP status code is passed through as errCode.
        handleFailure(statusCode, throwable);
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        String s = "response from \n" + getRequestURI() + ":\n" + responseString
                + "\nresponse time:" + System.currentTimeMillis();
        Logger.getInstance().log(TAG, s);
        
        boolean parsed = false;
        try {
            // A parse failure is logged and passed to handleFailure; an exception thrown from
            // onParsed is only logged.
            T obj = JSON.parseObject(responseString, responseType);
            parsed = true;
            onParsed(statusCode, obj);
        } catch (Exception e) {
            if (e != null)
                Logger.getInstance().logException(TAG, e);
            if (!parsed)
                handleFailure(statusCode, e);
        }
    }
    
    public void onParsed(int statusCode, T obj) {
    }
    
    /**
     * Empty hook; errCode is the failed request's status, or the success status of a body that
     * could not be parsed.
     */
    public void handleFailure(int errCode, Throwable error) {
    }
    
    private Type responseType;
    
}
