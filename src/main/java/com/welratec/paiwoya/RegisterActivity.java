package com.welratec.paiwoya;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.Navigator;
import com.welratec.paiwoya.app.ToastUtils;
import com.welratec.paiwoya.common.NetworkUtils;
import com.welratec.paiwoya.common.StringUtils;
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
	 * This value is sent with every verification-code request.
	 */
	private String referrerCode = "n";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initTitleBarWithRightText(getString(R.string.title_register), 2130903113, getString(R.string.lab_login), true);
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
		// Listeners are attached only after all views are found.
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
		if (NetworkUtils.isNetworkAvailable(this)) {
			showLoading();
			AppContext.getInstance().getApiClient()
					.register(this, phone, password, verifyCode, new RegisterCallback(this, RegisterObject.class, phone));
		} else {
			// Nothing was shown on this branch, so hiding the loading indicator has no effect
			// here.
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
		if (NetworkUtils.isNetworkAvailable(this)) {
			showLoading();
			AppContext.getInstance().getApiClient()
					.sendVerifyCode(this, phone, referrerCode, new VerifyCodeCallback(this, BaseEntity.class));
		} else {
			ToastUtils.showToast(this, getString(R.string.no_network), 0);
		}
	}

	@Override
	protected void onRightClick(View btn) {
		super.onRightClick(btn);
		Navigator.toLogin(this, 9);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.sendcode_btn:
			// The phone number must be non-empty and valid before a code is sent. The button text
			// read into verifyCode is not used in this case.
			String phone = phoneText.getText().toString().trim();
			String verifyCode = sendCodeButton.getText().toString().trim();

			if (StringUtils.isEmpty(phone))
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
			// verifyCode is declared in the sendcode case. Switch cases share one scope, so here
			// it is only assigned.
			verifyCode = codeText.getText().toString().trim();
			String password = passwordText.getText().toString().trim();
			// Checks run in order: account empty, phone format, verify code empty, password
			// validity. The first failure shows a toast and nothing is submitted.
			if (StringUtils.isEmpty(account))
				ToastUtils.showToast(this, getString(R.string.account_empty_alert), 0);
			else if (!StringUtils.isPhoneNumber(account))
				ToastUtils.showToast(this, getString(2131165323), 0);
			else if (StringUtils.isEmpty(verifyCode)) {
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
}
