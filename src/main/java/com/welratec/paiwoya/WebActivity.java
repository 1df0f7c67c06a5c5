package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.common.NetworkUtils;
import com.welratec.paiwoya.entity.OrderPayStatus;
import com.welratec.paiwoya.util.AppSession;

public class WebActivity extends BaseActivity {

	 ProgressBar progressBar;
    private WebView webView;
    private String url;
    private String title;
    private String orderId;
 
    String myOrderUrl = "http://m.shop.example/myOrder.html";
    
    private void checkPayStatus(String orderFlowId,String orderId){
    showLoading();	
    if(NetworkUtils.isNetworkAvailable(this)){
    	AppContext.getInstance().getApi().getOrderPayStatus(this,orderId ,new OrderPayStatusCallback(this, OrderPayStatus.class,orderFlowId,orderId) );
	  }
    }
    private void appendSourceParam() {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                url += "&source=app";
            } else {
                url += "?source=app";
            }
        }
    }

    private void setupWebView() {
    	progressBar=(ProgressBar)this.findViewById(R.id.pb);
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        CookieManager.getInstance().removeAllCookie();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webView.requestFocusFromTouch();
        WebPageClient client=new WebPageClient(this);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new WebProgressClient(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Intent intent = getIntent();
        orderId = getIntent().getStringExtra("orderId");
        if (intent != null) {
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
        }
        setupTitleBar(title, 2130903133, -1, true);

        setupWebView();
        appendSourceParam();
        AppSession.getInstance().record("paiwoyaurl", url);
        webView.loadUrl(url);
    }
       @Override
       public boolean onKeyDown(int keyCode, KeyEvent event) {
           if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
               webView.goBack();
               return true;
           }
           return super.onKeyDown(keyCode, event);
       }
	
}
