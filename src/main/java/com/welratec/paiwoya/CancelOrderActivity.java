/*
 * Lets the user pick a cancellation reason from a resource array and cancel an order. The submit
 * button picks one of two paths depending on whether a "cinemaId" extra came in. With one,
 * submitRecord sends the show, cinema and order ids and no reason. Without one, a reason must be
 * selected before updateDetails sends it with the order id. On success both paths close the screen
 * with result 1; otherwise they toast the server message.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.welratec.paiwoya.adapter.CancelOrderAdapter;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.ToastUtils;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.entity.BaseEntity;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.SSResultHelper;

public class CancelOrderActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    private Button submitButton;
    CancelOrderAdapter adapter;
    private String orderId;
    private String showId;
    private String cinemaId;
    private String[] reasons;

    private void cancelOrder(String orderId, String reason) {
        // With no reason chosen, only a toast is shown and nothing is sent.
        if (StringUtils.isNullOrEmpty(reason)) {
            ToastUtils.show(this, getString(R.string.plase_chooce_reason), Toast.LENGTH_SHORT);
        } else {
            String userId = AppPrefs.getUserId(this);
            String token = AppPrefs.getUserId(this);
            // The loading indicator is shown before the network check, so the offline branch must
            // hide it again.
            showLoading();
            if (DeviceInfo.isNetworkAvailable(CancelOrderActivity.this)) {
                AppContext.getInstance().getApi()
                        .updateDetails(this, userId, token, orderId, reason,
                                new CancelCallback(this, BaseEntity.class));
            } else {
                hideLoading();
                ToastUtils.show(this, getString(R.string.DB_ERROR_TIP), Toast.LENGTH_SHORT);
            }
        }
    }

    private void requestCancel(String showId, String cinemaId, String orderId) {
        // Offline, this path sends nothing and shows no message.
        if (DeviceInfo.isNetworkAvailable(CancelOrderActivity.this)) {
            AppContext.getInstance().getApi().submitRecord(this, showId, cinemaId, orderId,
                    new CancelRequestCallback(this, BaseEntity.class));
        }
    }

    /**
     * A cancelled order closes this screen with result 1, on which the order screens reload;
     * otherwise the server message is shown. The loading indicator goes first: a finishing
     * screen no longer hides it.
     */
    private static class CancelCallback extends FastJsonTextHttpResponse<BaseEntity> {
        private final CancelOrderActivity activity;

        CancelCallback(CancelOrderActivity activity, Class<BaseEntity> clazz) {
            super(clazz);
            this.activity = activity;
        }

        @Override
        public void onParsed(int statusCode, BaseEntity obj) {
            super.onParsed(statusCode, obj);
            activity.hideLoading();
            if (SSResultHelper.isSuccess(obj)) {
                activity.setResult(1);
                activity.finish();
            } else if (obj != null) {
                ToastUtils.show(activity, obj.getMessage(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            activity.hideLoading();
        }
    }

    /**
     * The ticket order path: the same outcome as CancelCallback, without the loading indicator.
     */
    private static class CancelRequestCallback extends FastJsonTextHttpResponse<BaseEntity> {
        private final CancelOrderActivity activity;

        CancelRequestCallback(CancelOrderActivity activity, Class<BaseEntity> clazz) {
            super(clazz);
            this.activity = activity;
        }

        @Override
        public void onParsed(int statusCode, BaseEntity obj) {
            super.onParsed(statusCode, obj);
            if (SSResultHelper.isSuccess(obj)) {
                activity.setResult(1);
                activity.finish();
            } else if (obj != null) {
                ToastUtils.show(activity, obj.getMessage(), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * The tapped reason becomes the selected one.
     */
    private static class ReasonItemClickListener implements AdapterView.OnItemClickListener {
        private final CancelOrderActivity activity;

        ReasonItemClickListener(CancelOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Selection is by list position; the redraw shows the new choice.
            activity.adapter.setSelectedPosition(position);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        setTitleBar(getString(R.string.orderCancel), R.drawable.common_back, -1, true);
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
        // reasons is kept in the field so onClick can rebuild the adapter from the same array.
        reasons = getResources().getStringArray(R.array.cancel_reason);
        adapter = new CancelOrderAdapter(this, reasons);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ReasonItemClickListener(this));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cancel_btn:
                // Makes sure the adapter exists before getSelectedReason is read from it.
                if (adapter == null) {
                    adapter = new CancelOrderAdapter(this, reasons);
                }
                // A non-empty cinemaId chooses the reason-free request. Otherwise the selected
                // reason is required.
                if (!StringUtils.isNullOrEmpty(cinemaId)) {
                    requestCancel(showId, cinemaId, orderId);
                } else {
                    cancelOrder(orderId, adapter.getSelectedReason());
                }
                break;
        }
        // The base handling runs after this screen's own handling, for every click.
        super.onClick(v);
    }
}
