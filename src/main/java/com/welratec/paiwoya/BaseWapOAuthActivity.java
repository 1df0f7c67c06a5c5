/*
 * Base for login flows that run in a WebView: onCreate sets the layout and then builds the title
 * bar and WebView, which loads the subclass's getLoadUrl with JavaScript on and caching off. Each
 * page start is handed to onPageUrlStarted so a subclass can act on the url, and a progress bar
 * tracks loading.
 */
package com.welratec.paiwoya;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * @desctiption 单版第三方登录的基类
 */
@SuppressLint("SetJavaScriptEnabled")
public abstract class BaseWapOAuthActivity extends BaseOAuthActivity {
	private static final String TAG = "BaseWapOAuthActivity";

	private WebView webView;

	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.fF);
		initWebView();
	}

	/**
	 * 初始化标题栏和WebView
	 */
	private void initWebView() {
		setTitleBar(getTitleName(), R.mipmap.bM,-1, true);
		webView = (WebView) findViewById(R.id.ze);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// History, form data and cache are wiped so each login page starts without data left by an
		// earlier visit.
		webView.clearHistory();
		webView.clearFormData();
		webView.clearCache(true);
		webView.setFocusable(true);

		webView.loadUrl(getLoadUrl());

		progressBar = (ProgressBar) findViewById(R.id.qD);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				onPageUrlStarted(view, url);
				super.onPageStarted(view, url, favicon);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				// Confirms at once and returns true, so page alerts never show a dialog and the
				// script continues.
				result.confirm();
				return true;
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
			@Override
			public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
					WebStorage.QuotaUpdater quotaUpdater) {
				// Grants twice the requested size; a request for 5 MB sets the quota to 10 MB.
				quotaUpdater.updateQuota(requiredStorage * 2);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

				// The bar reappears whenever loading resumes and is hidden at 100; for example 40
				// shows it at 40, and 100 hides it until the next page.
				if (progressBar.getVisibility() == View.GONE)
					progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				}
			}
		});
	}

	protected abstract void onPageUrlStarted(WebView view, String url);

	/**
	 * 获取url
	 * @return
	 */
	protected abstract String getLoadUrl();

	/**
	 * 获取标题
	 * @return
	 */
	protected abstract String getTitleName();
}
