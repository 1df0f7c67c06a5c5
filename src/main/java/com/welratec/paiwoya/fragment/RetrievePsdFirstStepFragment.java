/*
 * First step of password retrieval: reads the phone number, checks that it is non-empty and
 * matches StringUtils.isPhoneNumber, and shows a toast for the first failed check. A valid number
 * is handed to the host RetrivePsdActivity through startNextStep. onAttach casts the host, so
 * attaching the fragment to any other activity throws ClassCastException.
 */
package com.welratec.paiwoya.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.welratec.paiwoya.R;
import com.welratec.paiwoya.RetrivePsdActivity;
import com.welratec.paiwoya.app.MessageHelper;
import com.welratec.paiwoya.util.StringUtils;

/**
 * 忘记密码Step1
 */
public class RetrievePsdFirstStepFragment extends BaseFragment {

	private final static String TAG = "RetrievePsdFirstStepFragment";

	private EditText phoneEdit; // 手机号
	private Button submitButton; // 下一步
	private String phone; // 手机号

	/**
	 * Set in onAttach, so it exists before any click can reach it.
	 */
	private RetrivePsdActivity activity; // 所在Activity

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (RetrivePsdActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.eT, null);
		phoneEdit = (EditText) view.findViewById(R.id.sd);
		submitButton = (Button) view.findViewById(R.id.nX);

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);

				// Trimmed, so surrounding spaces neither fail validation nor reach the next step.
				phone = phoneEdit.getText().toString().trim();

				// 判断手机号是否符合格式,给出提示
				if (StringUtils.isNullOrEmpty(phone)) {
					MessageHelper.showToast(getActivity(), getString(R.string.lw),
							Toast.LENGTH_SHORT);
				} else if (!StringUtils.isPhoneNumber(phone)) {
					MessageHelper.showToast(getActivity(),  getString(R.string.dB),
							Toast.LENGTH_SHORT);
				} else {
					// The host decides what happens next; this fragment keeps only the last
					// entered phone.
					activity.startNextStep(phone);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		return view;
	}

}
