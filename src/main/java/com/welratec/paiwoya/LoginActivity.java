/*
 * Runs the sign-in screen: the phone and password fields feed an account login request, while the
 * register and third-party buttons hand off to screens that report back through onActivityResult.
 * A successful account login saves the returned user, broadcasts the change and finishes with
 * RESULT_OK. Any path that ends with a saved user id also finishes this screen with RESULT_OK, so
 * the caller sees one outcome however the user signed in.
 */
package com.welratec.paiwoya;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppConstants;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.BroadcastHelper;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.entity.OpenMemberLoginResult;
import com.welratec.paiwoya.entity.UserInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.SSResultHelper;
import com.welratec.paiwoya.wxapi.WXPayUtil;

/**
 * 登录: 手机号+密码登录, 以及QQ、微信、微博第三方登录入口。
 */
public class LoginActivity extends BaseOAuthActivity {

    /**
     * Both codes get the same handling, because onActivityResult never reads requestCode.
     */
    private static final int REQUEST_REGISTER = 10;
    private static final int REQUEST_OAUTH = 11;

    private EditText phoneEdit;
    private EditText passwordEdit;
    private Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitleBar("登录", -1, -1, true);

        phoneEdit = (EditText) findViewById(R.id.login_phone);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_forget_password).setOnClickListener(this);
        findViewById(R.id.login_qq).setOnClickListener(this);
        findViewById(R.id.login_weixin).setOnClickListener(this);
        findViewById(R.id.login_weibo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                login();
                break;
            case R.id.login_register:
                ActivityNavigator.startRegisterForResult(this, REQUEST_REGISTER);
                break;
            case R.id.login_forget_password:
                ActivityNavigator.startRetrievePassword(this);
                break;
            case R.id.login_qq:
                ActivityNavigator.startQQOAuthForResult(this, REQUEST_OAUTH);
                break;
            case R.id.login_weixin:
                // WeChat answers the auth request by starting wxapi.WXEntryActivity with the code.
                IWXAPI wxApi = WXAPIFactory.createWXAPI(this, AppConstants.wxAppId, false);
                // The app id is registered on the API object before the auth request is sent
                // through it.
                wxApi.registerApp(AppConstants.wxAppId);
                WXPayUtil.sendAuthRequest(wxApi);
                break;
            case R.id.login_weibo:
                ActivityNavigator.startSinaWeiboOAuthForResult(this, REQUEST_OAUTH);
                break;
            default:
                // Ids not handled here go to the base class's click handler.
                super.onClick(v);
                break;
        }
    }

    private void login() {
        // Both fields are trimmed, so input made only of spaces counts as empty. The phone is
        // checked first, and each failed check shows a toast and sends nothing.
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            MessageHelper.showToast(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            MessageHelper.showToast(this, "请输入密码");
            return;
        }
        showLoading();
        // The typed phone travels with the callback so that it can fill in a missing mobile on the
        // saved user.
        AppContext.getInstance().getApi().openMemberLogin(this, phone, password, "android",
                new LoginCallback(this, phone));
    }

    /**
     * A registered or third-party login closes the login screen with RESULT_OK as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK alone is not enough: a user id must also be saved, so a child screen that
        // returns OK without a signed-in user leaves this screen open.
        if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(AppPrefs.getUserId(this))) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * A static class that holds the activity in a field set once by its constructor.
     */
    private static class LoginCallback extends FastJsonTextHttpResponse<OpenMemberLoginResult> {
        private final LoginActivity activity;
        private final String phone;

        LoginCallback(LoginActivity activity, String phone) {
            super(OpenMemberLoginResult.class);
            this.activity = activity;
            this.phone = phone;
        }

        @Override
        public void onParsed(int statusCode, OpenMemberLoginResult result) {
            activity.hideLoading();
            // A login counts only when the result succeeds, carries resultInfo and has a non-empty
            // user id; anything less takes the failure branch.
            if (SSResultHelper.isSuccess(result) && result.getResultInfo() != null
                    && !TextUtils.isEmpty(result.getResultInfo().getUserId())) {
                UserInfo userInfo = result.getResultInfo();
                // When the server leaves the mobile empty, the number typed here is stored
                // instead, so the user saved on this path always has a mobile.
                if (TextUtils.isEmpty(userInfo.getMobile())) {
                    userInfo.setMobile(phone);
                }
                // The user is saved before the broadcast goes out and before the screen finishes.
                AppPrefs.saveUserInfo(activity, userInfo);
                BroadcastHelper.sendUserChange(activity);
                MessageHelper.showToast(activity, "登录成功");
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                // The server's message is shown when present; a null result or an empty message
                // falls back to the generic text.
                String message = result != null ? result.getMessage() : null;
                MessageHelper.showToast(activity, TextUtils.isEmpty(message) ? "登录失败" : message);
            }
        }

        @Override
        public void handleFailure(int errCode, Throwable error) {
            // The fields keep their input for another try.
            activity.hideLoading();
            MessageHelper.showToast(activity, "网络连接失败,请稍后重试");
        }
    }
}
