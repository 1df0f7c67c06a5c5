/*
 * Shown after a failed payment, with two ways out: back to the main page or on to the order list,
 * and each closes this screen. The orderIds extra is read into a field when the screen is created.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welratec.paiwoya.app.ActivityNavigator;

public class PayFailActivity extends BaseActivity {
    private Button homeButton;
    private Button retryButton;

    String orderIds="";

    private void bindListeners() {
        homeButton.setOnClickListener(new PayFailHomeListener(this));
        retryButton.setOnClickListener(new PayFailRetryListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_fail);
        super.onCreate(savedInstanceState);
        setTitleBar(getString(R.string.pay_fail_title),
                R.drawable.back_arrow, -1, true);
        homeButton = (Button) findViewById(R.id.pay_fail_home);
        retryButton = (Button) findViewById(R.id.pay_fail_retry);
        Intent intent=getIntent();
        // Stays null when the launching intent has no orderIds extra.
        orderIds = intent.getStringExtra("orderIds");
        bindListeners();
    }

    /** 回到首页 */
    static class PayFailHomeListener implements View.OnClickListener {
        private final PayFailActivity activity;

        PayFailHomeListener(PayFailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Opens the main page at index 0; finishing removes this screen, so back does not
            // return to it.
            ActivityNavigator.startMainPage(activity, 0);
            activity.finish();
        }
    }

    /** 重新支付: 查看订单再付款 */
    static class PayFailRetryListener implements View.OnClickListener {
        private final PayFailActivity activity;

        PayFailRetryListener(PayFailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Opens the order list at index 0 with the flag true, then finishes this screen.
            ActivityNavigator.startMyOrder(activity, 0, true);
            activity.finish();
        }
    }
}
