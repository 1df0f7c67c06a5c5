/*
 * Shows the delivery rules for the "shipRule" extra: onCreate sends one request, and its callback
 * keeps a loading dialog up until the request finishes and loads a successful answer into the web
 * view as HTML.
 */
package com.welratec.paiwoya;

import android.os.Bundle;
import android.webkit.WebView;

import com.welratec.paiwoya.entity.DistributionData;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.SSResultHelper;

public class DistributionDataActivity extends BaseActivity {
	WebView webView;

	private String shipRule;

	private void loadDistributionData() {
		appContext.getApiClient().getDistributionData(this, shipRule,
				new DistributionDataCallback(this, DistributionData.class));
	}

	/**
	 * Shows the returned page text in the web view while the request is running under a loading
	 * dialog.
	 */
	private static class DistributionDataCallback extends FastJsonTextHttpResponse<DistributionData> {
		private final DistributionDataActivity activity;

		DistributionDataCallback(DistributionDataActivity activity, Class<DistributionData> clazz) {
			super(clazz);
			this.activity = activity;
		}

		@Override
		public void onStart() {
			super.onStart();
			activity.showLoading();
		}

		@Override
		public void onParsed(int statusCode, DistributionData obj) {
			super.onParsed(statusCode, obj);
			if (SSResultHelper.isSuccess(obj)) {
				// The answer text is HTML with no base URL; an answer that is not a success leaves
				// the page blank.
				activity.webView.loadDataWithBaseURL(null, obj.getResultInfo(), "text/html", "UTF-8", null);
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			activity.hideLoading();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_data);

		setTitleBar(getString(R.string.distribution_data),
				R.drawable.setting_back_button, -1, true);

		shipRule = getIntent().getStringExtra("shipRule");
		webView = (WebView) findViewById(R.id.goods_webview);
		loadDistributionData();
	}
}
