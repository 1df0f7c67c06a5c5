/*
 * Second step of password retrieval: the user enters a phone number, an SMS code and a new
 * password. Text watchers keep the submit button enabled only while the code has at least 6
 * characters, the password at least 6 and the phone at least 11. Send-code validates the phone and
 * calls updateUserTel; on success a 60-second countdown runs on that button. Submit re-validates
 * the fields and calls updateRecord, and on success the host finishes. The BaseActivity host shows
 * a loading indicator before each request, and the callbacks hide it.
 */
package com.welratec.paiwoya.fragment;

import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.welratec.paiwoya.BaseActivity;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;
import com.welratec.paiwoya.util.SendCodeTimer;
import com.welratec.paiwoya.util.SoftInputHelper;
import com.welratec.paiwoya.util.StringUtils;
import com.welratec.paiwoya.log.Logger;
import com.welratec.paiwoya.entity.BaseEntity;
import com.welratec.paiwoya.widget.InputTxtView;

/**
 * 忘记密码Step2
 */
@NBSInstrumented
public class RetrievePsdSecStepFragment extends BaseFragment implements
		View.OnClickListener {

	private final static String TAG = "RetrievePsdSecStepFragment";
	private TextView sendCodeButton;
	private TextView submitButton;
	/** 验证码 */
	private EditText codeEdit;
	/** 密码 */
	private InputTxtView passwordInput;
	private InputTxtView phoneInput;

	private String phone;
	/**
	 * Sent with every SMS code request; no code in this class assigns it another value.
	 */
	private String imageCode = "";
	private BaseActivity hostActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.eU, null);
		initViews(view);
		// Assigned after initViews, which is fine because the callbacks that use it run only after
		// a click. The cast requires the host to be a BaseActivity.
		hostActivity = (BaseActivity) getActivity();
		return view;
	}

	private void initViews(View view) {
		sendCodeButton = (TextView) view.findViewById(R.id.sf);
		submitButton = (TextView) view.findViewById(R.id.sc);
		codeEdit = (EditText) view.findViewById(R.id.sb);
		passwordInput = (InputTxtView) view.findViewById(R.id.se);
		phoneInput = (InputTxtView) view.findViewById(R.id.sd);
		SoftInputHelper.showSoftInputDelayed(getActivity(), phoneInput);

		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		bindViews();

	}

	private void bindViews() {

		codeEdit.addTextChangedListener(new InputTxtView.EmptyTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Each watcher first disables submit and then re-enables it only when all three
				// length thresholds hold. For example, a 6-digit code, a 6-character password and
				// an 11-digit phone enable it, and deleting one code digit disables it again.
				submitButton.setEnabled(false);
				if (s.toString().trim().length() >= 6
						&& passwordInput.getConTxt().length() >= 6
						&& phoneInput.getConTxt().length() >= 11) {
					submitButton.setEnabled(true);
				}
			}
		});

		passwordInput
				.addContentTextWatcher(new InputTxtView.EmptyTextWatcher() {

					@Override
					public void afterTextChanged(Editable s) {
						submitButton.setEnabled(false);
						if (s.toString().trim().length() >= 6
								&& codeEdit.getText().toString().trim()
										.length() >= 6
								&& phoneInput.getConTxt().length() >= 11) {
							submitButton.setEnabled(true);
						}
					}
				});

		phoneInput.addContentTextWatcher(new InputTxtView.EmptyTextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				submitButton.setEnabled(false);
				// Send-code is enabled only while the phone has at least 11 characters,
				// independent of the other two fields.
				if (s.toString().trim().length() >= 11) {
					sendCodeButton.setEnabled(true);
					if (passwordInput.getConTxt().length() >= 6
							&& codeEdit.getText().toString().trim().length() >= 6) {
						submitButton.setEnabled(true);
					}
				} else {
					sendCodeButton.setEnabled(false);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Read before the switch because both buttons validate the phone.
		phone = phoneInput.getConTxt();
		switch (v.getId()) {
		case R.id.sc:
			String code = codeEdit.getText().toString().trim();
			String password = passwordInput.getConTxt();

			// 判断手机号是否符合格式,给出提示
			if (StringUtils.isNullOrEmpty(phone)
					|| !StringUtils.isPhoneNumber(phone)) {
				MessageHelper.showToast(getActivity(), getString(R.string.lx),
						Toast.LENGTH_SHORT);
			}

			// 判断验证码是否已填写,给出提示
			else if (StringUtils.isNullOrEmpty(code)) {
				MessageHelper.showToast(getActivity(), getString(R.string.rg),
						Toast.LENGTH_SHORT);
			}

			else if (StringUtils.isNullOrEmpty(password)) {
				MessageHelper.showToast(getActivity(),  getString(R.string.kk),
						Toast.LENGTH_SHORT);
			}

			else if (!StringUtils.isValidPassword(password)) {
				MessageHelper.showToast(getActivity(),  getString(R.string.kj),
						Toast.LENGTH_SHORT);
			} else {
				resetPassword(phone, code, password);
			}

			break;
		case R.id.sf:
			// Empty and malformed phones get different messages here, unlike on submit.
			if (StringUtils.isNullOrEmpty(phone)) {
				MessageHelper.showToast(getActivity(), getString(R.string.lw),
						Toast.LENGTH_SHORT);
			} else if (!StringUtils.isPhoneNumber(phone)) {
				MessageHelper.showToast(getActivity(),  getString(R.string.lx),
						Toast.LENGTH_SHORT);
			} else {
				requestSmsCode(phone);
			}
			break;

		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	private void resetPassword(String mobile, String code, String password) {
		// When offline, a toast is shown and no request is sent.
		if (DeviceInfo.isNetworkAvailable(getActivity())) {
			hostActivity.showLoading();
			AppContext
					.getInstance()
					.getPolicy()
					.updateRecord(getActivity(), mobile, code, password,
							new FastJsonTextHttpResponse(BaseEntity.class) {
								@Override
								public void onParsed(int statusCode,
										Object entity) {
									onEntityResult(statusCode, (BaseEntity) entity);
								}

								public void onEntityResult(int statusCode,
										BaseEntity entity) {

									if (entity != null) {
										// On result "0" the host finishes and a success toast is
										// shown; any other result shows the server's message and
										// keeps the form open.
										if ("0".equals(entity.getResult())) {
											hostActivity.hideLoading();
											getActivity().finish();

											MessageHelper.showToast(getActivity(),
													 "密码设置成功",
													Toast.LENGTH_SHORT);

										} else {
											hostActivity.hideLoading();
											MessageHelper.showToast(getActivity(),
													entity.getMessage(),
													Toast.LENGTH_SHORT);

										}
									}
									super.onParsed(statusCode, entity);

								}

								@Override
								public void handleFailure(int statusCode,
										Throwable throwable) {
									// On a failed request the indicator is hidden and the error
									// text is logged; no toast is shown.
									hostActivity.hideLoading();
									Logger.getInstance().log("OrderPaytype",
											throwable.toString());
									super.handleFailure(statusCode, throwable);
								}
							});
		} else {
			MessageHelper.showToast(getActivity(), getString(R.string.hG),
					Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		IBinder binder = phoneInput.getWindowToken();
		// forceHideSoftInput is called only when hideSoftInput returns true, using the phone
		// field's window token.
		if (SoftInputHelper.hideSoftInput(getActivity(), binder)) {
			SoftInputHelper.forceHideSoftInput(getActivity(), binder);
		}
	}

	/**
	 * 请求手机验证码
	 */
	private void requestSmsCode(String phone) {
		if (DeviceInfo.isNetworkAvailable(getActivity())) {
			hostActivity.showLoading();
			AppContext
					.getInstance()
					.getPolicy()
					.updateUserTel(getActivity(), phone, imageCode,
							new FastJsonTextHttpResponse(BaseEntity.class) {
								@Override
								public void onParsed(int statusCode,
										Object entity) {
									onEntityResult(statusCode, (BaseEntity) entity);
								}

								public void onEntityResult(int statusCode,
										BaseEntity entity) {

									if (entity != null) {
										if ("0".equals(entity.getResult())) {
											hostActivity.hideLoading();
											MessageHelper
													.showToast(getActivity(),
															getString(R.string.rh),
															Toast.LENGTH_SHORT);

											// 60000 ms with 1000 ms ticks gives a 60-second
											// countdown on the button, which is also made
											// unclickable so a second code cannot be requested
											// while it runs.
											SendCodeTimer sendCodeTimer = new SendCodeTimer(
													60000L, 1000L,
													sendCodeButton, getActivity());
											sendCodeTimer.start();
											sendCodeButton.setClickable(false);

										} else {
											hostActivity.hideLoading();
											MessageHelper.showToast(getActivity(),
													entity.getMessage(),
													Toast.LENGTH_SHORT);

										}
									} else {
										// A null entity only hides the indicator, with no toast.
										hostActivity.hideLoading();
									}
									super.onParsed(statusCode, entity);

								}

								@Override
								public void handleFailure(int statusCode,
										Throwable throwable) {
									// A failed request hides the indicator and shows a
									// send-failure toast.
									hostActivity.hideLoading();
									MessageHelper.showToast(getActivity(),
											getString(R.string.rf),
											Toast.LENGTH_SHORT);
									super.handleFailure(statusCode, throwable);
								}
							});
		} else {
			MessageHelper.showToast(getActivity(),  getString(R.string.hG),
					Toast.LENGTH_SHORT);
		}

	}
}
