/*
 * Lets the user set a six-digit pay password that an SMS code confirms. onCreate works out the
 * phone number once and keeps it in the phone field, which both sendCode and commit read. sendCode
 * asks the server for a code and starts a count-down on the send button. commit then sends the
 * user id, phone, code and password. Both requests answer through FastJsonTextHttpResponse
 * callbacks, which enable controls again or hide the loading view before showing a toast. The
 * count-down timer that a sent code starts is cancelled in onDestroy.
 */
package com.welratec.paiwoya;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.entity.BaseEntity;
import com.welratec.paiwoya.entity.UserInfo;
import com.welratec.paiwoya.entity.UserResultInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.SSResultHelper;
import com.welratec.paiwoya.util.SendCodeTimer;

import butterknife.ButterKnife;

/**
 * 设置支付密码: a code sent to the user's bound phone confirms the new pay password. The check box
 * shows the password as typed. Success stores the pay password flag and returns RESULT_OK.
 */
public class SetPayPasswordActivity extends BaseActivity {

    TextView tvPhone;
    Button btnSendCode;
    EditText etCode;
    EditText etPaypassword;
    CheckBox checkBox;
    Button btnCommit;

    /**
     * The number the code goes to. It is the bound mobile from the stored login result, or the
     * account's own mobile when that is missing or empty. It may stay null or empty, and sendCode
     * refuses to send in that case.
     */
    private String phone;
    private CountDownTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_password);
        ButterKnife.bind(this);
        setTitleBar("设置支付密码", -1, -1, true);

        UserResultInfo userResult = AppPrefs.getUserResultInfo(this);
        if (userResult != null) {
            phone = userResult.getBindingMobile();
        }
        // The fallback runs only when the bound mobile is null or empty. A stored result whose
        // binding mobile is empty still reaches the user-info lookup.
        if (TextUtils.isEmpty(phone)) {
            UserInfo userInfo = AppPrefs.getUserInfo(this);
            phone = userInfo != null ? userInfo.getMobile() : null;
        }
        // A null phone leaves the label showing no text.
        tvPhone.setText(phone);
        btnSendCode.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        // Checked shows the digits plainly and unchecked masks them. The class stays numeric in
        // both cases, so only the masking changes.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                etPaypassword.setInputType(InputType.TYPE_CLASS_NUMBER | (isChecked
                        ? InputType.TYPE_NUMBER_VARIATION_NORMAL : InputType.TYPE_NUMBER_VARIATION_PASSWORD));
                // Puts the cursor after the last digit so that typing carries on at the end after
                // the input type switch.
                etPaypassword.setSelection(etPaypassword.length());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the send and commit buttons are handled here. A click from any other view goes on
        // to BaseActivity's onClick.
        switch (v.getId()) {
            case R.id.btn_send_code:
                sendCode();
                break;
            case R.id.btn_commit:
                commit();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void sendCode() {
        // With no phone there is nowhere to send a code, so the user is asked to bind one and no
        // request goes out.
        if (TextUtils.isEmpty(phone)) {
            MessageHelper.showToast(this, "请先绑定手机号");
            return;
        }
        // Disabled before the request so repeated taps cannot ask for several codes. Each callback
        // below either enables it again or hands it to the timer.
        btnSendCode.setEnabled(false);
        // The code is requested through updateUserTel, passing the stored phone and an empty code
        // argument.
        AppContext.getInstance().getApi().updateUserTel(this, phone, "",
                new FastJsonTextHttpResponse<BaseEntity>(BaseEntity.class) {
                    @Override
                    public void onParsed(int statusCode, BaseEntity result) {
                        if (SSResultHelper.isSuccess(result)) {
                            MessageHelper.showToast(SetPayPasswordActivity.this, "验证码已发送");
                            startCodeTimer();
                        } else {
                            // A refused request gives the button back at once and shows the
                            // server's message. When the result or its message is missing, a
                            // default text is shown.
                            btnSendCode.setEnabled(true);
                            MessageHelper.showToast(SetPayPasswordActivity.this,
                                    result != null && !TextUtils.isEmpty(result.getMessage()) ? result.getMessage() : "验证码发送失败");
                        }
                    }

                    @Override
                    public void handleFailure(int errCode, Throwable error) {
                        // A network failure gets the same recovery as a refused request, with a
                        // fixed message.
                        btnSendCode.setEnabled(true);
                        MessageHelper.showToast(SetPayPasswordActivity.this, "网络连接失败,请稍后重试");
                    }
                });
    }

    private void startCodeTimer() {
        // The button takes taps again when the count-down is over.
        btnSendCode.setEnabled(true);
        // Runs 60000 ms in steps of 1000 ms, which is sixty ticks, and is given the send button.
        // The handle is kept so that onDestroy can cancel it.
        codeTimer = new SendCodeTimer(60000, 1000, btnSendCode, this).start();
    }

    private void commit() {
        // Both inputs are trimmed, so a code made only of spaces counts as empty.
        String code = etCode.getText().toString().trim();
        String password = etPaypassword.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            MessageHelper.showToast(this, "请输入验证码");
            return;
        }
        // Exactly six characters are required. Both "12345" and "1234567" are refused with the
        // same prompt, and no request is sent.
        if (password.length() != 6) {
            MessageHelper.showToast(this, "请输入6位数字支付密码");
            return;
        }
        // Both callbacks below hide the loading view again, so every answer or failure clears it.
        showLoading();
        AppContext.getInstance().getApi().updatePayPassword(this, AppPrefs.getUserId(this), phone, code, password,
                new FastJsonTextHttpResponse<BaseEntity>(BaseEntity.class) {
                    @Override
                    public void onParsed(int statusCode, BaseEntity result) {
                        hideLoading();
                        if (SSResultHelper.isSuccess(result)) {
                            // The pay-password flag is saved as "y" before RESULT_OK is set and
                            // the screen finishes. The caller therefore finds the flag already
                            // stored when it handles the result.
                            AppPrefs.savePayPwdFlag(SetPayPasswordActivity.this, "y");
                            MessageHelper.showToast(SetPayPasswordActivity.this, "支付密码设置成功");
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            MessageHelper.showToast(SetPayPasswordActivity.this,
                                    result != null && !TextUtils.isEmpty(result.getMessage()) ? result.getMessage() : "设置失败");
                        }
                    }

                    @Override
                    public void handleFailure(int errCode, Throwable error) {
                        hideLoading();
                        MessageHelper.showToast(SetPayPasswordActivity.this, "网络连接失败,请稍后重试");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops a running count-down so that it no longer ticks after the screen is gone.
        // codeTimer stays null if no code was ever sent.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }
}
