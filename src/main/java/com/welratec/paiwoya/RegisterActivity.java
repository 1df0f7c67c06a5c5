/*
 * Registers an account with a phone number, an SMS code and a password. A send-code tap checks the
 * phone number and asks the server for a code; a successful answer starts a 60-second
 * SendCodeTimer on the button. A register tap checks account, code and password in that order and
 * shows a toast for the first rule that fails, then posts registerAccount. RegisterCallback saves
 * the new user and closes the screen with RESULT_OK. The title action opens the login screen for a
 * result with request code 9.
 */
package com.welratec.paiwoya;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.ToastUtils;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.SSResultHelper;
import com.welratec.paiwoya.util.SendCodeTimer;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.entity.BaseEntity;
import com.welratec.paiwoya.entity.RegisterObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private TextView phoneText;
	private TextView codeText;
	private TextView passwordText;
	Button sendCodeButton;
	private Button registerButton;
	private final int codeLength = 9;
	/**
	 * Sent with every code request and never changed in this class.
	 */
	private String referrerCode = "n";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		setTitleBarWithAction(getString(R.string.title_register), R.mipmap.title_close, getString(R.string.lab_login), true);
		bindViews();
	}

	/**
	 * 绑定控件到本地变量
	 */
	private void bindViews() {

		phoneText = (TextView) findViewById(R.id.user_phone);
		codeText = (TextView) findViewById(R.id.verify_code);
		passwordText = (TextView) findViewById(R.id.user_password);
		sendCodeButton = (Button) findViewById(R.id.sendcode_btn);
		registerButton = (Button) findViewById(R.id.register_btn);
		// Listeners are attached as soon as the views are found.
		bindListeners();
	}

	/**
	 * 控件事件监听赋值
	 */
	private void bindListeners() {
		sendCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	/**
	 * 提交注册信息
	 * 
	 * @param phone
	 * @param password
	 * @param verifyCode
	 */
	private void submitRegister(String phone, String password, String verifyCode) {
		if (DeviceInfo.isNetworkAvailable(this)) {
			showLoading();
			// The phone number goes into the callback so that it can be saved as the user name
			// when registration succeeds.
			AppContext.getInstance().getApiClient()
					.registerAccount(this, phone, password, verifyCode, new RegisterCallback(this, RegisterObject.class, phone));
		} else {
			hideLoading();
			ToastUtils.showToast(this, getString(R.string.no_network), 0);
		}

	}

	/**
	 * 发送短信验证码
	 * 
	 * @param phone
	 */
	private void sendVerifyCode(String phone) {
		// Offline, only a toast is shown and no loading appears.
		if (DeviceInfo.isNetworkAvailable(this)) {
			showLoading();
			AppContext.getInstance().getApiClient()
					.updateUserTel(this, phone, referrerCode, new VerifyCodeCallback(this, BaseEntity.class));
		} else {
			ToastUtils.showToast(this, getString(R.string.no_network), 0);
		}
	}

	@Override
	protected void onActionButtonClick(View btn) {
		super.onActionButtonClick(btn);
		ActivityNavigator.startLoginForResult(this, 9);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.sendcode_btn:
			String phone = phoneText.getText().toString().trim();
			String verifyCode = sendCodeButton.getText().toString().trim();

			// An empty phone number shows the number hint. A number that StringUtils rejects shows
			// the illegal-number toast. Only a number that passes both checks is sent.
			if (StringUtils.isNullOrEmpty(phone))
				ToastUtils.showToast(this, getString(R.string.phone_num_hint), 0);
			else if (!StringUtils.isPhoneNumber(phone))
				ToastUtils.showToast(this, getString(R.string.illegal_phone_num), 0);
			else {
				if (StringUtils.isPhoneNumber(phone)) {
					sendVerifyCode(phone);
				}
			}
			break;
		case R.id.register_btn:
			String account = phoneText.getText().toString().trim();
			verifyCode = codeText.getText().toString().trim();
			String password = passwordText.getText().toString().trim();
			// The first failing check stops the chain. For example, a valid phone number with an
			// empty code shows the code hint even if the password would also fail isValidPassword.
			if (StringUtils.isNullOrEmpty(account))
				ToastUtils.showToast(this, getString(R.string.account_empty_alert), 0);
			else if (!StringUtils.isPhoneNumber(account))
				ToastUtils.showToast(this, getString(R.string.account_not_phone_alert), 0);
			else if (StringUtils.isNullOrEmpty(verifyCode)) {
				ToastUtils.showToast(this, getString(R.string.verify_code_hint), 0);
			}

			else if (!StringUtils.isValidPassword(password))
				ToastUtils.showToast(this, getString(R.string.invalid_password), 0);
			else
				submitRegister(account, password, verifyCode);
			break;
		default:
			break;
		}
	}

	/**
	 * A registration answered with result "0" signs the new user in (resultInfo is the user id)
	 * and closes the screen with RESULT_OK, which closes the login screen as well.
	 */
	private static class RegisterCallback extends FastJsonTextHttpResponse<RegisterObject> {
		private final RegisterActivity activity;
		private final String phone;

		RegisterCallback(RegisterActivity activity, Class<RegisterObject> clazz, String phone) {
			super(clazz);
			this.activity = activity;
			this.phone = phone;
		}

		@Override
		public void onParsed(int statusCode, RegisterObject obj) {
			super.onParsed(statusCode, obj);
			activity.hideLoading();
			if (SSResultHelper.isSuccess(obj)) {
				// The user id and name are saved before finishing, so the caller already sees a
				// signed-in user when it receives the result.
				AppPrefs.saveUserIdAndName(activity, obj.getResultInfo(), phone);
				ToastUtils.showToast(activity, "注册成功", 0);
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else if (obj != null) {
				ToastUtils.showToast(activity, obj.getMessage(), 0);
			}
		}

		@Override
		public void handleFailure(int errCode, Throwable error) {
			super.handleFailure(errCode, error);
			activity.hideLoading();
			ToastUtils.showToast(activity, activity.getString(R.string.no_network), 0);
		}
	}

	/**
	 * A code sent (result "0") starts the 60-second countdown on the send button.
	 */
	private static class VerifyCodeCallback extends FastJsonTextHttpResponse<BaseEntity> {
		private final RegisterActivity activity;

		VerifyCodeCallback(RegisterActivity activity, Class<BaseEntity> clazz) {
			super(clazz);
			this.activity = activity;
		}

		@Override
		public void onParsed(int statusCode, BaseEntity obj) {
			super.onParsed(statusCode, obj);
			activity.hideLoading();
			if (SSResultHelper.isSuccess(obj)) {
				ToastUtils.showToast(activity, "验证码已发送", 0);
				// The timer runs 60000 ms in 1000 ms ticks on the send button. The button is made
				// unclickable, and this class never makes it clickable again.
				new SendCodeTimer(60000L, 1000L, activity.sendCodeButton, activity).start();
				activity.sendCodeButton.setClickable(false);
			} else if (obj != null) {
				ToastUtils.showToast(activity, obj.getMessage(), 0);
			}
		}

		@Override
		public void handleFailure(int errCode, Throwable error) {
			super.handleFailure(errCode, error);
			activity.hideLoading();
			ToastUtils.showToast(activity, activity.getString(R.string.no_network), 0);
		}
	}
}
