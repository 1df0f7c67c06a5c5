/*
 * Shows the add-coupon layout with no title; Android requires the title feature to be requested
 * before setContentView.
 */
package com.welratec.paiwoya;

import android.os.Bundle;
import android.view.Window;

public class AddCouponActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_coupon);
	}
}
