package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

public class PayFailActivity extends BaseActivity {
    private Button homeButton;
    private Button retryButton;

    String orderIds="";

    private void bindListeners() {
        homeButton.setOnClickListener(new PayFailRetryListener(this));
        retryButton.setOnClickListener(new PayFailHomeListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_fail);
        super.onCreate(savedInstanceState);
        initTitleBar(getString(R.string.pay_fail_title),
                R.drawable.back_arrow, -1, true);
        homeButton = (Button) findViewById(R.id.pay_fail_home);
        retryButton = (Button) findViewById(R.id.pay_fail_retry);
        Intent intent=getIntent();
        orderIds = intent.getStringExtra("orderIds");
        bindListeners();
    }
}
