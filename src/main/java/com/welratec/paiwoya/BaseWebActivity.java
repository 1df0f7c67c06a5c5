/*
 * Shared base for the app's web screens: it sets up a JavaScript-enabled WebView and shows a wait
 * dialog while a page loads. It turns load errors into a tap-to-retry view inside that same
 * dialog. Subclasses call setContentView with a layout holding R.id.webview, then initWebViewSet,
 * then start a CheckNetAndStartWebViewThread. That thread sends a HEAD request off the main thread
 * and posts the result to mHandler. The handler either loads the URL or routes the failure through
 * onReceivedError with error code 0, which the retry button reads as "check again" rather than
 * "reload".
 */
package com.welratec.paiwoya;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.umeng.analytics.MobclickAgent;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

public class BaseWebActivity extends Activity {
	/** 要展示的webView */
	protected WebView webView;
	/** 控制webView的属性 */
	protected WebViewClient webViewClient;
	/** 公用的alertDialog */
	private AlertDialog dialog;
	/** 加载时的等待界面 */
	private View wait;
	/** 发生错误时的刷新界面 */
	private View refresh;
	
	// 如果有网络，回应则正确，否则会回应失败.
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			boolean validResponse = bundle.getBoolean("validResponse");
			String url = bundle.getString("url");
			if(validResponse){
				// Swap the dialog back from the refresh view to the wait view, so the next
				// onPageStarted shows the spinner and not a stale retry button.
				wait.setVisibility(View.VISIBLE);
				refresh.setVisibility(View.GONE);
				webView.loadUrl(url);
			}else{
				// Code 0 with a null description marks a failed network check rather than a
				// WebView error; the refresh click listener depends on this value.
				webViewClient.onReceivedError(webView, 0, null, url);
			}
			super.handleMessage(msg);
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	protected void initWebViewSet(){
		try {
			webView = (WebView) findViewById(R.id.webview);
			// 设置支持Javascript  
			webView.getSettings().setJavaScriptEnabled(true);
			// 确保接受点击事件
			webView.requestFocusFromTouch();
			// 初始化对话框
			dialog = getWaitDialog();
			// 设置控制webView的WebViewClient
			webViewClient = new WebViewClient(){
				
				@Override
			    public boolean shouldOverrideUrlLoading(WebView view, String url)
			    {
					// When a tab host exists, tab pages switch MainActivity's tab (home 0,
					// classification 1, activity 2); every other URL loads here, and returning
					// true marks the load as handled.
					if(MainActivity.tabHost != null){
						if(url.equals(getString(R.string.web_home_page))){
							MainActivity.tabHost.setCurrentTab(0);
						}else if(url.equals(getString(R.string.web_classification_page))){
							MainActivity.tabHost.setCurrentTab(1);
						}else if(url.equals(getString(R.string.web_activity_page))){
							MainActivity.tabHost.setCurrentTab(2);
						}else{
							view.loadUrl(url);
						}
					}else{
						view.loadUrl(url);
					}
			        return true; // then it is not handled by default action
			    }
				
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					dialog.show();
					super.onPageStarted(view, url, favicon);
				}
				
				@Override
				public void onPageFinished(WebView view, String url) {
					dialog.cancel();
					super.onPageFinished(view, url);
				}
				@Override
				public void onReceivedError(final WebView view, final int errorCode, String description, final String failingUrl) {
					if(dialog != null && dialog.isShowing()){
						dialog.dismiss();
					}
					refresh.setVisibility(View.VISIBLE);
					wait.setVisibility(View.GONE);
					refresh.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// errorCode为0表示网络校验失败，需重新校验后加载
							if(errorCode != 0){
								view.reload();
							}else{
								new CheckNetAndStartWebViewThread(failingUrl).start();
							}
							dialog.dismiss();
						}
					});
					dialog.show();
					super.onReceivedError(view, errorCode, description, failingUrl);
				}
			};
			// 为webView设置WebViewClient
			webView.setWebViewClient(webViewClient);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * @Title:  getWaitDialog
	 * @Description: 获取dialog
	 * @return AlertDialog
	 */
	private AlertDialog getWaitDialog(){
        // wait and refresh are siblings in one dialog layout, and their visibility is toggled so
        // one dialog serves as both the loading indicator and the error prompt.
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.wait_dialog_layout, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        wait = layout.findViewById(R.id.iv_wait);
        refresh = layout.findViewById(R.id.iv_refresh);
        final AlertDialog dialog = builder.create();
        wait.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.stopLoading();
				dialog.cancel();
			}
		});
        dialog.setView(layout,0,0,0,0);  
        return dialog;
	}
	
	/**
	 * 
	 * @ClassName:  CheckNetAndStartWebViewThread
	 * @Description: 异步校验是否可以连接成功，成功则加载url
	 */
	public class CheckNetAndStartWebViewThread extends Thread{
		private String url;
		
		public CheckNetAndStartWebViewThread(String url){
			this.url = url;
		}
		
		@Override
		public void run() {
			// The blocking HEAD request runs on this thread, and its result goes back to the UI
			// only through mHandler.
			boolean ifValid = validStatusCode(url);
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putBoolean("validResponse", ifValid);
			bundle.putString("url", url);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}
    
    /**
     * 
     * @Title:  validStatusCode
     * @Description: 校验状态是否合法
     * @param strURL
     * @return boolean
     */
    private boolean validStatusCode(String strURL){
    	// A status whose decimal form starts with 4 or 5 counts as unreachable, so 404 or 503 give
    	// false while 200 or 302 give true; any exception, such as no connection, also gives
    	// false.
    	boolean flag = false;
        HttpClient mHttpClient = new DefaultHttpClient();
    	try {
            HttpHead mHttpHead = new HttpHead(strURL);
            HttpResponse mHttpResponse = mHttpClient.execute(mHttpHead);
            int statusCode = mHttpResponse.getStatusLine().getStatusCode();
            String sStatusCode = String.valueOf(statusCode);
            if(sStatusCode.startsWith("4") || sStatusCode.startsWith("5")){
            	flag = false;
            }else{
            	flag = true;
            }
		} catch (Exception e) {
			flag = false;
		} finally {
			mHttpClient.getConnectionManager().shutdown();
		}
        return flag;
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history first and falls through to the default behaviour only
		// when there is no earlier page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);       //统计时长
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
