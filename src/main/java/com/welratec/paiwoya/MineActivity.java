/*
 * Tab screen that sets up the shared web view and, on each resume, checks and loads
 * web_activity_page, the same URL that shouldOverrideUrlLoading maps to tab 2.
 */
package com.welratec.paiwoya;

import android.os.Bundle;

public class MineActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_layout);
        initWebView();
    }

    /**
     *
     * @Title: initWebView
     * @Description: 初始化WebView
     */
    private void initWebView(){
        initWebViewSet();
    }

    @Override
    public void onResume() {
        new CheckNetAndStartWebViewThread(getResources().getString(R.string.web_activity_page)).start();
        super.onResume();
    }
}
