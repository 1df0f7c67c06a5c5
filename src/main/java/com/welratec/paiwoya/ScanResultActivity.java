/*
 * Shows a scan result in the shared web view, with toolbar buttons to close the screen and to go
 * back, forward, reload or stop. It reads the "result" extra and loads it directly, without the
 * network check that the tab screens run on resume.
 */
package com.welratec.paiwoya;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

public class ScanResultActivity extends BaseWebActivity implements View.OnClickListener {
	private String result;
	
	private ImageView back;
	private ImageView webBack;
	private ImageView webForward;
	private ImageView webRefresh;
	private ImageView webStop;

	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_result_activity_layout);
        initPage();
        initWebView();
	}
	
	/**
	 *
	 * @Title: initPage  
	 * @Description: 初始化界面  
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initPage(){
		back = (ImageView) findViewById(R.id.back);
		webBack = (ImageView) findViewById(R.id.web_back);
		webForward = (ImageView) findViewById(R.id.web_forward);
		webRefresh = (ImageView) findViewById(R.id.web_refresh);
		webStop = (ImageView) findViewById(R.id.web_stop);
		
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.scan_result);
		
		back.setOnClickListener(this);
		webBack.setOnClickListener(this);
		webForward.setOnClickListener(this);
		webRefresh.setOnClickListener(this);
		webStop.setOnClickListener(this);
	}
	
	/**  
	 * 
	 * @Title:  initWebView   
	 * @Description: 初始化WebView并加载扫描结果
	 */ 
	private void initWebView(){
		initWebViewSet();
		result = getIntent().getStringExtra("result");
		// Only http or https results are loaded; any other text, or a missing extra, leaves the
		// page blank.
		if(URLUtil.isNetworkUrl(result)){
			webView.loadUrl(result);
		}
	}

	@Override
	public void onClick(View v) {
		// Each toolbar button maps to one WebView history or loading call, while R.id.back closes
		// the screen instead of going back in history.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.web_back:
			webView.goBack();
			break;
		case R.id.web_forward:
			webView.goForward();
			break;
		case R.id.web_refresh:
			webView.reload();
			break;
		case R.id.web_stop:
			webView.stopLoading();
			break;
		default:
			break;
		}
	}
}
