/*
 * WebView that adds a horizontal ProgressBar as a child and drives it from its own
 * WebChromeClient: the bar shows and advances while a page loads and hides when progress reaches
 * 100.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * <br/>　　　功能：自带ProgressBar的WebView
 * <br/>　　　使用：Progresswebview progresswebview = (Progresswebview) findViewById(R.id.progresswebview);
 * <br/> progresswebview.getSettings().setJavaScriptEnabled(true);
 * <br/> progresswebview.loadUrl("http://www.google.com");
 */
public class ProgressWebView extends WebView {
    private static final String TAG = "ProgressWebView";
    private ProgressBar progressBar;

    public ProgressWebView(Context context) {
        super(context);
        initProgressBar(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProgressBar(context);
    }

    private void initProgressBar(Context context) {
        progressBar =
                new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        progressBar.setLayoutParams(params);
        addView(progressBar);

        // The client is installed in the constructor, so a later setWebChromeClient call replaces
        // it and the bar stops updating.
        ProgressWebView.this
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        if (newProgress == 100) {
                            progressBar.setVisibility(GONE);
                        } else {
                            // The bar is shown again for a new load after the previous one hid it
                            // at 100.
                            if (progressBar.getVisibility() == GONE)
                                progressBar.setVisibility(VISIBLE);
                            progressBar.setProgress(newProgress);
                        }
                    }
                });
    }
}
