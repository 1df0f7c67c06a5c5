/*
 * Binds a phone number to a third-party account in two steps: sendCode validates the number and
 * asks the server for a code, then bindPhone sends the number, the code and the account extras
 * from the intent. The send button is disabled while its request is in flight and handed to a
 * 60-second SendCodeTimer after a successful send; onDestroy cancels that timer. A successful bind
 * stores the returned user in AppPrefs, broadcasts the change, finishes every LoginActivity on
 * appContext.activityStack and returns RESULT_OK.
 */
package com.welratec.paiwoya;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.BroadcastHelper;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.entity.BaseEntity;
import com.welratec.paiwoya.entity.BindMobile;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.SSResultHelper;
import com.welratec.paiwoya.util.SendCodeTimer;
import com.welratec.paiwoya.util.StringUtils;

import butterknife.ButterKnife;

/**
 * 绑定手机号: a third-party login not yet bound to a phone ends here with the union extras that
 * ActivityNavigator.startBindPhone puts. Binding logs the user in and closes any login screen.
 */
public class BindPhoneActivity extends BaseActivity {

    EditText etPhone;
    EditText etCode;
    Button btnSendCode;
    Button btnCommit;

    /**
     * Kept only so onDestroy can cancel a running count-down.
     */
    private CountDownTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        setTitleBar("绑定手机号", -1, -1, true);
    }

    /**
     * Routes a click by view id: R.id.bz sends a code, R.id.by binds, and any other id does
     * nothing.
     */
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.bz:
                sendCode();
                break;
            case R.id.by:
                bindPhone();
                break;
            default:
                break;
        }
    }

    private void sendCode() {
        String phone = etPhone.getText().toString().trim();
        // The number is checked locally before any request, so an invalid one never reaches the
        // server.
        if (!StringUtils.isPhoneNumber(phone)) {
            MessageHelper.showToast(this, "请输入正确的手机号");
            return;
        }
        // Disabled to block repeat requests; the error and failure callbacks enable it again so
        // the user can retry.
        btnSendCode.setEnabled(false);
        AppContext.getInstance().getApi().updateUserTel(this, phone, "",
                new FastJsonTextHttpResponse<BaseEntity>(BaseEntity.class) {
                    @Override
                    public void onParsed(int statusCode, BaseEntity result) {
                        if (SSResultHelper.isSuccess(result)) {
                            MessageHelper.showToast(BindPhoneActivity.this, "验证码已发送");
                            startCodeTimer();
                        } else {
                            btnSendCode.setEnabled(true);
                            MessageHelper.showToast(BindPhoneActivity.this,
                                    result != null && !TextUtils.isEmpty(result.getMessage()) ? result.getMessage() : "验证码发送失败");
                        }
                    }

                    @Override
                    public void handleFailure(int errCode, Throwable error) {
                        btnSendCode.setEnabled(true);
                        MessageHelper.showToast(BindPhoneActivity.this, "网络连接失败,请稍后重试");
                    }
                });
    }

    private void startCodeTimer() {
        // The button takes taps again when the count-down is over.
        btnSendCode.setEnabled(true);
        // 60000 ms in 1000 ms steps gives 60 ticks; start() returns the timer, which is kept for
        // cancelling.
        codeTimer = new SendCodeTimer(60000, 1000, btnSendCode, this).start();
    }

    private void bindPhone() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // The number is checked first, then the code, both before the loading indicator shows, so
        // a rejected input leaves no indicator to hide.
        if (!StringUtils.isPhoneNumber(phone)) {
            MessageHelper.showToast(this, "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            MessageHelper.showToast(this, "请输入验证码");
            return;
        }
        // These extras are passed through as read; a missing one arrives as null.
        String userId = getIntent().getStringExtra(BaseOAuthActivity.KEY_USERID);
        String openId = getIntent().getStringExtra(BaseOAuthActivity.KEY_OPENID);
        String source = getIntent().getStringExtra(BaseOAuthActivity.KEY_THIRDSOURCE);
        String alias = getIntent().getStringExtra(BaseOAuthActivity.KEY_ALIAS);
        showLoading();
        AppContext.getInstance().getApi().bindMobile(this, userId, phone, code, "", openId, source, alias,
                new FastJsonTextHttpResponse<BindMobile>(BindMobile.class) {
                    @Override
                    public void onParsed(int statusCode, BindMobile result) {
                        hideLoading();
                        // A success without a user object is handled as a failure, since there is
                        // nothing to save.
                        if (SSResultHelper.isSuccess(result) && result.getResultInfo() != null) {
                            AppPrefs.saveCusBean(BindPhoneActivity.this, result.getResultInfo());
                            // Sent only after the user is stored.
                            BroadcastHelper.sendUserChange(BindPhoneActivity.this);
                            MessageHelper.showToast(BindPhoneActivity.this, "绑定成功");
                            // The class is compared exactly, so every open LoginActivity is
                            // finished but a subclass of it would not be.
                            for (Activity temp : appContext.activityStack) {
                                if (temp.getClass() == LoginActivity.class) {
                                    temp.finish();
                                }
                            }
                            // Lets a caller that started this screen for a result know the bind
                            // succeeded.
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            MessageHelper.showToast(BindPhoneActivity.this,
                                    result != null && !TextUtils.isEmpty(result.getMessage()) ? result.getMessage() : "绑定失败");
                        }
                    }

                    @Override
                    public void handleFailure(int errCode, Throwable error) {
                        hideLoading();
                        MessageHelper.showToast(BindPhoneActivity.this, "网络连接失败,请稍后重试");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelled here so the count-down stops once the screen is destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }
}
