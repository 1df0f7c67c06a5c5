package com.welratec.paiwoya;

import android.os.Bundle;
import android.webkit.WebView;

import com.welratec.paiwoya.entity.DistributionData;

public class DistributionDataActivity extends BaseActivity {
	WebView webView;

	private String shipRule;

	/**
	 * Requests the page for the ship rule from the intent.
	 */
	private void loadDistributionData() {
		application.getApiClient().fetchDistributionData(this, shipRule,
				new DistributionDataCallback(this, DistributionData.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_data);

		initTitleBar(getString(R.string.distribution_data),
				R.drawable.setting_back_button, -1, true);

		// Null when the extra is missing; it is passed on as is.
		shipRule = getIntent().getStringExtra("shipRule");
		webView = (WebView) findViewById(R.id.goods_webview);
		loadDistributionData();
	}
}
