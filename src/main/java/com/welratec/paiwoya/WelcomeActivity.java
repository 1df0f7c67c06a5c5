package com.welratec.paiwoya;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.welratec.paiwoya.app.ActivityNavigator;
import com.welratec.paiwoya.app.AppContext;
import com.welratec.paiwoya.app.AppPrefs;
import com.welratec.paiwoya.entity.ApkVersion;
import com.welratec.paiwoya.util.DeviceInfo;
import com.welratec.paiwoya.util.FastJsonTextHttpResponse;

import java.lang.ref.WeakReference;

public class WelcomeActivity extends BaseActivity {

	private final Handler delayHandler = new WelcomeDelayHandler(this);

	
	private void checkVersion() {
		if (DeviceInfo.isNetworkAvailable(this)) {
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

	/**
	 * Holds the activity weakly, so a pending splash message does not keep a finished screen.
	 */
	private static class WelcomeDelayHandler extends Handler {
		private final WeakReference<WelcomeActivity> activityRef;

		WelcomeDelayHandler(WelcomeActivity activity) {
			activityRef = new WeakReference<WelcomeActivity>(activity);
		}
	}

	/**
	 * After the splash delay: the guide on the first start, otherwise the main screen (with the
	 * pushed page when the intent carries a "url"); the welcome screen then finishes.
	 */
	private static class SplashRunnable implements Runnable {
		private final WeakReference<WelcomeActivity> activityRef;

		SplashRunnable(WelcomeActivity activity) {
			activityRef = new WeakReference<WelcomeActivity>(activity);
		}

		@Override
		public void run() {
			WelcomeActivity activity = activityRef.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			if (!"false".equals(AppPrefs.getIsFirst(activity))) {
				ActivityNavigator.startGuidView(activity);
			} else {
				String url = activity.getIntent().getStringExtra("url");
				if (!TextUtils.isEmpty(url)) {
					ActivityNavigator.startMainWithWeb(activity, 0, url,
							activity.getIntent().getStringExtra("title"));
				} else {
					ActivityNavigator.startMainPage(activity, 0);
				}
			}
			activity.finish();
		}
	}

	/**
	 * Saves the version info; BaseActivity.onResume reads it back to offer the update.
	 */
	private static class ApkVersionCallback extends FastJsonTextHttpResponse<ApkVersion> {
		private final WeakReference<WelcomeActivity> activityRef;

		ApkVersionCallback(WelcomeActivity activity, Class<ApkVersion> type) {
			super(type);
			activityRef = new WeakReference<WelcomeActivity>(activity);
		}

		@Override
		public void onParsed(int statusCode, ApkVersion obj) {
			WelcomeActivity activity = activityRef.get();
			if (activity != null && obj != null) {
				AppPrefs.saveApkInfo(activity.getApplicationContext(), obj.getApkVersion());
			}
		}
	}
}
