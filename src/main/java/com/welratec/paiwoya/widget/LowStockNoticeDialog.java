/*
 * Collects a phone number and registers it with the server for an SMS reminder about the item
 * identified by actId. onCreate builds the views, prefills the number and picks title texts from
 * the static isModifyMode and isNewMode flags, so callers must set those flags before the dialog
 * is first shown. Confirm validates the trimmed input, first for non-empty and then for phone
 * format, and only then calls submitPhone. submitPhone checks the network and sends the request;
 * on a "0" result it saves the reminder locally, toasts, may broadcast a refresh and dismisses.
 * The static flags are shared by every instance and are never reset in this class.
 */
package com.welratec.paiwoya.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.entity.SmsRemind;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.StringUtils;

@NBSInstrumented
public class LowStockNoticeDialog extends Dialog implements View.OnClickListener {

    private EditText phoneInput;

    private Button cancelButton;
    private Button confirmButton;
    private TextView hintView;
    private TextView titleView;
    private TextView subtitleView;

    /**
     * Defaults to empty so the prefill in initViews is skipped when no number is supplied.
     */
    private String initialPhone = "";

    /**
     * Static, and set to true by initViews in new mode. Nothing here clears it, so every later
     * successful submit from any instance also sends the refresh broadcast.
     */
    public static boolean refreshFriendsOnSuccess = false;

    private LayoutInflater inflater;

    /**
     * Static mode flags read by initViews and the success handler. If both are true, initViews
     * applies modify mode, because it tests isModifyMode first. submitPhone tests isNewMode first,
     * so it uses the new-mode toast.
     */
    public static boolean isNewMode = false;
    public static boolean isModifyMode = false;

    private String actId;
    /**
     * Holds the last trimmed input accepted by onClick; sendRemind reads it from here instead of
     * taking a parameter.
     */
    private String enteredPhone;

    private RemindCallback callback;

    private Context context;

    public interface RemindCallback {

        void onCancel();

        void onConfirm();
    }

    public LowStockNoticeDialog(Context context, String actId, String initialPhone) {
        super(context, R.style.ch);
        this.context = context;
        this.actId = actId;
        this.initialPhone = initialPhone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eQ);
        initViews();

    }

    private void initViews() {
        phoneInput = (EditText) findViewById(R.id.rS);
        cancelButton = (Button) findViewById(R.id.rP);
        confirmButton = (Button) findViewById(R.id.rQ);
        hintView = (TextView) findViewById(R.id.rR);
        titleView = (TextView) findViewById(R.id.rT);
        subtitleView = (TextView) findViewById(R.id.rU);

        // Both views are made visible first, so only new mode hides them; modify mode and the
        // default mode keep them shown.
        subtitleView.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.VISIBLE);

        // Prefills the input only when a non-empty phone was passed to the constructor.
        if (!"".equals(initialPhone)) {
            phoneInput.setText(initialPhone);
        }

        if (isModifyMode) {
            titleView.setText(context.getString(R.string.ax));
            subtitleView.setText(context.getString(R.string.ay));
        } else if (isNewMode) {
            titleView.setText(context.getString(R.string.av));
            subtitleView.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            refreshFriendsOnSuccess = true;
        }

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public void setCallback(RemindCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns null until onCreate has run initViews, so callers should change the title only after
     * the dialog has been shown.
     */
    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.rP:
                dismiss();
                break;
            case R.id.rQ:
                // Trimming comes before the checks, so input of only spaces fails the empty check
                // with its own toast and never reaches the phone-format check.
                enteredPhone = phoneInput.getText().toString().trim();
                if (StringUtils.isNullOrEmpty(enteredPhone)) {
                    MessageHelper.showToast(context, context.getString(R.string.gw), Toast.LENGTH_SHORT);
                } else if (!StringUtils.isPhoneNumber(enteredPhone)) {
                    MessageHelper.showToast(context, context.getString(R.string.gF), Toast.LENGTH_SHORT);
                } else {
                    submitPhone(enteredPhone);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Sends the same request as submitPhone, using enteredPhone. On success it only toasts and
     * dismisses, saving nothing. On a non-zero result it shows the server message and leaves the
     * dialog open.
     */
    private void sendRemind() {
        if (DeviceInfo.isNetworkAvailable(context)) {
            AppContext.getInstance().getPolicy().getSmsRemind(context, actId, enteredPhone,
                    new FastJsonTextHttpResponse(SmsRemind.class) {
                        @Override
                        public void onParsed(int statusCode, Object response) {
                            handleResponse(statusCode, (SmsRemind) response);
                        }

                        public void handleResponse(int statusCode, SmsRemind response) {
                            if (response != null) {
                                if ("0".equals(response.getResult())) {
                                    MessageHelper.showToast(context, context.getString(R.string.mF), Toast.LENGTH_SHORT);
                                    dismiss();
                                } else {
                                    MessageHelper.showToast(context, response.getMessage(), Toast.LENGTH_SHORT);
                                }
                            }
                            // The base parser hook runs after this handling, including when the
                            // parsed response is null.
                            super.onParsed(statusCode, response);
                        }

                        @Override
                        public void handleFailure(int statusCode, Throwable e) {
                            Logger.getInstance().log("LowNotice", e.toString());
                            super.handleFailure(statusCode, e);
                        }
                    });
        } else {
            MessageHelper.showToast(context, "没有网络，设置失败！", Toast.LENGTH_SHORT);
        }
    }

    private void submitPhone(String phone) {
        // Captured when the request is sent, not when the reply arrives; this is the time stored
        // with the saved reminder.
        final long createTime = System.currentTimeMillis();
        if (DeviceInfo.isNetworkAvailable(context)) {
            AppContext.getInstance().getPolicy().getSmsRemind(context, actId, phone,
                    new FastJsonTextHttpResponse(SmsRemind.class) {
                        @Override
                        public void onParsed(int statusCode, Object response) {
                            handleResponse(statusCode, (SmsRemind) response);
                        }

                        public void handleResponse(int statusCode, SmsRemind response) {
                            // Every success branch saves the reminder under actId, along
                            // with the server's result info. The branches differ only in toast
                            // text and in whether the save comes before or after the toast.
                            if (response != null) {
                                if ("0".equals(response.getResult())) {
                                    if (isNewMode) {
                                        MessageHelper.showToast(context, context.getString(R.string.au), Toast.LENGTH_SHORT);
                                        AppPrefs.saveRemindGoods(context, actId, actId,
                                                response.getResultInfo(), createTime);
                                    } else if (isModifyMode) {
                                        AppPrefs.saveRemindGoods(context, actId, actId,
                                                response.getResultInfo(), createTime);
                                        MessageHelper.showToast(context, context.getString(R.string.aK), Toast.LENGTH_SHORT);
                                    } else {
                                        AppPrefs.saveRemindGoods(context, actId, actId,
                                                response.getResultInfo(), createTime);
                                        MessageHelper.showToast(context, context.getString(R.string.mF), Toast.LENGTH_SHORT);
                                    }
                                    // Sends an implicit broadcast with only the action set, so any
                                    // receiver registered for that action string is told to
                                    // refresh.
                                    if (refreshFriendsOnSuccess) {
                                        Intent intent = new Intent();
                                        intent.setAction("action.refreshFriend");
                                        context.sendBroadcast(intent);
                                    }
                                    dismiss();
                                } else {
                                    MessageHelper.showToast(context, response.getMessage(), Toast.LENGTH_SHORT);
                                    dismiss();
                                }
                            }
                            super.onParsed(statusCode, response);
                        }

                        @Override
                        public void handleFailure(int statusCode, Throwable e) {
                            Logger.getInstance().log("LowNotice", e.toString());
                            super.handleFailure(statusCode, e);
                            dismiss();
                        }
                    });
        } else {
            // Without a network nothing is sent, and the dialog stays open so the user can retry.
            MessageHelper.showToast(context, context.getString(R.string.iS), Toast.LENGTH_SHORT);
        }
    }

}
