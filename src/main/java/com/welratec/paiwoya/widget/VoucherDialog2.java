/*
 * Shows a dialog that takes a 6-character code, checks it with the server for the stored user id,
 * and records the result. onCreate inflates the layout and wires cancel and confirm. Confirm runs
 * submit, which checks the trimmed input locally before verifyVoucher sends it. On a "0" result
 * the code and the verified flag are stored and the dialog dismisses. isVerified and
 * getVoucherCode return false and empty until such a success. onStart tries to hide the keyboard,
 * and shows it after a delay when the helper reports that nothing was hidden.
 */
package com.welratec.paiwoya.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.entity.BaseEntity;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.SoftInputHelper;

@NBSInstrumented
public class VoucherDialog2 extends Dialog implements View.OnClickListener {

    private ImageView closeImage;

    private EditText voucherInput;

    private Button cancelButton;
    private Button confirmButton;

    /**
     * Set only on a "0" response and never reset in this class, so a reused instance stays
     * verified.
     */
    private boolean verified = false;

    /**
     * Holds the accepted code; it stays "" until a check succeeds.
     */
    private String voucherCode = "";

    private Context context;

    public VoucherDialog2(Context context) {
        super(context, R.style.ch);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bv);
        initViews();

    }

    private void initViews() {
        voucherInput = (EditText) findViewById(R.id.pN);

        cancelButton = (Button) findViewById(R.id.pJ);

        confirmButton = (Button) findViewById(R.id.pM);

        cancelButton.setOnClickListener(this);

        confirmButton.setOnClickListener(this);

        voucherInput.setFocusable(true);

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.pJ:
                dismiss();
                break;
            case R.id.pM:
                submit();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void submit() {
        String code = voucherInput.getText().toString().trim();
        if (code == null || "".equals(code)) {
            MessageHelper.showToast(context, context.getString(R.string.es), Toast.LENGTH_SHORT);
        } else if (code.length() != 6) {
            MessageHelper.showToast(context, context.getString(R.string.et), Toast.LENGTH_SHORT);
        } else {
            verifyVoucher(code);
        }
    }

    public boolean isVerified() {
        return verified;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Uses the input's window token. If the helper reports that it did not hide the keyboard,
        // the keyboard is shown on the input after a delay.
        IBinder token = voucherInput.getWindowToken();
        boolean hide = SoftInputHelper.hideSoftInput(getContext(), token);

        if (!hide) {
            SoftInputHelper.showSoftInputDelayed(getContext(), voucherInput);
        }
    }

    /**
     * 校验密码
     */
    private void verifyVoucher(final String code) {
        // The user id is read from preferences at the moment of each check, not cached in the
        // dialog.
        final String userId = AppPrefs.getUserId(context);
        if (DeviceInfo.isNetworkAvailable(context)) {
            AppContext.getInstance().getPolicy().submitActiveNumber(context, userId, code,
                    new FastJsonTextHttpResponse(BaseEntity.class) {
                        @Override
                        public void onParsed(int statusCode, Object response) {
                            handleResponse(statusCode, (BaseEntity) response);
                        }

                        public void handleResponse(int statusCode, BaseEntity response) {
                            if (response != null) {
                                if ("0".equals(response.getResult())) {
                                    verified = true;
                                    voucherCode = code;
                                    // The keyboard is force-hidden using the focused view's token
                                    // before dismissing, so it does not stay up after the dialog
                                    // closes.
                                    IBinder token = getWindow().getCurrentFocus().getWindowToken();
                                    SoftInputHelper.forceHideSoftInput(context, token);
                                    dismiss();
                                } else {
                                    // Any non-zero result clears the input and keeps the dialog
                                    // open for another try. "004" gets a fixed message, and other
                                    // codes show the server's message.
                                    voucherInput.setText("");
                                    if ("004".equals(response.getResult())) {
                                        MessageHelper.showToast(context, "密码有误，请重新输入", Toast.LENGTH_SHORT);
                                    } else {
                                        MessageHelper.showToast(context, response.getMessage(),
                                                Toast.LENGTH_SHORT);
                                    }
                                }
                            }
                            // The base parser hook runs after this handling, including when the
                            // response is null.
                            super.onParsed(statusCode, response);
                        }

                        @Override
                        public void handleFailure(int statusCode, Throwable e) {
                            // A transport failure is only logged; there is no toast from this
                            // class, and the dialog stays open.
                            Logger.getInstance().log("Voucher", e.toString());
                            super.handleFailure(statusCode, e);
                        }
                    });
        } else {
            // Without a network nothing is sent, and the dialog stays open so the user can retry.
            MessageHelper.showToast(context, context.getString(R.string.iS), Toast.LENGTH_SHORT);
        }
    }

}
