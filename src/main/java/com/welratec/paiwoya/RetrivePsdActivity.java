package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.r;
import android.view.View;

import com.welratec.paiwoya.fragment.BaseFragment;
import com.welratec.paiwoya.fragment.RetrievePsdFirstStepFragment;
import com.welratec.paiwoya.fragment.RetrievePsdSecStepFragment;

/**
 * 找回密码的总activity
 */
public class RetrivePsdActivity extends BaseActivity {
	private boolean isNextStep;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrive_password);
		initTitleBar(getString(R.string.lab_reset_password), 2130903133, -1, true);
		// Set before showStepFragment, so the second-step fragment is the one placed in the
		// container.
		isNextStep = true;
		showStepFragment();
	}

	private void showStepFragment() {
		r fm = f();
		BaseFragment step;
		if (isNextStep) {
			step = new RetrievePsdSecStepFragment();
		} else {
			step = new RetrievePsdFirstStepFragment();
		}
		fm.a().b(R.id.container, step).a();
	}

	@Override
	protected void onLeftClick(View view) {
		super.onLeftClick(view);
		finish();
	}

	/**
	 * 开始下一个重置密码步骤
	 * 
	 * @param phoneNum
	 */
	public void startNextStep(String phoneNum) {
		// Starts a new instance of this activity carrying the "isNextStep" and "phoneNum" extras.
		Intent intent = new Intent(this, RetrivePsdActivity.class);
		intent.putExtra("isNextStep", true);
		intent.putExtra("phoneNum", phoneNum);
		startActivity(intent);
	}

}
