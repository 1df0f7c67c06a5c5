/*
 * Hosts the two-step password reset, with each step shown by its own instance of this activity.
 * The "isNextStep" extra picks the fragment: false, the default, shows the first step and true
 * shows the second. startNextStep launches the second-step instance and also passes "phoneNum",
 * which this class does not read.
 */
package com.welratec.paiwoya;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
		setTitleBar(getString(R.string.lab_reset_password), R.mipmap.title_back, -1, true);
		// Read before showStepFragment, so startNextStep's instance places the second-step
		// fragment in the container.
		isNextStep = getIntent().getBooleanExtra("isNextStep", false);
		showStepFragment();
	}

	private void showStepFragment() {
		FragmentManager fm = getSupportFragmentManager();
		BaseFragment step;
		if (isNextStep) {
			step = new RetrievePsdSecStepFragment();
		} else {
			step = new RetrievePsdFirstStepFragment();
		}
		// Replacing the container's content keeps exactly one step fragment in it.
		fm.beginTransaction().replace(R.id.container, step).commit();
	}

	@Override
	protected void onBackButtonClick(View view) {
		super.onBackButtonClick(view);
		finish();
	}

	/**
	 * 开始下一个重置密码步骤
	 * 
	 * @param phoneNum
	 */
	public void startNextStep(String phoneNum) {
		// A new instance is started on top instead of swapping fragments, so going back from the
		// second step returns to the first.
		Intent intent = new Intent(this, RetrivePsdActivity.class);
		intent.putExtra("isNextStep", true);
		intent.putExtra("phoneNum", phoneNum);
		startActivity(intent);
	}

}
