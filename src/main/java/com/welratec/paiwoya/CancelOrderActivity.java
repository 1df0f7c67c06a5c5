package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.welratec.paiwoya.adapter.CancelOrderAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.ToastUtils;
import com.welratec.paiwoya.common.NetworkUtils;
import com.welratec.paiwoya.common.StringUtils;
import com.welratec.paiwoya.entity.BaseEntity;

/**
 * Cancels either a ticket order, when a cinemaId was passed, or a regular order with a reason
 * picked from the list.
 */
public class CancelOrderActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    private Button submitButton;
    CancelOrderAdapter adapter;
    private String orderId;
    private String showId;
    private String cinemaId;
    private String[] reasons;

    private void cancelOrder(String orderId, String reason) {
        // With no reason chosen, the user gets a toast and nothing is sent.
        if (StringUtils.isEmpty(reason)) {
            ToastUtils.show(this, getString(R.string.plase_chooce_reason), Toast.LENGTH_SHORT);
        } else {
            String userId = AppPrefs.getUserId(this);
            String token = AppPrefs.getToken(this);
            // The loading indicator is shown before the network check, so the offline branch has
            // to hide it again.
            showLoading();
            if (NetworkUtils.isNetworkAvailable(CancelOrderActivity.this)) {
                AppContext.getInstance().getApi()
                        .cancelOrder(this, userId, token, orderId, reason,
                                new CancelCallback(this, BaseEntity.class));
            } else {
                hideLoading();
                ToastUtils.show(this, getString(R.string.DB_ERROR_TIP), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * When offline this does nothing, with no feedback to the user. No reason is sent on this
     * path.
     */
    private void requestCancel(String showId, String cinemaId, String orderId) {
        if (NetworkUtils.isNetworkAvailable(CancelOrderActivity.this)) {
            AppContext.getInstance().getApi().cancelTicketOrder(this, showId, cinemaId, orderId,
                    new CancelRequestCallback(this, BaseEntity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        initTitleBar(getString(R.string.orderCancel), R.drawable.common_back, -1, true);
        listView = (ListView) findViewById(R.id.list);
        submitButton = (Button) findViewById(R.id.cancel_btn);
        submitButton.setOnClickListener(this);
        initList();
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        showId = intent.getStringExtra("showId");
        cinemaId = intent.getStringExtra("cinemaId");
    }

    private void initList() {
        reasons = getResources().getStringArray(R.array.cancel_reason);
        adapter = new CancelOrderAdapter(this, reasons);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ReasonItemClickListener(this));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cancel_btn:
                if (adapter == null) {
                    adapter = new CancelOrderAdapter(this, reasons);
                }
                // A non-empty cinemaId selects the ticket path, and the selected reason is ignored
                // there.
                if (!StringUtils.isEmpty(cinemaId)) {
                    requestCancel(showId, cinemaId, orderId);
                } else {
                    cancelOrder(orderId, adapter.getSelectedReason());
                }
                break;
        }
        // The superclass still sees every click after this handling.
        super.onClick(v);
    }
}
