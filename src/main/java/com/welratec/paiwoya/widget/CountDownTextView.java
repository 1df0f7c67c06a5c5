/*
 * A text view that counts down from a stored duration, showing the time left once a second through
 * a CountDownTimer. start(Date, Date) stores the gap between the two dates and shows zero, but
 * ticking only begins when startTimer is called. At the end the text returns to zero and then the
 * finish callback runs.
 */
package com.welratec.paiwoya.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welratec.paiwoya.util.DateUtil;

import java.util.Date;

/**
 * 倒计时
 */
public class CountDownTextView extends TextView {
	private static final String TAG = "CountDownTextView";

	private static final String ZERO_TIME = "00:00:00";

	private CountDownTimer timer;
	private long remainingMillis;
	private FinishCallback finishCallback;

	private static final String COUNT_KEY = "count";

	public CountDownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置倒计时时长并重置显示
	 */
	public void start(Date start, Date end) {
		// Null dates are ignored. If start is after end, nothing changes; equal dates store a
		// duration of zero.
		if (null == start || null == end) {
			return;
		}

		if (!start.after(end)) {
			remainingMillis = DateUtil.diffMillis(start, end);
			reset();
		}
	}

	public void reset() {
		if (null != timer) {
			timer.cancel();
		}
		// remainingMillis is kept, so a later startTimer continues from the last value a tick
		// stored.
		timer = null;
		setText(ZERO_TIME);
	}

	public void startTimer() {
		timer = new CountDownTimer(remainingMillis, 1000) {
			@Override
			public void onTick(final long millisUntilFinished) {
				// Writes remainingMillis and the text inside a runnable posted to the view, so
				// both are updated on the view's thread.
				post(new Runnable() {
					@Override
					public void run() {
						remainingMillis = millisUntilFinished;
						setText(DateUtil.formatDuration(millisUntilFinished));
					}
				});
			}

			@Override
			public void onFinish() {
				post(new Runnable() {
					@Override
					public void run() {
						setText(ZERO_TIME);
						if (finishCallback != null) {
							finishCallback.onFinished();
						}
					}
				});
			}
		};
		timer.start();
	}

	public void setOnFinishCallBack(FinishCallback callBack) {
		finishCallback = callBack;
	}

	/**
	 * 倒计时结束回调
	 */
	public interface FinishCallback {
		void onFinished();
	}

}
