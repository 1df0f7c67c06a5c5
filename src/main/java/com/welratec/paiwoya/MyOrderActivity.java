package com.welratec.paiwoya;

import android.os.Bundle;

import com.welratec.paiwoya.fragment.MyOrderFragment;

/**
 * 我的订单: hosts MyOrderFragment; the "orderType" extra is handed on as its argument.
 */
public class MyOrderActivity extends BaseActivity {

    private MyOrderFragment orderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        setTitleBar("我的订单", -1, -1, true);

        if (savedInstanceState == null) {
            orderFragment = new MyOrderFragment();
            Bundle args = new Bundle();
            args.putInt("orderType", getIntent().getIntExtra("orderType", 0));
            orderFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.my_order_container, orderFragment).commit();
        }
    }
}
