package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.welratec.paiwoya.fragment.MyOrderFragment;
import com.welratec.paiwoya.fragment.MyTicketOrderFragment;
import com.welratec.paiwoya.widget.CustomTabHost;

/**
 * 我的订单: the shop's orders (MyOrderFragment, by status) and the film ticket orders
 * (MyTicketOrderFragment), one tab each; the "orderType" extra is the tab shown first (0 the
 * shop's orders). Results of the screens the lists start come back here and go to the list shown.
 */
public class MyOrderActivity extends BaseActivity implements CustomTabHost.TabSelectListener {

    private Fragment shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        setTitleBar("我的订单", -1, -1, true);

        CustomTabHost tabs = (CustomTabHost) findViewById(R.id.my_order_tabs);
        tabs.setOnTabListener(this);
        int type = getIntent().getIntExtra("orderType", 0);
        tabs.selectTab(type);
        onTabSelected(type, null);
    }

    @Override
    public void onTabSelected(int index, View view) {
        shown = index == 1 ? new MyTicketOrderFragment() : new MyOrderFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.my_order_container, shown).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shown.onActivityResult(requestCode, resultCode, data);
    }
}
