package com.welratec.paiwoya;

import android.os.Bundle;
import android.os.Handler;

import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.common.NetworkUtils;
import com.welratec.paiwoya.entity.ApkVersion;

public class WelcomeActivity extends BaseActivity {

	private final Handler delayHandler = new WelcomeDelayHandler(this);

	
	private void checkVersion() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			AppContext.getInstance().getApi()
					.getApkVersion(this, "", new ApkVersionCallback(this, ApkVersion.class));

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_welcome);
		isWelcomeScreen = true;

		 checkVersion();// 后台检查app版本更新

		    delayHandler.postDelayed(new SplashRunnable(this),
				   3000);
	}
}
