/*
 * Shows a web page from the "url" and "title" extras in a WebView, with "source=app" added to the
 * URL. Each URL the page loads is checked by WebPageClient: the order list page opens the app's
 * order screen, and a URL with an "orderFlowId" parameter triggers a pay status check.
 * OrderPayStatusCallback then opens the success or failure screen and closes this one.
 * WebProgressClient drives the progress bar, and Back steps through web history first.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.entity.OrderPayStatus;
import com.welratec.paiwoya.log.AppSession;

public class WebActivity extends BaseActivity {

	 ProgressBar progressBar;
    private WebView webView;
    private String url;
    private String title;
    private String orderId;
 
    /**
     * Prefix used to spot the site's order list page among loaded URLs.
     */
    String myOrderUrl = "http://m.shop.example/myOrder.html";
    
    /**
     * The request is sent only when the network is available; the callback hides the loading
     * indicator.
     */
    private void checkPayStatus(String orderFlowId,String orderId){
    showLoading();	
    if(DeviceInfo.isNetworkAvailable(this)){
    	AppContext.getInstance().getApi().getOrderPayStatus(this,orderId ,new OrderPayStatusCallback(this, OrderPayStatus.class,orderFlowId,orderId) );
	  }
    }
    /**
     * Example: "a.html" becomes "a.html?source=app", and "a.html?x=1" becomes
     * "a.html?x=1&source=app". A null or empty URL is left alone.
     */
    private void appendSourceParam() {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                url += "&source=app";
            } else {
                url += "?source=app";
            }
        }
    }

    /**
     * Caching is off for page loads and all cookies are removed before anything loads, so each
     * visit starts without stored cookies.
     */
    private void setupWebView() {
    	progressBar=(ProgressBar)this.findViewById(R.id.pb);
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        CookieManager.getInstance().removeAllCookie();
        webSettings.setDomStorageEnabled(true);
        // 8 × 1024 × 1024 bytes gives an 8 MiB app cache limit.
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
        // Read before the null check on intent, so orderId comes from getIntent() directly.
        orderId = getIntent().getStringExtra("orderId");
        if (intent != null) {
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
        }
        // title may be null when the extra is missing.
        setTitleBar(title, R.mipmap.title_back, -1, true);

        setupWebView();
        // Must run after setupWebView and before recording and loading, so the session record and
        // the first load both use the tagged URL.
        appendSourceParam();
        AppSession.getInstance().record("paiwoyaurl", url);
        webView.loadUrl(url);
    }
       @Override
       public boolean onKeyDown(int keyCode, KeyEvent event) {
           // Back steps through the page history first and only leaves the screen when there is
           // none left.
           if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
               webView.goBack();
               return true;
           }
           return super.onKeyDown(keyCode, event);
       }
	

    /**
     * Pages load inside the view. A page that returns from a payment (it carries an
     * "orderFlowId") has its order's pay status checked; the order list page opens the
     * app's own order screen.
     */
    static class WebPageClient extends WebViewClient {
        private final WebActivity activity;

        WebPageClient(WebActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Prefix match, so the order page with any query string also opens the app's own order
            // screen.
            if (url.startsWith(activity.myOrderUrl)) {
                ActivityNavigator.startMyOrder(activity, 0, true);
                activity.finish();
                return true;
            }
            // Any URL carrying a non-empty orderFlowId is not loaded; the check replaces the page
            // load.
            String orderFlowId = android.net.Uri.parse(url).getQueryParameter("orderFlowId");
            if (!TextUtils.isEmpty(orderFlowId)) {
                activity.checkPayStatus(orderFlowId, activity.orderId);
                return true;
            }
            // Other URLs load in the same view instead of an outside browser.
            view.loadUrl(url);
            return true;
        }
    }

    static class WebProgressClient extends WebChromeClient {
        private final WebActivity activity;

        WebProgressClient(WebActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (activity.progressBar != null) {
                activity.progressBar.setProgress(newProgress);
                // The bar is hidden once progress reaches 100 and shown again while a new page
                // loads.
                activity.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /** A paid order goes on to the success screen, an unpaid one to the failure screen. */
    static class OrderPayStatusCallback extends FastJsonTextHttpResponse<OrderPayStatus> {
        private final WebActivity activity;
        private final String orderFlowId;
        private final String orderId;

        OrderPayStatusCallback(WebActivity activity, Class<OrderPayStatus> type, String orderFlowId, String orderId) {
            super(type);
            this.activity = activity;
            this.orderFlowId = orderFlowId;
            this.orderId = orderId;
        }

        @Override
        public void onParsed(int statusCode, OrderPayStatus status) {
            activity.hideLoading();
            // Only a result of "0" counts as paid; a null status or any other value goes to the
            // failure screen.
            if (status != null && "0".equals(status.getResult())) {
                ActivityNavigator.startPaySuccess(activity, orderId, orderFlowId);
            } else {
                ActivityNavigator.startPayFail(activity, orderId);
            }
            // Both outcomes close this screen, so Back does not return to the payment page.
            activity.finish();
        }

        @Override
        public void handleFailure(int errCode, Throwable error) {
            activity.hideLoading();
            // A request failure is treated the same as an unpaid order.
            ActivityNavigator.startPayFail(activity, orderId);
            activity.finish();
        }
    }
}
